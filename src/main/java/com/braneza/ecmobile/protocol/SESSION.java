/*
 * The lazily created shared instance holds the current uid and sid: StartActivity fills it from
 * preferences and LoginModel overwrites it after sign-in. Separate instances, like the one
 * SIGNIN_DATA builds, carry parsed values without touching the shared one.
 */
package com.braneza.ecmobile.protocol;

import com.external.activeandroid.Model;
import com.external.activeandroid.annotation.Column;
import com.external.activeandroid.annotation.Table;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The signed-in user's id and session id; one shared instance holds the current ones.
 */
@Table(name = "SESSION")
public class SESSION extends Model {
	private static SESSION instance;

	@Column(name = "uid")
	public String uid;
	@Column(name = "sid")
	public String sid;

	public static SESSION getInstance() {
		if (instance == null) {
			instance = new SESSION();
		}
		return instance;
	}

	public void fromJson(JSONObject jsonObject) throws JSONException {
		if (jsonObject != null) {
			// Missing keys become empty strings.
			uid = jsonObject.optString("uid");
			sid = jsonObject.optString("sid");
		}
	}

	public JSONObject toJson() throws JSONException {
		JSONObject localItemObject = new JSONObject();
		localItemObject.put("uid", uid);
		localItemObject.put("sid", sid);
		return localItemObject;
	}
}
