/*
 * Loads a paged list of ADMODEL items from the Apiadpub adOfflineGet endpoint into the public
 * adModels list. requestXX always asks for page 1 and replaces the list. requestXXMore derives the
 * next page number from the list's current size and appends to the list. Because both share the
 * list, the page requestXXMore asks for depends on what earlier calls loaded. Each call sends a
 * pagination of PAGE_COUNT items as a JSON string with the session cookie from the stored "sid",
 * and records the reply status in responseStatus.
 */
package com.brivovel.ad.model;

import android.content.Context;
import android.content.SharedPreferences;

import com.androidquery.callback.AjaxStatus;
import com.braneza.BeeFramework.model.BaseModel;
import com.braneza.BeeFramework.model.BeeCallback;
import com.braneza.ecmobile.protocol.PAGINATION;
import com.braneza.ecmobile.protocol.STATUS;
import com.brivovel.ad.cons.AdConst;
import com.brivovel.ad.protocol.xxRequest;
import com.brivovel.ad.protocol.xxResponse;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class XXModel extends BaseModel {
	private SharedPreferences shared;
	private SharedPreferences.Editor editor;

	/**
	 * Filled by both requests. Its size decides the page number in requestXXMore.
	 */
	public ArrayList<ADMODEL> adModels = new ArrayList<ADMODEL>();
	public STATUS responseStatus;

	/**
	 * Items per page. It is sent as pagination.count and also used to turn the list size into a
	 * page number.
	 */
	private final static int PAGE_COUNT = 8;

	public XXModel(Context context) {
		super(context);

		shared = context.getSharedPreferences("userInfo", Context.MODE_PRIVATE);
		editor = shared.edit();

	}



	/**
	 * Always asks for page 1. On a failed status the list is emptied, responseStatus becomes null
	 * and listeners are told.
	 */
	public void requestXX() {
		xxRequest request = new xxRequest();
		BeeCallback<JSONObject> cb = new BeeCallback<JSONObject>() {
			public void callback(String url, JSONObject jo, AjaxStatus status) {
				XXModel.this.callback(url, jo, status);
				try {
					xxResponse response = new xxResponse();
					response.fromJson(jo);

					if (jo != null) {
						ArrayList<ADMODEL> ads = response.adModels;
						// With an item list in the reply, the old items are replaced rather than
						// merged. Without one, the old items stay in place on success.
						if (ads != null) {
							adModels.clear();
							adModels.addAll(ads);
						}
						if (response.status.succeed == 1) {

							responseStatus = response.status;
							OnMessageResponse(url, jo, status);
						} else {
							adModels.clear();
							responseStatus = null;
							OnMessageResponse(url, jo, status);
						}
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}

			}

		};
		PAGINATION pagination = new PAGINATION();
		pagination.page = 1;
		pagination.count = PAGE_COUNT;

		request.pagination = pagination;


		Map<String, Object> params = new HashMap<String, Object>();
		try {
			params.put("json", request.toJson().toString());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		cb.url(AdConst.getMyselfAddress("Apiadpub", "adOfflineGet"))
				.header("Cookie", "PHPSESSID=" + shared.getString("sid", ""))
				.type(JSONObject.class).params(params);

		aq.ajax(cb);
	}

	public void requestXXMore() {
		xxRequest request = new xxRequest();
		BeeCallback<JSONObject> cb = new BeeCallback<JSONObject>() {
			public void callback(String url, JSONObject jo, AjaxStatus status) {
				XXModel.this.callback(url, jo, status);
				try {
					xxResponse response = new xxResponse();
					response.fromJson(jo);

					if (jo != null) {
						ArrayList<ADMODEL> ads = response.adModels;
						if (ads != null) {

							// New items are appended after the current ones, with no check for
							// duplicates.
							adModels.addAll(ads);
						}
						// On a succeed other than 1, responseStatus is cleared, but listeners are
						// not called and any items just appended stay in the list.
						if (response.status.succeed == 1) {

							responseStatus = response.status;
							OnMessageResponse(url, jo, status);
						} else {
							responseStatus = null;
						}
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}

			}

		};
		PAGINATION pagination = new PAGINATION();
		// The next page follows the pages already held. For example, 16 items give ceil(16/8)+1 =
		// 3, 17 items give ceil(17/8)+1 = 4, and an empty list gives page 1.
		pagination.page = (int) Math.ceil(adModels.size() * 1.0
				/ PAGE_COUNT) + 1;
		pagination.count = PAGE_COUNT;

		request.pagination = pagination;



		Map<String, Object> params = new HashMap<String, Object>();
		try {
			params.put("json", request.toJson().toString());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// The page number also goes into the URL as a "p" query parameter, in addition to the
		// pagination in the JSON body.
		cb.url(AdConst.getMyselfAddress("Apiadpub", "adOfflineGet")
						+ "&p="
						+ pagination.page).header("Cookie",
				"PHPSESSID=" + shared.getString("sid", "")).type(JSONObject.class)
				.params(params);
		aq.ajax(cb);
	}

}
