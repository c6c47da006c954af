/*
 * Fetches the signed-in user's balance, moves money to the company account, asks for a withdrawal
 * and loads the withdrawal notice, each as one asynchronous POST to an "Apiucenter" action. Every
 * call serializes its request into a single "json" form field and carries the session id saved
 * under "sid" in the "userInfo" preferences as the PHPSESSID cookie. Each reply first goes through
 * the base callback and is parsed. When a body arrived, its result is stored in a public field
 * before listeners are told, so a listener reads the field that matches the reply's URL.
 */
package com.brivovel.ad.model;

import android.content.Context;
import android.content.SharedPreferences;

import com.androidquery.callback.AjaxStatus;
import com.braneza.BeeFramework.model.BaseModel;
import com.braneza.BeeFramework.model.BeeCallback;
import com.braneza.ecmobile.protocol.STATUS;
import com.brivovel.ad.cons.AdConst;
import com.brivovel.ad.protocol.moneyinRequest;
import com.brivovel.ad.protocol.moneyinResponse;
import com.brivovel.ad.protocol.ownmoneyRequest;
import com.brivovel.ad.protocol.ownmoneyResponse;
import com.brivovel.ad.protocol.proResponse;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The user's own money: balance, transfer to the company account, withdrawal and the
 * withdrawal notice.
 */
public class MoneyModel extends BaseModel {
	/**
	 * Read on every request for the "sid" value; the constructor opens it once from the "userInfo"
	 * preferences.
	 */
	private SharedPreferences shared;
	private SharedPreferences.Editor editor;

	/**
	 * "" until a balance has arrived.
	 */
	public String ownmoney = "";
	public STATUS moneyinStatus;
	public STATUS moneyoutStatus;
	public String caption;
	public STATUS captionStatus;

	public MoneyModel(Context context) {
		super(context);
		shared = context.getSharedPreferences("userInfo", Context.MODE_PRIVATE);
		editor = shared.edit();
	}

	/**
	 * 个人余额
	 */
	public void ownmoneyGet() {
		ownmoneyRequest request = new ownmoneyRequest();

		BeeCallback<JSONObject> cb = new BeeCallback<JSONObject>() {
			@Override
			public void callback(String url, JSONObject jo, AjaxStatus status) {
				// The base callback runs before parsing, for every reply, including one without a
				// body.
				MoneyModel.this.callback(url, jo, status);
				try {
					ownmoneyResponse response = new ownmoneyResponse();
					response.fromJson(jo);
					if (jo != null) {
						// Only a successful reply replaces ownmoney; on a failure listeners are
						// still told, but the field keeps the last balance it held.
						if (response.status.succeed == 1) {
							ownmoney = response.ownmoney;
						}
						MoneyModel.this.OnMessageResponse(url, jo, status);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		};

		Map<String, Object> params = new HashMap<String, Object>();
		try {
			// If serializing throws, the trace is printed and the request still goes out with no
			// "json" field.
			params.put("json", request.toJson().toString());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// With no "sid" saved, the cookie is sent as a bare "PHPSESSID=" with no value.
		cb.url(AdConst.getMyselfAddress("Apiucenter", "userinfoGet")).type(JSONObject.class).header("Cookie", "PHPSESSID=" + shared.getString("sid", "")).params(params);
		aq.ajax(cb);
	}

	/**
	 * 个人资金转入公司账户
	 */
	public void moneyin(String amount) {
		moneyinRequest request = new moneyinRequest();

		BeeCallback<JSONObject> cb = new BeeCallback<JSONObject>() {
			@Override
			public void callback(String url, JSONObject jo, AjaxStatus status) {
				MoneyModel.this.callback(url, jo, status);
				try {
					moneyinResponse response = new moneyinResponse();
					response.fromJson(jo);
					if (jo != null) {
						// The status is stored whether it reports success or failure; callers read
						// succeed from it.
						moneyinStatus = response.status;
						MoneyModel.this.OnMessageResponse(url, jo, status);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		};

		request.money = amount;
		Map<String, Object> params = new HashMap<String, Object>();
		try {
			params.put("json", request.toJson().toString());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		cb.url(AdConst.getMyselfAddress("Apiucenter", "pertocomTransfers")).type(JSONObject.class).header("Cookie", "PHPSESSID=" + shared.getString("sid", "")).params(params);
		aq.ajax(cb);
	}

	/**
	 * 提现; payWay is sent as ctype ("1" Alipay).
	 */
	public void moneyout(String amount, String payWay) {
		// Withdrawal reuses the transfer request type, adding pay_way, and its reply is parsed as
		// a transfer reply too.
		moneyinRequest request = new moneyinRequest();

		BeeCallback<JSONObject> cb = new BeeCallback<JSONObject>() {
			@Override
			public void callback(String url, JSONObject jo, AjaxStatus status) {
				MoneyModel.this.callback(url, jo, status);
				try {
					moneyinResponse response = new moneyinResponse();
					response.fromJson(jo);
					if (jo != null) {
						// Kept apart from moneyinStatus so a listener can tell a withdrawal reply
						// from a transfer reply.
						moneyoutStatus = response.status;
						MoneyModel.this.OnMessageResponse(url, jo, status);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		};

		request.money = amount;
		request.pay_way = payWay;
		Map<String, Object> params = new HashMap<String, Object>();
		try {
			params.put("json", request.toJson().toString());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		cb.url(AdConst.getMyselfAddress("Apiucenter", "procashPost")).type(JSONObject.class).header("Cookie", "PHPSESSID=" + shared.getString("sid", "")).params(params);
		aq.ajax(cb);
	}

	/**
	 * 提现说明
	 */
	public void show() {
		BeeCallback<JSONObject> cb = new BeeCallback<JSONObject>() {
			@Override
			public void callback(String url, JSONObject jo, AjaxStatus status) {
				MoneyModel.this.callback(url, jo, status);
				try {
					proResponse response = new proResponse();
					response.fromJson(jo);
					if (jo != null) {
						captionStatus = response.status;
						// caption is overwritten from every reply with a body, success or not,
						// alongside its status.
						caption = response.procashcaption;
						MoneyModel.this.OnMessageResponse(url, jo, status);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		};

		// The call takes no parameters.
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("json", new JSONObject().toString());
		cb.url(AdConst.getMyselfAddress("Apiucenter", "procashcaption")).type(JSONObject.class).header("Cookie", "PHPSESSID=" + shared.getString("sid", "")).params(params);
		aq.ajax(cb);
	}
}
