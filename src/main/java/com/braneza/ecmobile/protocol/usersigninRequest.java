/*
 * Carries the phone number and password for sign-in and reads and writes them as JSON under the
 * same two keys.
 */
package com.braneza.ecmobile.protocol;

import com.external.activeandroid.Model;
import com.external.activeandroid.annotation.Column;
import com.external.activeandroid.annotation.Table;

import org.json.JSONException;
import org.json.JSONObject;

@Table(name = "usersigninRequest")
public class usersigninRequest extends Model{
	@Column(name = "phone_number")
	public String phone_number;
	@Column(name = "password")
	public String password;
	public usersigninRequest() {
		super();
	}
	/**
	 * Because optString gives an empty string for an absent key, neither field is null after
	 * parsing; a null argument leaves both fields unchanged.
	 */
	public void fromJson(JSONObject jsonObject) throws JSONException {
		if (jsonObject != null) {
			phone_number = jsonObject.optString("phone_number");
			password = jsonObject.optString("password");
		}
	}
	public JSONObject toJson() throws JSONException {
		JSONObject localItemObject = new JSONObject();
		
		// There is no null check here; Android's JSONObject.put removes the key when the value is
		// null, so an unset field is left out.
		localItemObject.put("phone_number",phone_number);
		localItemObject.put("password",password);
		return localItemObject;
	}
}
