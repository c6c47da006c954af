/*
 * Request whose only content is a PAGINATION, read from and written to the "pagination" key.
 */
package com.brivovel.ad.protocol;

import com.external.activeandroid.Model;
import com.external.activeandroid.annotation.Column;
import com.external.activeandroid.annotation.Table;
import com.braneza.ecmobile.protocol.PAGINATION;

import org.json.JSONException;
import org.json.JSONObject;

@Table(name = "mybillRequest")
public class mybillRequest extends Model
{
	
	/*	
			PAGINATION分页结构：
	 */

	@Column(name = "pagination")
	public PAGINATION pagination;

	/**
	 * Any non-null json replaces pagination with a new PAGINATION built from the "pagination" key,
	 * whether or not that key is present.
	 */
	public void fromJson(JSONObject json) throws JSONException {
		if (json != null) {
			
			PAGINATION page = new PAGINATION();
			page.fromJson(json.optJSONObject("pagination"));
			this.pagination = page;
		}
	}
	
	/**
	 * pagination is left out when null, giving an empty object.
	 */
	public JSONObject toJson() throws JSONException{
		JSONObject itemObject = new JSONObject();
		if (this.pagination != null)
			itemObject.put("pagination", this.pagination.toJson());
		
		return itemObject;

	}

	
}
