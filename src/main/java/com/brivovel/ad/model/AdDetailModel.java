/*
 * Sends three calls to the Apiadsense module and keeps each reply's result in a public field for
 * the screen to read. Each request object goes out as the json form parameter, with the stored sid
 * as the PHPSESSID cookie. A reply first reaches the base callback, is then parsed and stored, and
 * finally the listeners are told through OnMessageResponse. A null reply tells no one.
 */
package com.brivovel.ad.model;

import android.content.Context;
import android.content.SharedPreferences;

import com.androidquery.callback.AjaxStatus;
import com.braneza.BeeFramework.model.BaseModel;
import com.braneza.BeeFramework.model.BeeCallback;
import com.braneza.ecmobile.protocol.STATUS;
import com.brivovel.ad.cons.AdConst;
import com.brivovel.ad.protocol.adRequest;
import com.brivovel.ad.protocol.adResponse;
import com.brivovel.ad.protocol.adcollectRequest;
import com.brivovel.ad.protocol.adcollectResponse;
import com.brivovel.ad.protocol.collectcancelRequest;
import com.brivovel.ad.protocol.collectcancelResponse;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One ad's detail page: the detail itself and adding or removing it from the favourites.
 */
public class AdDetailModel extends BaseModel {
	/**
	 * Read only for the stored sid that every request sends.
	 */
	private SharedPreferences shared;
	private SharedPreferences.Editor editor;

	/**
	 * The ad shown, set by the screen.
	 */
	public String id;
	/**
	 * Null until a successful reply with at least one item.
	 */
	public ADDETAIL adDetail;
	/**
	 * Set by adcollect; cancelStatus is set by collectcancel. The listeners read each one after
	 * being told.
	 */
	public STATUS collectStatus;
	public STATUS cancelStatus;

	public AdDetailModel(Context context) {
		super(context);
		shared = context.getSharedPreferences("userInfo", Context.MODE_PRIVATE);
		editor = shared.edit();
	}

	public void fetchGoodDetail(String id) {
		adRequest request = new adRequest();

		BeeCallback<JSONObject> cb = new BeeCallback<JSONObject>() {
			@Override
			public void callback(String url, JSONObject jo, AjaxStatus status) {
				// The base callback runs first, on every reply, before any parsing.
				AdDetailModel.this.callback(url, jo, status);
				try {
					adResponse response = new adResponse();
					response.fromJson(jo);
					if (jo != null) {
						// data is an array holding the one ad.
						if (response.status.succeed == 1 && response.data.size() > 0) {
							adDetail = response.data.get(0);
						}
						// The screen reads adDetail's fields, so it is told only once there is
						// one.
						if (adDetail != null) {
							AdDetailModel.this.OnMessageResponse(url, jo, status);
						}
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		};

		request.adRequest_id = id;
		Map<String, Object> params = new HashMap<String, Object>();
		try {
			params.put("json", request.toJson().toString());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// The sid from the userInfo preferences travels as the PHP session cookie, and the body is
		// a single json form field.
		cb.url(AdConst.getMyselfAddress("Apiadsense", "adsenseDetailGet")).type(JSONObject.class).header("Cookie", "PHPSESSID=" + shared.getString("sid", "")).params(params);
		aq.ajax(cb);
	}

	/**
	 * 收藏
	 */
	public void adcollect(String id) {
		adcollectRequest request = new adcollectRequest();

		BeeCallback<JSONObject> cb = new BeeCallback<JSONObject>() {
			@Override
			public void callback(String url, JSONObject jo, AjaxStatus status) {
				AdDetailModel.this.callback(url, jo, status);
				try {
					adcollectResponse response = new adcollectResponse();
					response.fromJson(jo);
					if (jo != null) {
						// Stored even when succeed is not 1, so the screen has to check succeed
						// itself.
						collectStatus = response.status;
						AdDetailModel.this.OnMessageResponse(url, jo, status);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		};

		request.adcollectRequest_id = id;
		Map<String, Object> params = new HashMap<String, Object>();
		try {
			params.put("json", request.toJson().toString());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// Same cookie and json field as the detail call; only the action differs.
		cb.url(AdConst.getMyselfAddress("Apiadsense", "addfavoritePost")).type(JSONObject.class).header("Cookie", "PHPSESSID=" + shared.getString("sid", "")).params(params);
		aq.ajax(cb);
	}

	/**
	 * 取消收藏
	 */
	public void collectcancel(String id) {
		collectcancelRequest request = new collectcancelRequest();

		BeeCallback<JSONObject> cb = new BeeCallback<JSONObject>() {
			@Override
			public void callback(String url, JSONObject jo, AjaxStatus status) {
				AdDetailModel.this.callback(url, jo, status);
				try {
					collectcancelResponse response = new collectcancelResponse();
					response.fromJson(jo);
					if (jo != null) {
						// Kept separate from collectStatus, so the results of adding and removing
						// never overwrite each other.
						cancelStatus = response.status;
						AdDetailModel.this.OnMessageResponse(url, jo, status);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		};

		request.cancel_id = id;
		Map<String, Object> params = new HashMap<String, Object>();
		try {
			params.put("json", request.toJson().toString());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// Only the action name sets this call apart from adcollect.
		cb.url(AdConst.getMyselfAddress("Apiadsense", "cancelfavoritePost")).type(JSONObject.class).header("Cookie", "PHPSESSID=" + shared.getString("sid", "")).params(params);
		aq.ajax(cb);
	}
}
