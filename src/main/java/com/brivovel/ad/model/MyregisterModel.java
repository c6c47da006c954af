/*
 * Drives the sign-up and password flows against "Apiuser" actions. Each public method fills its
 * own request type and a callback that, when a body arrives, stores the parsed status in the field
 * for that step and tells listeners. All of them then go through send, which adds the json field
 * and the PHPSESSID cookie. The two SMS requests share smsRequest and so share sms_back_status.
 * passup picks one of three actions from its arguments, all of which share pass_status.
 */
package com.brivovel.ad.model;

import android.content.Context;
import android.content.SharedPreferences;

import com.androidquery.callback.AjaxStatus;
import com.braneza.BeeFramework.model.BaseModel;
import com.braneza.BeeFramework.model.BeeCallback;
import com.braneza.ecmobile.protocol.STATUS;
import com.brivovel.ad.cons.AdConst;
import com.brivovel.ad.protocol.officerphoneRequest;
import com.brivovel.ad.protocol.officerphoneResponse;
import com.brivovel.ad.protocol.passupRequest;
import com.brivovel.ad.protocol.passupResponse;
import com.brivovel.ad.protocol.smscheckRequest;
import com.brivovel.ad.protocol.smscheckResponse;
import com.brivovel.ad.protocol.usersignupRequest;
import com.brivovel.ad.protocol.usersignupResponse;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Registration and password steps: inviter check, SMS code request and check, and setting,
 * resetting or changing the password. Each reply sets its status and tells the listeners.
 */
public class MyregisterModel extends BaseModel {
	private SharedPreferences shared;
	private SharedPreferences.Editor editor;

	/**
	 * Each status is null until its step's first reply with a body, and is overwritten by every
	 * later one, success or not.
	 */
	public STATUS inviter_status;
	public STATUS sms_back_status;
	public STATUS sms_check_status;
	public STATUS pass_status;

	public MyregisterModel(Context context) {
		super(context);
		shared = context.getSharedPreferences("userInfo", Context.MODE_PRIVATE);
		editor = shared.edit();
	}

	/**
	 * 检查介绍人
	 */
	public void officerCheck(String phone) {
		officerphoneRequest request = new officerphoneRequest();

		BeeCallback<JSONObject> cb = new BeeCallback<JSONObject>() {
			@Override
			public void callback(String url, JSONObject jo, AjaxStatus status) {
				MyregisterModel.this.callback(url, jo, status);
				try {
					officerphoneResponse response = new officerphoneResponse();
					response.fromJson(jo);
					if (jo != null) {
						inviter_status = response.status;
						MyregisterModel.this.OnMessageResponse(url, jo, status);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		};

		request.officer_phone = phone;
		// Stays null if serializing throws, and send then posts without a json field.
		String json = null;
		try {
			json = request.toJson().toString();
		} catch (JSONException e) {
			e.printStackTrace();
		}
		send(cb, "inviterGet", json);
	}

	/**
	 * 注册：发送短信验证码
	 */
	public void registerRequest(String phone, String ip) {
		smsRequest("userregsmsGet", phone, ip);
	}

	/**
	 * 找回密码：发送短信验证码
	 */
	public void forgetRequest(String phone, String ip) {
		smsRequest("forgotpasswordGet", phone, ip);
	}

	/**
	 * Register and forgot-password send the same phone and ip body and differ only in action, so a
	 * listener tells them apart by the reply URL.
	 */
	private void smsRequest(String action, String phone, String ip) {
		usersignupRequest request = new usersignupRequest();

		BeeCallback<JSONObject> cb = new BeeCallback<JSONObject>() {
			@Override
			public void callback(String url, JSONObject jo, AjaxStatus status) {
				MyregisterModel.this.callback(url, jo, status);
				try {
					usersignupResponse response = new usersignupResponse();
					response.fromJson(jo);
					if (jo != null) {
						sms_back_status = response.status;
						MyregisterModel.this.OnMessageResponse(url, jo, status);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		};

		request.phone_number = phone;
		request.ip = ip;
		String json = null;
		try {
			json = request.toJson().toString();
		} catch (JSONException e) {
			e.printStackTrace();
		}
		send(cb, action, json);
	}

	/**
	 * 验证短信验证码
	 */
	public void smsCheck(String phone, String code) {
		smscheckRequest request = new smscheckRequest();

		BeeCallback<JSONObject> cb = new BeeCallback<JSONObject>() {
			@Override
			public void callback(String url, JSONObject jo, AjaxStatus status) {
				MyregisterModel.this.callback(url, jo, status);
				try {
					smscheckResponse response = new smscheckResponse();
					response.fromJson(jo);
					if (jo != null) {
						sms_check_status = response.status;
						MyregisterModel.this.OnMessageResponse(url, jo, status);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		};

		request.phone_number = phone;
		request.sms_check = code;
		String json = null;
		try {
			json = request.toJson().toString();
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// Its reply goes to sms_check_status, separate from the SMS request's status, so both
		// steps can be checked on their own.
		send(cb, "uservcodeGet", json);
	}

	/**
	 * 设置密码: "change" changes the signed-in user's password; without an inviter
	 * (officer_phone null or "null") it resets a forgotten one; otherwise it registers the new
	 * account under that inviter.
	 */
	public void passup(String phone_number, String officer_phone, String password, String change) {
		passupRequest request = new passupRequest();

		BeeCallback<JSONObject> cb = new BeeCallback<JSONObject>() {
			@Override
			public void callback(String url, JSONObject jo, AjaxStatus status) {
				MyregisterModel.this.callback(url, jo, status);
				try {
					passupResponse response = new passupResponse();
					response.fromJson(jo);
					if (jo != null) {
						pass_status = response.status;
						MyregisterModel.this.OnMessageResponse(url, jo, status);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		};

		// The literal text "null" counts as no inviter, the same as a real null.
		boolean noOfficer = officer_phone == null || officer_phone.equals("null");
		String action;
		// For example, change "change" with an inviter still gives passchangePost; change null
		// with officer "null" gives passresetPost; change null with a phone number as officer
		// gives userregPost.
		if ("change".equals(change)) {
			action = "passchangePost";
		} else if (noOfficer) {
			action = "passresetPost";
		} else {
			action = "userregPost";
		}
		request.phone_number = phone_number;
		request.password = password;
		// The inviter is put in the body only when one is given, so reset bodies carry just phone
		// and password, while a change with an inviter still carries it.
		if (!noOfficer) {
			request.officer_phone = officer_phone;
		}
		String json = null;
		try {
			json = request.toJson().toString();
		} catch (JSONException e) {
			e.printStackTrace();
		}
		send(cb, action, json);
	}

	private void send(BeeCallback<JSONObject> cb, String action, String json) {
		Map<String, Object> params = new HashMap<String, Object>();
		// A null json is left out rather than sent as an empty field.
		if (json != null) {
			params.put("json", json);
		}
		// The session cookie is attached even before sign-up; with no "sid" saved, it is sent with
		// an empty value.
		cb.url(AdConst.getMyselfAddress("Apiuser", action)).type(JSONObject.class).header("Cookie", "PHPSESSID=" + shared.getString("sid", "")).params(params);
		aq.ajax(cb);
	}
}
