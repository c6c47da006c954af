/*
 * Loads the company's ads with their figures from the adAnalysis endpoint into adModels, eight to
 * a page. requestXg fetches the first page and requestMore asks for the page after those already
 * held. Both go through send, which posts the JSON body with the saved session cookie, updates the
 * list when the reply succeeds, and then hands the reply to OnMessageResponse.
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
import com.brivovel.ad.protocol.adwaitResponse;
import com.brivovel.ad.protocol.pageRequest;
import com.brivovel.ad.protocol.xgRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 效果分析: the company's ads with their figures, 8 a page. The first page replaces adModels and
 * requestMore appends the next one.
 */
public class XgModel extends BaseModel {
	private SharedPreferences shared;
	private SharedPreferences.Editor editor;
	/**
	 * Rows per page; it is both the count sent in the request and the divisor used to work out the
	 * next page number.
	 */
	private final static int PAGE_COUNT = 8;

	public ArrayList<ADMODEL> adModels = new ArrayList<ADMODEL>();
	/**
	 * Status of the latest non-null reply, kept even when that reply reports failure.
	 */
	public STATUS responseStatus;

	public XgModel(Context context) {
		super(context);
		shared = context.getSharedPreferences("userInfo", Context.MODE_PRIVATE);
		editor = shared.edit();
	}

	public void requestXg() {
		xgRequest request = new xgRequest();
		String json = null;
		try {
			json = request.toJson().toString();
		} catch (JSONException e) {
			e.printStackTrace();
		}
		send(json, false);
	}

	public void requestMore() {
		pageRequest request = new pageRequest();
		PAGINATION page = new PAGINATION();
		// The next page is one past the pages already held, and a partial page counts as a whole
		// one: 0 ads gives page 1, 8 gives page 2, and 13 gives ceil(1.625) + 1 = 3.
		page.page = (int) (Math.ceil((adModels.size() * 1.0 / PAGE_COUNT))) + 1;
		page.count = PAGE_COUNT;
		request.pagination = page;
		String json = null;
		try {
			json = request.toJson().toString();
		} catch (JSONException e) {
			e.printStackTrace();
		}
		send(json, true);
	}

	private void send(String json, final boolean more) {
		BeeCallback<JSONObject> cb = new BeeCallback<JSONObject>() {
			@Override
			public void callback(String url, JSONObject jo, AjaxStatus status) {
				// The base model's callback runs first, before the reply is parsed.
				XgModel.this.callback(url, jo, status);
				try {
					adwaitResponse response = new adwaitResponse();
					response.fromJson(jo);
					// A null reply does nothing more: no status is stored, the list is unchanged
					// and OnMessageResponse is not called.
					if (jo != null) {
						responseStatus = response.status;
						// Only a succeeded reply changes the list. A first-page reply clears it
						// first, so a refresh does not duplicate rows.
						if (response.status.succeed == 1) {
							if (!more) {
								adModels.clear();
							}
							adModels.addAll(response.adModels);
						}
						XgModel.this.OnMessageResponse(url, jo, status);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		};

		Map<String, Object> params = new HashMap<String, Object>();
		// If building the JSON failed, json is still null and the request is sent without a "json"
		// parameter.
		if (json != null) {
			params.put("json", json);
		}
		// The cookie carries the saved "sid"; when none is saved the session value is empty.
		cb.url(AdConst.getMyselfAddress("Apiadpub", "adAnalysis")).type(JSONObject.class).header("Cookie", "PHPSESSID=" + shared.getString("sid", "")).params(params);
		aq.ajax(cb);
	}
}
