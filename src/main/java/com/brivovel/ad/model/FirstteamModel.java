/*
 * Loads the first-level team members from the Apiucenter myoneteamGet action into the public
 * firstteam list. The reply is parsed by hand: the status object decides success, and each element
 * of the data array becomes a TEAMINFO. Listeners are told on every non-null reply, but the list
 * changes only on success.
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
import com.brivovel.ad.protocol.TEAMINFO;
import com.brivovel.ad.protocol.firstteamRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 一级团队成员, 8 a page: the first page replaces firstteam and requestMore appends the next one,
 * its page also given as "&p=" in the URL.
 */
public class FirstteamModel extends BaseModel {
	private SharedPreferences shared;
	private SharedPreferences.Editor editor;
	private final static int PAGE_COUNT = 8;

	public ArrayList<TEAMINFO> firstteam = new ArrayList<TEAMINFO>();

	public FirstteamModel(Context context) {
		super(context);
		shared = context.getSharedPreferences("userInfo", Context.MODE_PRIVATE);
		editor = shared.edit();
	}

	public void getFirstteam() {
		requestTeam(false);
	}

	public void requestMore() {
		requestTeam(true);
	}

	private void requestTeam(final boolean more) {
		firstteamRequest request = new firstteamRequest();

		BeeCallback<JSONObject> cb = new BeeCallback<JSONObject>() {
			@Override
			public void callback(String url, JSONObject jo, AjaxStatus status) {
				FirstteamModel.this.callback(url, jo, status);
				try {
					if (jo != null) {
						STATUS result = new STATUS();
						// optJSONObject returns null instead of throwing when status is missing,
						// so this line raises no JSONException.
						result.fromJson(jo.optJSONObject("status"));
						if (result.succeed == 1) {
							ArrayList<TEAMINFO> members = new ArrayList<TEAMINFO>();
							// A missing data array counts as an empty page, so a first-page reply
							// without one clears the list.
							JSONArray ja = jo.optJSONArray("data");
							if (ja != null) {
								for (int i = 0; i < ja.length(); i++) {
									TEAMINFO item = new TEAMINFO();
									// getJSONObject throws when an element is not an object. The
									// catch then drops the whole reply, including the notice to
									// the listeners.
									item.fromJson(ja.getJSONObject(i));
									members.add(item);
								}
							}
							// Rows are gathered into members first, so a reply that fails partway
							// through never changes firstteam.
							if (!more) {
								firstteam.clear();
							}
							firstteam.addAll(members);
						}
						FirstteamModel.this.OnMessageResponse(url, jo, status);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		};

		PAGINATION page = new PAGINATION();
		// The first page is always 1. For more, the page follows the list size, so 8 members give
		// ceil(1.0)+1 = 2.
		page.page = more ? (int) (Math.ceil((firstteam.size() * 1.0 / PAGE_COUNT))) + 1 : 1;
		page.count = PAGE_COUNT;
		request.pagination = page;

		Map<String, Object> params = new HashMap<String, Object>();
		try {
			params.put("json", request.toJson().toString());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		String url = AdConst.getMyselfAddress("Apiucenter", "myoneteamGet");
		if (more) {
			// For more, the page is sent both in the pagination object and as p in the URL.
			url = url + "&p=" + page.page;
		}
		cb.url(url).type(JSONObject.class).header("Cookie", "PHPSESSID=" + shared.getString("sid", "")).params(params);
		aq.ajax(cb);
	}
}
