/*
 * Request body for five strings. toJson sends qq, wxchat, email, alipay and item as a flat object.
 * fromJson reads the same names from a nested "data" object instead.
 */
package com.brivovel.ad.protocol;

import com.external.activeandroid.Model;
import com.external.activeandroid.annotation.Column;
import com.external.activeandroid.annotation.Table;

import org.json.JSONException;
import org.json.JSONObject;

@Table(name = "accountsetRequest")
public class accountsetRequest extends Model {

	@Column(name = "qq")
	public String qq;
	@Column(name = "wxchat")
	public String wxchat;
	@Column(name = "email")
	public String email;
	@Column(name = "alipay")
	public String alipay;
    @Column(name = "item")
	public String item;

	public void fromJson(JSONObject jo) throws JSONException {
		if (jo != null) {
			// Precondition: jo must contain a "data" object, because optJSONObject returns null
			// otherwise and the next line uses the result directly.
			JSONObject data = jo.optJSONObject("data");

			qq = data.optString("qq");
			wxchat = data.optString("wxchat");
			email = data.optString("email");
			alipay = data.optString("alipay");
			item = data.optString("item");

		}

	}

	public JSONObject toJson() throws JSONException {
		JSONObject jo = new JSONObject();
		jo.put("qq", qq);
		jo.put("wxchat", wxchat);
		jo.put("email", email);
		jo.put("alipay", alipay);
		jo.put("item", item);

		return jo;
	}
}
