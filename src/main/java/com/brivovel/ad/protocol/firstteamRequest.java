/*
 * Paged request whose only payload is a PAGINATION. fromJson reads nothing, so pagination must be
 * assigned directly before toJson is called.
 */
package com.brivovel.ad.protocol;

import com.external.activeandroid.Model;
import com.external.activeandroid.annotation.Column;
import com.external.activeandroid.annotation.Table;
import com.braneza.ecmobile.protocol.PAGINATION;

import org.json.JSONException;
import org.json.JSONObject;

@Table(name = "firstteamRequest")
public class firstteamRequest extends Model
{
	
	/*		PAGINATION 分页结构：
	 */

	@Column(name = "pagination")
	public PAGINATION pagination;

	public void fromJson(JSONObject json) throws JSONException {
		if (json != null) {
		}
	}
	
	/**
	 * Without pagination the result is an empty object rather than one holding a null "pagination"
	 * entry.
	 */
	public JSONObject toJson() throws JSONException{
		JSONObject itemObject = new JSONObject();
		if (this.pagination != null)
			itemObject.put("pagination", this.pagination.toJson());
		
		return itemObject;

	}

	
}
