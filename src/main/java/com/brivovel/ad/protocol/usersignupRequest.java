/*
 * Carries a phone number and an IP address for user sign-up. toJson and fromJson use the same keys
 * for both fields. A field that was null comes back as an empty string, because put omits null
 * values and optString defaults to "".
 */
package com.brivovel.ad.protocol;

import com.external.activeandroid.Model;
import com.external.activeandroid.annotation.Column;
import com.external.activeandroid.annotation.Table;

import org.json.JSONException;
import org.json.JSONObject;

/**
用户 信息接口

参数
*phone_number  string 手机号（已设置手机号）
ip
 */
@Table(name = "usersignupRequest")
public class usersignupRequest extends Model {

	//手机号
	@Column(name="phone_number")
	public String phone_number;
	@Column(name="ip")//获取用户要登录的IP
	public String  ip;

	public usersignupRequest(){
		super();
	}

	public JSONObject toJson() throws JSONException{
		JSONObject json = new JSONObject();
		
		json.put("phone_number", phone_number);
		json.put("ip", ip);

		return json;
	}
	
	public void fromJson(JSONObject json) throws JSONException{
		if (json == null)
			return;
		
		phone_number = json.optString("phone_number");
		ip = json.optString("ip");
	}
}
