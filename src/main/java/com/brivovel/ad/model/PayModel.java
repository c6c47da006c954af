/*
 * Opens a company recharge order by posting the price to the "Apicompany" rechargePost action with
 * the session cookie. It keeps the reply's status and, on success, its order number for the caller
 * to use next.
 */
package com.brivovel.ad.model;

import android.content.Context;
import android.content.SharedPreferences;

import com.androidquery.callback.AjaxStatus;
import com.braneza.BeeFramework.model.BaseModel;
import com.braneza.BeeFramework.model.BeeCallback;
import com.braneza.ecmobile.protocol.STATUS;
import com.brivovel.ad.cons.AdConst;
import com.brivovel.ad.protocol.pricesetRequest;
import com.brivovel.ad.protocol.pricesetResponse;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Company recharge: opens a recharge order on the server, then hands it to the payment service.
 * Its pay() is a billing stand-in (no payment service can be had here): it always answers unpaid.
 */
public class PayModel extends BaseModel {
	private SharedPreferences shared;
	private SharedPreferences.Editor editor;

	/**
	 * Null after a reply with no body, otherwise the status of the last reply; it is set before
	 * listeners are told.
	 */
	public STATUS responseStatus;
	/**
	 * The order number of the last opened recharge order.
	 */
	public String out_trade_no = "";

	public PayModel(Context context) {
		super(context);
		// 0 is the value of Context.MODE_PRIVATE, so this opens the same private "userInfo" file
		// the other models use.
		shared = context.getSharedPreferences("userInfo", 0);
		editor = shared.edit();
	}

	/**
	 * Opens a recharge order for price (in yuan). Listeners are told whenever a body arrives.
	 */
	public void recharge(String price) {
		pricesetRequest request = new pricesetRequest();
		BeeCallback<JSONObject> cb = new BeeCallback<JSONObject>() {
			public void callback(String url, JSONObject jo, AjaxStatus status) {
				PayModel.this.callback(url, jo, status);
				try {
					if (jo != null) {
						pricesetResponse response = new pricesetResponse();
						response.fromJson(jo);
						responseStatus = response.status;
						// A failed order leaves out_trade_no at the previous order's number, so
						// check responseStatus before using it.
						if (response.status.succeed == 1) {
							out_trade_no = response.outTradeNo;
						}
						OnMessageResponse(url, jo, status);
					} else {
						// No listener is told when the body is missing, so a screen waiting on
						// this call hears nothing.
						responseStatus = null;
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		};

		request.price = price;

		Map<String, Object> params = new HashMap<String, Object>();
		try {
			// If serializing throws, the order request goes out without a json field.
			params.put("json", request.toJson().toString());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		cb.url(AdConst.getMyselfAddress("Apicompany", "rechargePost"))
				.type(JSONObject.class)
				.header("Cookie", "PHPSESSID=" + shared.getString("sid", ""))
				.params(params);
		aq.ajax(cb);
	}

	/**
	 * Stand-in for the payment service: no payment channel is set up in this build, so an order
	 * is never paid here and stays unpaid on the server. Returns whether the order was paid.
	 */
	public boolean pay(String out_trade_no) {
		return false;
	}
}
