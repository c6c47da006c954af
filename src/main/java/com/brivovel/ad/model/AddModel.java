/*
 * Drives the user-tag and user-info requests over HTTP through the BeeFramework model base. Each
 * public method builds a request object, serializes it into a "json" form parameter and posts it
 * with the session cookie. It then handles the reply in a callback, which updates this model's
 * public status and data fields before calling OnMessageResponse. The word list is shared: tagSet
 * appends to it and tagget replaces it. Callers should therefore read the fields only after the
 * response message arrives.
 */
package com.brivovel.ad.model;

import android.content.Context;
import android.content.SharedPreferences;

import com.androidquery.callback.AjaxStatus;
import com.braneza.BeeFramework.model.BaseModel;
import com.braneza.BeeFramework.model.BeeCallback;
import com.braneza.ecmobile.protocol.STATUS;
import com.brivovel.ad.cons.AdConst;
import com.brivovel.ad.protocol.TAG;
import com.brivovel.ad.protocol.dataRequest;
import com.brivovel.ad.protocol.dataResponse;
import com.brivovel.ad.protocol.tagResponse;
import com.brivovel.ad.protocol.tagdelRequest;
import com.brivovel.ad.protocol.tagdelResponse;
import com.brivovel.ad.protocol.tagsetRequest;
import com.brivovel.ad.protocol.tagsetResponse;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class AddModel extends BaseModel {
	
	/**
	 * Reads the "userInfo" preferences, whose "sid" entry supplies the PHP session cookie for
	 * every request.
	 */
	private SharedPreferences shared;
	private SharedPreferences.Editor editor;
    /**
     * Each status belongs to one request method: setStatus to tagSet, delStatus to tagDel,
     * getStatus to dataget and tagStatus to tagget. A null value marks a failed reply for every
     * method except tagDel.
     */
    public STATUS setStatus;
	public STATUS delStatus;
	public STATUS getStatus;
	public STATUS tagStatus;
	
	/**
	 * Current tag list. tagSet adds one tag on success; tagget replaces the whole list or clears
	 * it.
	 */
	public ArrayList<TAG> word = new ArrayList<TAG>();
	public String code = "";
	public String name = "";
	public String phone = "";
	public String birth = "";
	public String sex = "";
	
	
	/**
	 * Opens the preferences once here; every request method reads the session id through this
	 * handle.
	 */
	public AddModel(Context context) {
		super(context);
		shared = context.getSharedPreferences("userInfo", Context.MODE_PRIVATE);
		editor = shared.edit();
	}
	
	public void tagSet(String id, String tag){
		
		BeeCallback<JSONObject> cb = new BeeCallback<JSONObject>() {
			// The base callback runs before the reply is parsed and stored, so it sees none of
			// this reply's field updates.
			public void callback(String url, JSONObject jo, AjaxStatus status) {
				AddModel.this.callback(url, jo, status);
				try
                {
					tagsetResponse response = new tagsetResponse();
					response.fromJson(jo);
					// Nothing is stored and no message is sent when the reply body is null.
					if (jo != null) {
						// A reply counts as successful only when succeed equals 1. On success, the
						// returned tag is appended, so a repeated call can add the same tag twice.
						if (response.status.succeed == 1) {
							setStatus = response.status;
							word.add(response.tag);
						}else{
							setStatus = null;
						}
						AddModel.this.OnMessageResponse(url, jo, status);
					}
                }catch (JSONException e){
                    e.printStackTrace();
                }
				
			}
		};
		
		tagsetRequest request = new tagsetRequest();
		request.tag_id = id;
		request.tag = tag;
		
		// The endpoint address comes from AdConst, built from a controller name and an action
		// name.
		String url = AdConst.getMyselfAddress("Apiusertag", "usertagPost");
		Map<String ,Object> params = new HashMap<String, Object>();
		try {
			params.put("json", request.toJson().toString());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// With no saved sid, the cookie is sent as "PHPSESSID=" with an empty value.
		cb.url(url).type(JSONObject.class).header("Cookie", "PHPSESSID=" + shared.getString("sid", "")).params(params);
		aq.ajax(cb);
	}
	
	/**
	 * Deletes a tag by id. The word list is not touched here, so callers must refresh it, for
	 * example with tagget.
	 */
	public void tagDel(String id){
		
		BeeCallback<JSONObject> cb = new BeeCallback<JSONObject>() {
			public void callback(String url, JSONObject jo, AjaxStatus status) {
				AddModel.this.callback(url, jo, status);
				try
                {
					tagdelResponse response = new tagdelResponse();
					response.fromJson(jo);
					if (jo != null) {
						// Both branches store the reply status, so delStatus is never set to null
						// here; callers read succeed to tell outcomes apart.
						if (response.status.succeed == 1) {
							delStatus = response.status;
						}else{
							delStatus = response.status;
						}
						AddModel.this.OnMessageResponse(url, jo, status);
					}
                }catch (JSONException e){
                    e.printStackTrace();
                }
				
			}
		};
		
		tagdelRequest request = new tagdelRequest();
		request.tag_id = id;
		
		String url = AdConst.getMyselfAddress("Apiusertag", "usertagDel");
		Map<String ,Object> params = new HashMap<String, Object>();
		try {
			params.put("json", request.toJson().toString());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		cb.url(url).type(JSONObject.class).header("Cookie", "PHPSESSID=" + shared.getString("sid", "")).params(params);
		aq.ajax(cb);
	}
	
	/**
	 * Fetches the profile fields for the given id into code, name, phone, birth and sex.
	 */
	public void dataget(String id){
		
		BeeCallback<JSONObject> cb = new BeeCallback<JSONObject>() {
			public void callback(String url, JSONObject jo, AjaxStatus status) {
				AddModel.this.callback(url, jo, status);
				try
                {
					dataResponse response = new dataResponse();
					response.fromJson(jo);
					if (jo != null) {
						if (response.status.succeed == 1) {
							getStatus = response.status;
							code = response.code;
							name = response.name;
						    phone = response.phone;
						    birth = response.birth;
						    sex = response.sex;
						}else{
							// On failure every profile field is reset to an empty string, so stale
							// values from an earlier reply do not remain.
							getStatus = null;
							code = "";
							name = "";
						    phone = "";
						    birth = "";
						    sex = "";
						}
						AddModel.this.OnMessageResponse(url, jo, status);
					}
                }catch (JSONException e){
                    e.printStackTrace();
                }
				
			}
		};
		
		dataRequest request = new dataRequest();
		request.data_id = id;
		
		String url = AdConst.getMyselfAddress("Apiusertag", "userinfoGet");
		Map<String ,Object> params = new HashMap<String, Object>();
		try {
			params.put("json", request.toJson().toString());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		cb.url(url).type(JSONObject.class).header("Cookie", "PHPSESSID=" + shared.getString("sid", "")).params(params);
		aq.ajax(cb);
	}
	
	/**
	 * Loads the tag list for an id. The request reuses dataRequest, so it sends the same payload
	 * shape as dataget.
	 */
	public void tagget(String id){
		
		BeeCallback<JSONObject> cb = new BeeCallback<JSONObject>() {
			public void callback(String url, JSONObject jo, AjaxStatus status) {
				AddModel.this.callback(url, jo, status);
				try
                {
					tagResponse response = new tagResponse();
					response.fromJson(jo);
					if (jo != null) {
						if (response.status.succeed == 1) {
							tagStatus = response.status;
							// A successful reply with no tags or a null list leaves the previous
							// word contents in place; only a non-empty list replaces them.
							if(response.data != null && response.data.size()>0){
								word.clear();
								word.addAll(response.data);
							}
						}else{
							// A failed reply empties the list and nulls tagStatus.
							word.clear();
							tagStatus = null;
						}
						AddModel.this.OnMessageResponse(url, jo, status);
					}
                }catch (JSONException e){
                    e.printStackTrace();
                }
				
			}
		};
		
		dataRequest request = new dataRequest();
		request.data_id = id;
		
		String url = AdConst.getMyselfAddress("Apiusertag", "usertagGet");
		Map<String ,Object> params = new HashMap<String, Object>();
		try {
			params.put("json", request.toJson().toString());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		cb.url(url).type(JSONObject.class).header("Cookie", "PHPSESSID=" + shared.getString("sid", "")).params(params);
		aq.ajax(cb);
	}

}
