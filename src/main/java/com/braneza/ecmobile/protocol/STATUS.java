/*
 * Result header of a reply: succeed is 1 on success, as every screen here checks, and error_desc
 * is the text screens show otherwise. fromJson leaves fields unchanged for a null object; toJson
 * writes the three keys back.
 */
package com.braneza.ecmobile.protocol;

import com.external.activeandroid.Model;
import com.external.activeandroid.annotation.Column;
import com.external.activeandroid.annotation.Table;

import org.json.JSONException;
import org.json.JSONObject;

@Table(name = "STATUS")
public class STATUS extends Model {
	@Column(name = "succeed")
	public int succeed;
	@Column(name = "error_code")
	public String error_code;
	@Column(name = "error_desc")
	public String error_desc;

	public void fromJson(JSONObject jsonObject) throws JSONException {
		if (jsonObject != null) {
			// A missing succeed reads as 0, which callers treat as failure.
			succeed = jsonObject.optInt("succeed");
			error_code = jsonObject.optString("error_code");
			error_desc = jsonObject.optString("error_desc");
		}
	}

	public JSONObject toJson() throws JSONException {
		JSONObject localItemObject = new JSONObject();
		localItemObject.put("succeed", succeed);
		localItemObject.put("error_code", error_code);
		localItemObject.put("error_desc", error_desc);
		return localItemObject;
	}
}
