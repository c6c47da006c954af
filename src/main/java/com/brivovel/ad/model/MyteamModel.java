/*
 * Loads two "Apiucenter" replies for the team screen: the per-level team summary into myteam and
 * the introducer's word into teamword. Both callbacks run the base callback first. They store
 * their result only when the reply reports success, leaving earlier data in place otherwise.
 */
package com.brivovel.ad.model;

import android.content.Context;
import android.content.SharedPreferences;

import com.androidquery.callback.AjaxStatus;
import com.braneza.BeeFramework.model.BaseModel;
import com.braneza.BeeFramework.model.BeeCallback;
import com.braneza.ecmobile.protocol.SESSION;
import com.braneza.ecmobile.protocol.STATUS;
import com.brivovel.ad.cons.AdConst;
import com.brivovel.ad.protocol.TEAM;
import com.brivovel.ad.protocol.myteamRequest;
import com.brivovel.ad.protocol.wordgetRequest;
import com.brivovel.ad.protocol.wordgetResponse;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 我的团队: the summary of each team level, and the introducer's team word.
 */
public class MyteamModel extends BaseModel {
	private SharedPreferences shared;
	private SharedPreferences.Editor editor;

	/**
	 * One entry a level; the screen shows the first five.
	 */
	public ArrayList<TEAM> myteam = new ArrayList<TEAM>();
	/**
	 * Null until the first successful teamAdwordGet reply; later failures keep the last word.
	 */
	public TEAMWORD teamword;

	public MyteamModel(Context context) {
		super(context);
		shared = context.getSharedPreferences("userInfo", Context.MODE_PRIVATE);
		editor = shared.edit();
	}

	public void getMyteamData() {
		myteamRequest request = new myteamRequest();

		BeeCallback<JSONObject> cb = new BeeCallback<JSONObject>() {
			@Override
			public void callback(String url, JSONObject jo, AjaxStatus status) {
				MyteamModel.this.callback(url, jo, status);
				try {
					if (jo != null) {
						STATUS result = new STATUS();
						result.fromJson(jo.optJSONObject("status"));
						if (result.succeed == 1) {
							ArrayList<TEAM> teams = new ArrayList<TEAM>();
							JSONArray ja = jo.optJSONArray("data");
							if (ja != null) {
								for (int i = 0; i < ja.length(); i++) {
									TEAM item = new TEAM();
									// A malformed entry throws to the catch before myteam is
									// cleared, so the old levels survive.
									item.fromJson(ja.getJSONObject(i));
									teams.add(item);
								}
							}
							// The whole list is replaced on each success, with no paging; a
							// successful reply with no data array leaves myteam empty.
							myteam.clear();
							myteam.addAll(teams);
							// The screen reads the levels at once, so only a success is told.
							MyteamModel.this.OnMessageResponse(url, jo, status);
						}
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		};

		// Unlike the other requests here, this one carries the shared SESSION object in its body
		// as well as the cookie.
		request.session = SESSION.getInstance();
		Map<String, Object> params = new HashMap<String, Object>();
		try {
			params.put("json", request.toJson().toString());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		cb.url(AdConst.getMyselfAddress("Apiucenter", "myteamGet")).type(JSONObject.class).header("Cookie", "PHPSESSID=" + shared.getString("sid", "")).params(params);
		aq.ajax(cb);
	}

	/**
	 * 介绍人队宣
	 */
	public void getteamWord() {
		wordgetRequest request = new wordgetRequest();

		BeeCallback<JSONObject> cb = new BeeCallback<JSONObject>() {
			@Override
			public void callback(String url, JSONObject jo, AjaxStatus status) {
				MyteamModel.this.callback(url, jo, status);
				try {
					wordgetResponse response = new wordgetResponse();
					response.fromJson(jo);
					if (jo != null) {
						// Here the status comes from the parsed response rather than from jo's
						// "status" object directly.
						if (response.status.succeed == 1) {
							teamword = response.teamword;
							// The screen reads teamword's fields at once, so only a success is
							// told.
							MyteamModel.this.OnMessageResponse(url, jo, status);
						}
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		};

		// The body is whatever an empty wordgetRequest serializes to; no field is set on it.
		Map<String, Object> params = new HashMap<String, Object>();
		try {
			params.put("json", request.toJson().toString());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		cb.url(AdConst.getMyselfAddress("Apiucenter", "teamAdwordGet")).type(JSONObject.class).header("Cookie", "PHPSESSID=" + shared.getString("sid", "")).params(params);
		aq.ajax(cb);
	}
}
