/*
 * The page and count a list request asks for, written to JSON by toJson and read back by fromJson;
 * a null object leaves both fields as they were.
 */
package com.braneza.ecmobile.protocol;

import com.external.activeandroid.Model;
import com.external.activeandroid.annotation.Column;
import com.external.activeandroid.annotation.Table;

import org.json.JSONException;
import org.json.JSONObject;

@Table(name = "PAGINATION")
public class PAGINATION extends Model {
	@Column(name = "page")
	public int page;
	@Column(name = "count")
	public int count;

	public void fromJson(JSONObject jsonObject) throws JSONException {
		if (jsonObject != null) {
			// Missing keys become 0 through optInt.
			page = jsonObject.optInt("page");
			count = jsonObject.optInt("count");
		}
	}

	public JSONObject toJson() throws JSONException {
		JSONObject localItemObject = new JSONObject();
		localItemObject.put("page", page);
		localItemObject.put("count", count);
		return localItemObject;
	}
}
