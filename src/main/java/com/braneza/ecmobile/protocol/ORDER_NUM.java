/*
 * Carries one num string, read from and written to JSON under the key num and stored as an
 * ActiveAndroid row; a null object in fromJson leaves num unchanged.
 */
package com.braneza.ecmobile.protocol;

import com.external.activeandroid.Model;
import com.external.activeandroid.annotation.Column;
import com.external.activeandroid.annotation.Table;

import org.json.JSONException;
import org.json.JSONObject;

@Table(name = "ORDER_NUM")
public class ORDER_NUM extends Model {
	@Column(name = "num")
	public String num;

	public void fromJson(JSONObject jsonObject) throws JSONException {
		if (jsonObject != null) {
			num = jsonObject.optString("num");
		}
	}

	public JSONObject toJson() throws JSONException {
		JSONObject localItemObject = new JSONObject();
		localItemObject.put("num", num);
		return localItemObject;
	}
}
