/*
 * Fetches the support numbers from the Apiucenter module's mysupportGet action, sending an empty
 * request object and the stored session cookie. On a successful reply it copies both numbers into
 * public fields and then tells the listeners. A failed or missing reply leaves the fields as they
 * were and tells no one.
 */
package com.brivovel.ad.model;

import android.content.Context;
import android.content.SharedPreferences;

import com.androidquery.callback.AjaxStatus;
import com.braneza.BeeFramework.model.BaseModel;
import com.braneza.BeeFramework.model.BeeCallback;
import com.brivovel.ad.cons.AdConst;
import com.brivovel.ad.protocol.comphoneRequest;
import com.brivovel.ad.protocol.comphoneResponse;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 客服电话: the support telephone and mobile numbers.
 */
public class ComphoneModel extends BaseModel {
	private SharedPreferences shared;
	private SharedPreferences.Editor editor;

	/**
	 * Null until the first successful reply; after that it holds the latest numbers.
	 */
	public String telphone;
	public String mobile;

	public ComphoneModel(Context context) {
		super(context);
		shared = context.getSharedPreferences("userInfo", Context.MODE_PRIVATE);
		editor = shared.edit();
	}

	public void getcomphone() {
		// No fields are set on this request, but it is still serialised into the json parameter.
		comphoneRequest request = new comphoneRequest();

		BeeCallback<JSONObject> cb = new BeeCallback<JSONObject>() {
			@Override
			public void callback(String url, JSONObject jo, AjaxStatus status) {
				ComphoneModel.this.callback(url, jo, status);
				try {
					comphoneResponse response = new comphoneResponse();
					response.fromJson(jo);
					if (jo != null) {
						// The screen reads both numbers at once, so only a success is told.
						if (response.status.succeed == 1) {
							// Both are set before the listeners are told, so the listeners read
							// the new values.
							telphone = response.telphone;
							mobile = response.mobile;
							ComphoneModel.this.OnMessageResponse(url, jo, status);
						}
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		};

		Map<String, Object> params = new HashMap<String, Object>();
		try {
			params.put("json", request.toJson().toString());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		cb.url(AdConst.getMyselfAddress("Apiucenter", "mysupportGet")).type(JSONObject.class).header("Cookie", "PHPSESSID=" + shared.getString("sid", "")).params(params);
		aq.ajax(cb);
	}
}
