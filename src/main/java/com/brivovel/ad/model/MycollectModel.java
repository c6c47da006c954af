/*
 * Pages the user's collected items from the "myfavoritesGet" action. requestCollect posts the page
 * and size as a json field with the session cookie, parses each data entry into a COLLECT and
 * merges them into collectlist. The page requested is derived from collectlist's size, so nothing
 * else tracks the position.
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
import com.brivovel.ad.protocol.COLLECT;
import com.brivovel.ad.protocol.mycollectRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 我的收藏, 8 a page: the first page replaces collectlist and a "more" call appends to it.
 */
public class MycollectModel extends BaseModel {
	private SharedPreferences shared;
	private SharedPreferences.Editor editor;
	private final static int PAGE_COUNT = 8;

	/**
	 * Keeps its last contents while a request is in flight; only the reply callback changes it.
	 */
	public ArrayList<COLLECT> collectlist = new ArrayList<COLLECT>();

	public MycollectModel(Context context) {
		super(context);
		shared = context.getSharedPreferences("userInfo", Context.MODE_PRIVATE);
		editor = shared.edit();
	}

	public void getMycollect() {
		requestCollect(false);
	}

	public void getMorecollect() {
		requestCollect(true);
	}

	private void requestCollect(final boolean more) {
		mycollectRequest request = new mycollectRequest();

		BeeCallback<JSONObject> cb = new BeeCallback<JSONObject>() {
			@Override
			public void callback(String url, JSONObject jo, AjaxStatus status) {
				MycollectModel.this.callback(url, jo, status);
				try {
					if (jo != null) {
						STATUS result = new STATUS();
						result.fromJson(jo.optJSONObject("status"));
						// A failed reply leaves collectlist unchanged, yet listeners are still
						// told, so they should read succeed from the reply before trusting the
						// list.
						if (result.succeed == 1) {
							ArrayList<COLLECT> collects = new ArrayList<COLLECT>();
							JSONArray ja = jo.optJSONArray("data");
							if (ja != null) {
								for (int i = 0; i < ja.length(); i++) {
									COLLECT item = new COLLECT();
									item.fromJson(ja.getJSONObject(i));
									collects.add(item);
								}
							}
							// Cleared only after every entry has parsed; a JSONException partway
							// through leaves the list as it was and skips the listeners.
							if (!more) {
								collectlist.clear();
							}
							collectlist.addAll(collects);
						}
						MycollectModel.this.OnMessageResponse(url, jo, status);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		};

		PAGINATION page = new PAGINATION();
		// For example, 24 items held gives ceil(3.0)+1 = page 4, and an empty list gives page 1.
		page.page = more ? (int) (Math.ceil((collectlist.size() * 1.0 / PAGE_COUNT))) + 1 : 1;
		page.count = PAGE_COUNT;
		request.pagination = page;

		Map<String, Object> params = new HashMap<String, Object>();
		try {
			params.put("json", request.toJson().toString());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		cb.url(AdConst.getMyselfAddress("Apiucenter", "myfavoritesGet")).type(JSONObject.class).header("Cookie", "PHPSESSID=" + shared.getString("sid", "")).params(params);
		aq.ajax(cb);
	}
}
