/*
 * Request carrying paging settings. toJson nests the pagination's JSON under "pagination" when it
 * is set and otherwise returns an empty object. fromJson ignores its input, so parsing never fills
 * pagination.
 */
package com.brivovel.ad.protocol;

import com.external.activeandroid.Model;
import com.external.activeandroid.annotation.Column;
import com.external.activeandroid.annotation.Table;
import com.braneza.ecmobile.protocol.PAGINATION;

import org.json.JSONException;
import org.json.JSONObject;

/**
参数
pagination  分页
 */
@Table(name = "xxRequest")
public class xxRequest extends Model {

	@Column(name="pagination")
	public PAGINATION pagination;

	public xxRequest(){
		super();
	}

	public JSONObject toJson() throws JSONException{
		JSONObject json = new JSONObject();
		if (pagination != null)
			json.put("pagination", pagination.toJson());

		return json;
	}
	
	public void fromJson(JSONObject json) throws JSONException{

	}
}
