/*
 * fromJson reads uid and sid straight from the data object, not from a nested session key, into a
 * fresh SESSION; toJson writes them back flat, or gives an empty object when no session was
 * parsed.
 */
package com.braneza.ecmobile.protocol;

import com.external.activeandroid.Model;
import com.external.activeandroid.annotation.Column;
import com.external.activeandroid.annotation.Table;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * What sign-in returns: the new session of the user.
 */
@Table(name = "SIGNIN_DATA")
public class SIGNIN_DATA extends Model {
	@Column(name = "session")
	public SESSION session;

	public void fromJson(JSONObject jsonObject) throws JSONException {
		if (jsonObject != null) {
			session = new SESSION();
			session.fromJson(jsonObject);
		}
	}

	public JSONObject toJson() throws JSONException {
		return session == null ? new JSONObject() : session.toJson();
	}
}
