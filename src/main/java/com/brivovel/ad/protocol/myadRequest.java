/*
 * Paged request holding one PAGINATION, which fromJson reads from the "pagination" key and toJson
 * writes back under the same key.
 */
package com.brivovel.ad.protocol;

import com.external.activeandroid.Model;
import com.external.activeandroid.annotation.Column;
import com.external.activeandroid.annotation.Table;
import com.braneza.ecmobile.protocol.PAGINATION;

import org.json.JSONException;
import org.json.JSONObject;

@Table(name = "myadRequest")
public class myadRequest extends Model
{
	
	/*		PAGINATION 分页结构：
	 */

	@Column(name = "pagination")
	public PAGINATION pagination;

	/**
	 * For any non-null json a new PAGINATION replaces the field, even when the key is missing, so
	 * toJson will then write it.
	 */
	public void fromJson(JSONObject json) throws JSONException {
		if (json != null) {
			PAGINATION pagin = new PAGINATION();
			pagin.fromJson(json.optJSONObject("pagination"));
			this.pagination = pagin;
		}
	}
	
	/**
	 * With pagination null the output is an empty object.
	 */
	public JSONObject toJson() throws JSONException{
		JSONObject itemObject = new JSONObject();
		if (this.pagination != null)
			itemObject.put("pagination", this.pagination.toJson());
		
		return itemObject;

	}

	
}
