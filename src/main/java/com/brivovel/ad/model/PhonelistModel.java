/*
 * Pages the users linked to one ad from an "Apiadpub" list chosen by type. Both public calls
 * derive an address and a page. request then posts the ad id as cid, with the pagination in a json
 * field and the session cookie, and merges parsed PHONE entries into phonelist on success.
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
import com.brivovel.ad.protocol.phonelistRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Loads the users who came back to ("back") or collected ("collect") one ad into phonelist,
 * PAGE_COUNT (8) per page. The first page replaces the list and later pages are appended.
 */
public class PhonelistModel extends BaseModel {
	private SharedPreferences shared;
	private SharedPreferences.Editor editor;

	public ArrayList<PHONE> phonelist = new ArrayList<PHONE>();
	public STATUS responseStatus;

	private final static int PAGE_COUNT = 8;

	public PhonelistModel(Context context) {
		super(context);
		shared = context.getSharedPreferences("userInfo", Context.MODE_PRIVATE);
		editor = shared.edit();
	}

	/**
	 * Any type other than "back" selects the collect list.
	 */
	private String address(String type) {
		return AdConst.getMyselfAddress("Apiadpub", type.equals("back") ? "adBackList" : "adCollectList");
	}

	public void getPhonelist(String type, String id) {
		request(address(type), id, 1, true);
	}

	public void getMore(String type, String id) {
		// Derived from phonelist's size: 8 held gives ceil(1.0)+1 = 2, and 9 held gives
		// ceil(1.125)+1 = 3.
		int page = (int) Math.ceil(phonelist.size() * 1.0 / PAGE_COUNT) + 1;
		// Later pages name the page both as p in the query and in the json pagination, while the
		// first page has no p.
		request(address(type) + "&p=" + page, id, page, false);
	}

	private void request(String url, String id, int page, final boolean first) {
		phonelistRequest request = new phonelistRequest();
		BeeCallback<JSONObject> cb = new BeeCallback<JSONObject>() {
			public void callback(String url, JSONObject jo, AjaxStatus status) {
				PhonelistModel.this.callback(url, jo, status);
				try {
					if (jo != null) {
						STATUS replyStatus = new STATUS();
						replyStatus.fromJson(jo.optJSONObject("status"));
						// responseStatus follows every reply with a body, so a failed later page
						// replaces the success of the first.
						responseStatus = replyStatus;
						if (replyStatus.succeed == 1) {
							ArrayList<PHONE> phones = new ArrayList<PHONE>();
							JSONArray data = jo.optJSONArray("data");
							if (data != null) {
								for (int i = 0; i < data.length(); i++) {
									PHONE phone = new PHONE();
									phone.fromJson(data.getJSONObject(i));
									phones.add(phone);
								}
							}
							// first clears the list only on success; a failed first page keeps the
							// previous ad's entries.
							if (first) {
								phonelist.clear();
							}
							phonelist.addAll(phones);
						}
						OnMessageResponse(url, jo, status);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		};

		PAGINATION pagination = new PAGINATION();
		pagination.page = page;
		pagination.count = PAGE_COUNT;
		request.pagination = pagination;
		// cid carries the ad id for both list types.
		request.cid = id;

		Map<String, Object> params = new HashMap<String, Object>();
		try {
			params.put("json", request.toJson().toString());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		cb.url(url).type(JSONObject.class)
				.header("Cookie", "PHPSESSID=" + shared.getString("sid", ""))
				.params(params);
		aq.ajax(cb);
	}
}
