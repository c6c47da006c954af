/*
 * Sends one visitadsense call with the ad id and price, both as strings, and keeps the reply's
 * status for the screen. The request goes out as the json parameter, with the stored sid as the
 * PHPSESSID cookie. After the base callback, a non-null reply sets responseStatus and tells the
 * listeners, whatever its succeed value.
 */
package com.brivovel.ad.model;

import android.content.Context;
import android.content.SharedPreferences;

import com.androidquery.callback.AjaxStatus;
import com.braneza.BeeFramework.model.BaseModel;
import com.braneza.BeeFramework.model.BeeCallback;
import com.braneza.ecmobile.protocol.STATUS;
import com.brivovel.ad.cons.AdConst;
import com.brivovel.ad.protocol.catchRequest;
import com.brivovel.ad.protocol.catchResponse;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 抢彩金: reports a correctly answered ad so its price is paid to the user.
 */
public class CatchmoneyModel extends BaseModel {
	private SharedPreferences shared;
	private SharedPreferences.Editor editor;
	/**
	 * Null until the first non-null reply, and then holds only the latest result.
	 */
	public STATUS responseStatus;

	public CatchmoneyModel(Context context) {
		super(context);
		shared = context.getSharedPreferences("userInfo", Context.MODE_PRIVATE);
		editor = shared.edit();
	}

	public void catchmoney(String aid, String price) {
		catchRequest request = new catchRequest();

		BeeCallback<JSONObject> cb = new BeeCallback<JSONObject>() {
			@Override
			public void callback(String url, JSONObject jo, AjaxStatus status) {
				// The base callback runs on every reply, including a null one.
				CatchmoneyModel.this.callback(url, jo, status);
				try {
					catchResponse response = new catchResponse();
					response.fromJson(jo);
					if (jo != null) {
						// Set before the listeners are told, so they read this reply's status.
						responseStatus = response.status;
						CatchmoneyModel.this.OnMessageResponse(url, jo, status);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		};

		// aid and price are sent exactly as given, with no conversion.
		request.aid = aid;
		request.price = price;
		Map<String, Object> params = new HashMap<String, Object>();
		try {
			params.put("json", request.toJson().toString());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		cb.url(AdConst.getMyselfAddress("Apiadsense", "visitadsense")).type(JSONObject.class).header("Cookie", "PHPSESSID=" + shared.getString("sid", "")).params(params);
		aq.ajax(cb);
	}
}
