/*
 * Wraps the login session for the personal user-info request. toJson nests the session's own JSON
 * under "session", and fromJson rebuilds a new SESSION from that same key.
 */
package com.brivovel.ad.protocol;

import com.external.activeandroid.Model;
import com.external.activeandroid.annotation.Column;
import com.external.activeandroid.annotation.Table;
import com.braneza.ecmobile.protocol.SESSION;

import org.json.JSONException;
import org.json.JSONObject;

/**
个人用户 信息接口

参数
*session  登录通行证
 */
@Table(name = "userinfoRequest")
public class userinfoRequest extends Model {

	@Column(name="session")
	public SESSION session;

	public userinfoRequest(){
		super();
	}

	public JSONObject toJson() throws JSONException{
		JSONObject json = new JSONObject();
		
		// With no session set, the request body is an empty JSON object.
		if(session != null)
			json.put("session", session.toJson());

		return json;
	}
	
	public void fromJson(JSONObject json) throws JSONException{
		if (json == null)
			return;
		
		// A fresh SESSION replaces the field on every non-null input, even when "session" is
		// absent.
		SESSION sessionItem = new SESSION();
		sessionItem.fromJson(json.optJSONObject("session"));
		this.session = sessionItem;
	}
}
