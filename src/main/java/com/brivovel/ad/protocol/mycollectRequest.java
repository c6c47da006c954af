/*
 * Paged request wrapping one PAGINATION, which goes in and out of JSON under the key "pagination".
 */
package com.brivovel.ad.protocol;

import com.external.activeandroid.Model;
import com.external.activeandroid.annotation.Column;
import com.external.activeandroid.annotation.Table;
import com.braneza.ecmobile.protocol.PAGINATION;

import org.json.JSONException;
import org.json.JSONObject;

@Table(name = "mycollectRequest")
public class mycollectRequest extends Model
{
	
	/*		PAGINATION 分页结构：
	 */

	@Column(name = "pagination")
	public PAGINATION pagination;

	/**
	 * A fresh PAGINATION is created for every non-null json, so an earlier one is discarded even
	 * if the new input lacks the key.
	 */
	public void fromJson(JSONObject json) throws JSONException {
		if (json != null) {
			PAGINATION pagin = new PAGINATION();
			pagin.fromJson(json.optJSONObject("pagination"));
			this.pagination = pagin;
		}
	}
	
	/**
	 * Writes nothing when pagination is null, so the result is then empty.
	 */
	public JSONObject toJson() throws JSONException{
		JSONObject itemObject = new JSONObject();
		if (this.pagination != null)
			itemObject.put("pagination", this.pagination.toJson());
		
		return itemObject;

	}

	
}
