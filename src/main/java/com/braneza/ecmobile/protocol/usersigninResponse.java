/*
 * Represents a sign-in reply made of a status block, a data block and a login check string, parsed
 * from and written to JSON under matching keys. The nested blocks hand off to their own fromJson
 * and toJson.
 */
package com.braneza.ecmobile.protocol;

import com.external.activeandroid.Model;
import com.external.activeandroid.annotation.Column;
import com.external.activeandroid.annotation.Table;

import org.json.JSONException;
import org.json.JSONObject;

@Table(name = "usersigninResponse")
public class usersigninResponse extends Model{
	@Column(name = "status")
	public STATUS status;
	@Column(name = "data")
	public SIGNIN_DATA data;
	@Column(name = "login_check_res")
	public String login_check_res;
	public usersigninResponse() {
		super();
	}
	/**
	 * Given a non-null object, this always creates a new STATUS and a new SIGNIN_DATA, so both
	 * fields are non-null afterwards even if their keys are missing; login_check_res becomes an
	 * empty string when absent.
	 */
	public void fromJson(JSONObject jsonObject) throws JSONException {
		if (jsonObject != null) {
			status = new STATUS();
			status.fromJson(jsonObject.optJSONObject("status"));
			data = new SIGNIN_DATA();
			data.fromJson(jsonObject.optJSONObject("data"));
			login_check_res = jsonObject.optString("login_check_res");
		}
	}
	public JSONObject toJson() throws JSONException {
		JSONObject localItemObject = new JSONObject();
		// Each part is written only when it is set, so an object built without parsing produces
		// only the keys that were assigned.
		if(status != null)
			localItemObject.put("status",status.toJson());
		if(data != null)
			localItemObject.put("data",data.toJson());
		if(login_check_res != null)
			localItemObject.put("login_check_res",login_check_res);
		return localItemObject;
	}
}
