/*
 * Pages ad lists from two "Apiadsense" actions through one private requestList, which posts the
 * page number and size as a json field with the session cookie and merges the reply into adlist.
 * The page asked for is derived from how many ads adlist already holds. A "more" call is therefore
 * only right after a first-page call of the same action.
 */
package com.brivovel.ad.model;

import android.content.Context;
import android.content.SharedPreferences;

import com.androidquery.callback.AjaxStatus;
import com.braneza.BeeFramework.model.BaseModel;
import com.braneza.BeeFramework.model.BeeCallback;
import com.braneza.ecmobile.protocol.PAGINATION;
import com.braneza.ecmobile.protocol.STATUS;
import com.braneza.ecmobile.protocol.homecategoryRequest;
import com.brivovel.ad.cons.AdConst;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The home lists: new ads (adsenseSearchGet) and ads already seen (adsenseviewGet), 8 a page.
 * Both fill the one adlist; a first page replaces it and a "more" call appends to it.
 */
public class MyHomeModel extends BaseModel {
	private SharedPreferences shared;
	private SharedPreferences.Editor editor;
	private final static int PAGE_COUNT = 8;

	public ArrayList<ADSENSE> adlist = new ArrayList<ADSENSE>();

	public MyHomeModel(Context context) {
		super(context);
		shared = context.getSharedPreferences("userInfo", Context.MODE_PRIVATE);
		editor = shared.edit();
	}

	public void fetchCategoryGoods() {
		requestList("adsenseSearchGet", false);
	}

	public void fetchMoreCategoryGoods() {
		requestList("adsenseSearchGet", true);
	}

	public void getOldAD() {
		requestList("adsenseviewGet", false);
	}

	public void getMore() {
		requestList("adsenseviewGet", true);
	}

	/**
	 * more picks both the page number sent and whether the reply replaces or extends adlist.
	 */
	private void requestList(String action, final boolean more) {
		homecategoryRequest request = new homecategoryRequest();

		BeeCallback<JSONObject> cb = new BeeCallback<JSONObject>() {
			@Override
			public void callback(String url, JSONObject jo, AjaxStatus status) {
				MyHomeModel.this.callback(url, jo, status);
				try {
					if (jo != null) {
						STATUS result = new STATUS();
						result.fromJson(jo.optJSONObject("status"));
						if (result.succeed == 1) {
							ArrayList<ADSENSE> ads = new ArrayList<ADSENSE>();
							JSONArray ja = jo.optJSONArray("data");
							if (ja != null) {
								for (int i = 0; i < ja.length(); i++) {
									ADSENSE item = new ADSENSE();
									item.fromJson(ja.getJSONObject(i));
									ads.add(item);
								}
							}
							// The list is cleared only after the whole data array has parsed, so a
							// bad entry throws to the catch, leaving adlist as it was and telling
							// no listener.
							if (!more) {
								adlist.clear();
							}
							adlist.addAll(ads);
						} else if (!more) {
							adlist.clear();
						}
						// The screen reads adlist for any reply: an empty list shows its retry
						// placeholder.
						MyHomeModel.this.OnMessageResponse(url, jo, status);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		};

		PAGINATION page = new PAGINATION();
		// The next page is the number of full or partial pages held plus one: 16 ads gives
		// ceil(2.0)+1 = 3, 13 ads gives ceil(1.625)+1 = 3, and an empty list gives 1.
		page.page = more ? (int) (Math.ceil((adlist.size() * 1.0 / PAGE_COUNT))) + 1 : 1;
		page.count = PAGE_COUNT;
		request.pagination = page;

		Map<String, Object> params = new HashMap<String, Object>();
		try {
			params.put("json", request.toJson().toString());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		cb.url(AdConst.getMyselfAddress("Apiadsense", action)).type(JSONObject.class).header("Cookie", "PHPSESSID=" + shared.getString("sid", "")).params(params);
		aq.ajax(cb);
	}
}
