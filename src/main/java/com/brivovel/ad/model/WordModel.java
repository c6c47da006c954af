/*
 * Sends a TEAMWORD value to the server and reads it back, using the BeeFramework ajax query.
 * wordSet posts the caller's TEAMWORD as a JSON string together with a file in one multipart
 * request. wordget loads the stored value into the public teamword field. Both requests send the
 * session id stored under "sid" in the "userInfo" preferences as a PHPSESSID cookie. Both
 * callbacks first pass the reply to BaseModel.callback, then record the reply status in a public
 * field, then notify listeners through OnMessageResponse.
 */
package com.brivovel.ad.model;

import android.content.Context;
import android.content.SharedPreferences;

import com.androidquery.callback.AjaxStatus;
import com.braneza.BeeFramework.model.BaseModel;
import com.braneza.BeeFramework.model.BeeCallback;
import com.braneza.ecmobile.protocol.STATUS;
import com.brivovel.ad.cons.AdConst;
import com.brivovel.ad.protocol.wordgetRequest;
import com.brivovel.ad.protocol.wordgetResponse;
import com.brivovel.ad.protocol.wordsetRequest;
import com.brivovel.ad.protocol.wordsetResponse;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class WordModel extends BaseModel {
	private SharedPreferences shared;
	private SharedPreferences.Editor editor;

	/**
	 * Starts as an empty TEAMWORD. wordget replaces it on success and sets it to null when succeed
	 * is not 1, so readers must allow for null.
	 */
	public TEAMWORD teamword;
	public STATUS responseStatus;
	public STATUS getStatus;

	public WordModel(Context context) {
		super(context);
		shared = context.getSharedPreferences("userInfo", Context.MODE_PRIVATE);
		editor = shared.edit();
		teamword = new TEAMWORD();
	}

	/**
	 * The file goes into the same params map as the JSON string, and the request carries a
	 * multipart header. Callers read responseStatus once OnMessageResponse fires.
	 */
	public void wordSet(TEAMWORD word,File file) {
		wordsetRequest request = new wordsetRequest();
		BeeCallback<JSONObject> cb = new BeeCallback<JSONObject>() {
			public void callback(String url, JSONObject jo, AjaxStatus status) {

				WordModel.this.callback(url, jo, status);
				try {
					wordsetResponse response = new wordsetResponse();
					response.fromJson(jo);
					// The status is recorded only when a body arrived. With no body,
					// responseStatus is cleared and listeners are not called.
					if (jo != null) {
						responseStatus = response.status;
						OnMessageResponse(url, jo, status);
					} else {
						responseStatus = null;

					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		};

		request.teamword = word;

		Map<String, Object> params = new HashMap<String, Object>();
		try {
			// Both entries are put inside one try, so a JSONException from toJson also leaves the
			// file out of the map.
			params.put("json", request.toJson().toString());
			params.put("myfile", file);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		cb.url(AdConst.getMyselfAddress("Apiucenter", "AdwordPost"))
				.header("enctype", "multipart/form-data").type(JSONObject.class)
				.header("Cookie", "PHPSESSID=" + shared.getString("sid", ""))
				.params(params);
		aq.ajax(cb);
	}

	public void wordget() {
		wordgetRequest request = new wordgetRequest();
		BeeCallback<JSONObject> cb = new BeeCallback<JSONObject>() {
			public void callback(String url, JSONObject jo, AjaxStatus status) {

				WordModel.this.callback(url, jo, status);

				try {
					wordgetResponse response = new wordgetResponse();
					response.fromJson(jo);
					if (jo != null) {
						// When succeed is 1 and the reply carries no teamword, the previous value
						// is kept. Any other succeed value sets both teamword and getStatus to
						// null.
						if (response.status.succeed == 1) {
							if (response.teamword != null) {
								teamword = response.teamword;
							}
							getStatus = response.status;
						} else {
							teamword=null;
							getStatus=null;
						}
						// Listeners are told on success and on failure alike, but not when jo is
						// null.
						OnMessageResponse(url, jo, status);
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

		cb.url(AdConst.getMyselfAddress("Apiucenter", "myAdwordGet")).type(JSONObject.class)
				.header("Cookie", "PHPSESSID=" + shared.getString("sid", ""))
				.params(params);
		aq.ajax(cb);
	}
}
