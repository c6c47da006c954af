/*
 * Keeps one list, adModels, filled by two kinds of call to the same adActiveGet action: a page
 * request and a keyword search. Both send the request as the json parameter with the stored sid as
 * the PHPSESSID cookie. Both store the reply status in selectStatus and tell the listeners on
 * every non-null reply, successful or not. The list changes only when succeed is 1.
 */
package com.brivovel.ad.model;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;

import com.androidquery.callback.AjaxStatus;
import com.braneza.BeeFramework.model.BaseModel;
import com.braneza.BeeFramework.model.BeeCallback;
import com.braneza.ecmobile.protocol.STATUS;
import com.brivovel.ad.cons.AdConst;
import com.brivovel.ad.protocol.adsearchRequest;
import com.brivovel.ad.protocol.adsearchResponse;
import com.brivovel.ad.protocol.adwaitResponse;
import com.brivovel.ad.protocol.declearingRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 投放中的广告, 8 a page (the page goes as "&p=" in the URL), and a search by name (as
 * "&keyword="). The first page and a search replace adModels; requestMore appends.
 */
public class DeclearingModel extends BaseModel {
	private SharedPreferences shared;
	private SharedPreferences.Editor editor;
	/**
	 * Used only to turn the current list size into the next page number.
	 */
	private final static int PAGE_COUNT = 8;

	public ArrayList<ADMODEL> adModels = new ArrayList<ADMODEL>();
	public STATUS selectStatus;

	public DeclearingModel(Context context) {
		super(context);
		shared = context.getSharedPreferences("userInfo", Context.MODE_PRIVATE);
		editor = shared.edit();
	}

	public void requestDeclearing() {
		requestList(false);
	}

	public void requestMore() {
		requestList(true);
	}

	/**
	 * With more false, no page parameter is added to the URL.
	 */
	private void requestList(final boolean more) {
		declearingRequest request = new declearingRequest();

		BeeCallback<JSONObject> cb = new BeeCallback<JSONObject>() {
			@Override
			public void callback(String url, JSONObject jo, AjaxStatus status) {
				DeclearingModel.this.callback(url, jo, status);
				try {
					adwaitResponse response = new adwaitResponse();
					response.fromJson(jo);
					if (jo != null) {
						selectStatus = response.status;
						if (response.status.succeed == 1) {
							// Only a first-page reply clears the list; a more reply keeps the
							// loaded rows and appends to them.
							if (!more) {
								adModels.clear();
							}
							adModels.addAll(response.adModels);
						}
						DeclearingModel.this.OnMessageResponse(url, jo, status);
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
		String url = AdConst.getMyselfAddress("Apiadpub", "adActiveGet");
		if (more) {
			// The next page is the number of pages already held, rounded up, plus one. For
			// example, 0 ads give 1, 8 ads give ceil(1.0)+1 = 2, and 16 ads give 3.
			url = url + "&p=" + ((int) (Math.ceil((adModels.size() * 1.0 / PAGE_COUNT))) + 1);
		}
		cb.url(url).type(JSONObject.class).header("Cookie", "PHPSESSID=" + shared.getString("sid", "")).params(params);
		aq.ajax(cb);
	}

	public void searchad(String keyword) {
		adsearchRequest request = new adsearchRequest();

		BeeCallback<JSONObject> cb = new BeeCallback<JSONObject>() {
			@Override
			public void callback(String url, JSONObject jo, AjaxStatus status) {
				DeclearingModel.this.callback(url, jo, status);
				try {
					adsearchResponse response = new adsearchResponse();
					response.fromJson(jo);
					if (jo != null) {
						selectStatus = response.status;
						if (response.status.succeed == 1) {
							// A search always replaces the list, whatever was loaded before.
							adModels.clear();
							adModels.addAll(response.adModels);
						}
						DeclearingModel.this.OnMessageResponse(url, jo, status);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		};

		request.keyword = keyword;
		Map<String, Object> params = new HashMap<String, Object>();
		try {
			params.put("json", request.toJson().toString());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// Uri.encode escapes the keyword for the query string, so a space becomes %20. The keyword
		// also travels inside the json body.
		cb.url(AdConst.getMyselfAddress("Apiadpub", "adActiveGet") + "&keyword=" + Uri.encode(keyword)).type(JSONObject.class).header("Cookie", "PHPSESSID=" + shared.getString("sid", "")).params(params);
		aq.ajax(cb);
	}
}
