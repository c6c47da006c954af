/*
 * Parses a reply that carries only a status object, and writes it back under the same "status"
 * key.
 */
package com.brivovel.ad.protocol;

import com.external.activeandroid.Model;
import com.external.activeandroid.annotation.Column;
import com.external.activeandroid.annotation.Table;
import com.braneza.ecmobile.protocol.STATUS;

import org.json.JSONException;
import org.json.JSONObject;

@Table(name = "accountsetResponse")
public class accountsetResponse extends Model {
	@Column(name = "status")
	public STATUS status;


	public void fromJson(JSONObject jo) throws JSONException {
		if (jo != null) {
			STATUS status = new STATUS();
			status.fromJson(jo.optJSONObject("status"));
			this.status = status;
		}

	}

	/**
	 * status must be non-null here. That holds once fromJson has run on a non-null jo.
	 */
	public JSONObject toJson() throws JSONException {
		JSONObject jo = new JSONObject();
		jo.put("status", status.toJson());


		return jo;
	}
}
