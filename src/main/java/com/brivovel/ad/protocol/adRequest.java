/*
 * Request body holding an id and an optional SESSION, mapped to and from JSON under "id" and
 * "session".
 */
package com.brivovel.ad.protocol;

import com.external.activeandroid.Model;
import com.external.activeandroid.annotation.Column;
import com.braneza.ecmobile.protocol.SESSION;

import org.json.JSONException;
import org.json.JSONObject;

public class adRequest  extends Model{


	@Column(name = "session")
	public SESSION session;//用户标识
	@Column(name = "adRequest_id")
	public String adRequest_id;


	public void fromJson(JSONObject jo) throws JSONException {
		if (jo != null) {
			this.adRequest_id = jo.optString("id");

			SESSION session = new SESSION();
			session.fromJson(jo.optJSONObject("session"));
			this.session = session;

		}

	}

	/**
	 * The "session" key is left out when no session is set. "id" is always put, but a null id
	 * makes put remove the key, so it is absent too.
	 */
	public JSONObject toJson() throws JSONException {
		JSONObject jo = new JSONObject();
		jo.put("id", this.adRequest_id);
		if (this.session != null) {
			jo.put("session", this.session.toJson());
		}

		return jo;
	}


}
