/*
 * Parses a reply made of a top-level status plus five strings. toJson writes the strings flat
 * instead of under "data", so it does not reproduce the shape fromJson reads.
 */
package com.brivovel.ad.protocol;

import com.external.activeandroid.Model;
import com.external.activeandroid.annotation.Column;
import com.external.activeandroid.annotation.Table;
import com.braneza.ecmobile.protocol.STATUS;

import org.json.JSONException;
import org.json.JSONObject;

@Table(name = "accountgetResponse")
public class accountgetResponse extends Model {
	@Column(name = "status")
	public STATUS status;
	@Column(name = "qq")
	public String qq ;
	@Column(name = "wxchat")
	public String wxchat ;
	@Column(name = "email")
	public String email;
	@Column(name = "alipay")
	public String alipay ;
	@Column(name = "valipay")
	public String valipay ;

	/**
	 * Account fields come from the nested "data" object and status from the top level. Without
	 * "data", as in an error reply, the fields read as "".
	 */
	public void fromJson(JSONObject jo) throws JSONException {
		if (jo != null) {
			JSONObject data = jo.optJSONObject("data") != null ? jo.optJSONObject("data") : new JSONObject();
			qq = data.optString("qq");
			wxchat = data.optString("wxchat");
			email = data.optString("email");
			alipay = data.optString("alipay");
			valipay = data.optString("valipay");

			STATUS status = new STATUS();
			status.fromJson(jo.optJSONObject("status"));
			this.status = status;
		}

	}

	/**
	 * status must be set before this call, because status.toJson is called without a null check.
	 * valipay is not written.
	 */
	public JSONObject toJson() throws JSONException {
		JSONObject jo = new JSONObject();
		jo.put("status", status.toJson());
		jo.put("qq", qq);
		jo.put("wxchat", wxchat);
		jo.put("email", email);
		jo.put("alipay", alipay);

		return jo;
	}
}
