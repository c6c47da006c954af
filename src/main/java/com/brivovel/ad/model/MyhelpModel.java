/*
 * Sends a help request built from a MYHELP object to the server and records whether the server
 * accepted it. gethelp copies the MYHELP fields into a request, sends its JSON as the "json" form
 * field with the session cookie taken from "userInfo", and returns at once. When the reply
 * arrives, the callback sets responseStatus and then calls OnMessageResponse.
 */
package com.brivovel.ad.model;

import android.content.Context;
import android.content.SharedPreferences;

import com.androidquery.callback.AjaxStatus;
import com.braneza.BeeFramework.model.BaseModel;
import com.braneza.BeeFramework.model.BeeCallback;
import com.braneza.ecmobile.protocol.STATUS;
import com.brivovel.ad.cons.AdConst;
import com.brivovel.ad.protocol.MYHELP;
import com.brivovel.ad.protocol.myhelpRequest;
import com.brivovel.ad.protocol.myhelpResponse;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class MyhelpModel extends BaseModel {
	private SharedPreferences shared;
	private SharedPreferences.Editor editor;
	/**
	 * Null before any reply and after a failed one; holds the status only after a reply with
	 * succeed == 1.
	 */
	public STATUS responseStatus;
	public String login_check_res;
	
	public MyhelpModel(Context context)
	{
		super(context);
		this.shared = context.getSharedPreferences("userInfo", Context.MODE_PRIVATE);
		this.editor = shared.edit();
	}

	/**
	 * 提交问题帮助
	 */
	public void gethelp(MYHELP help)
	{
		myhelpRequest request = new myhelpRequest();
		
		BeeCallback<JSONObject> cb = new BeeCallback<JSONObject>()
		{
			@Override
			public void callback(String url, JSONObject jo, AjaxStatus status)
			{
				// Base handling runs first for every reply, even one with a null body.
				MyhelpModel.this.callback(url, jo, status);
 				
				try
				{   
					myhelpResponse response = new myhelpResponse();
					response.fromJson(jo);
					// With a null body neither responseStatus nor OnMessageResponse is touched.
					if (jo != null)
					{
						if (response.status.succeed == 1)
						{    
							MyhelpModel.this.responseStatus = response.status;
						}
						else
						{
							MyhelpModel.this.responseStatus = null;
						}
						MyhelpModel.this.OnMessageResponse(url, jo, status);
					}
				}
				catch (JSONException e)
				{
					e.printStackTrace();
				}
			}
		};
		// help must not be null, since its seven fields are read directly and copied without
		// checks.
		request.contact = help.contact;
		request.content = help.content;
		request.ip = help.ip;
		request.phonemodel = help.phonemodel;
		request.androidver = help.androidver;
		request.phoneresol = help.phoneresol;
		request.phonever = help.phonever;
		Map<String, String> params = new HashMap<String, String>();
		try{
			
			// A serialization failure leaves params empty, but the request below is still sent.
			params.put("json", request.toJson().toString());  
		}catch (JSONException e)
		{
			e.printStackTrace();
		}
		// The cookie is "PHPSESSID=" followed by the stored sid, or nothing if none is stored.
		cb.url(AdConst.getMyselfAddress("Apiucenter", "myhelpPost")).header("Cookie", "PHPSESSID="+this.shared.getString("sid","")).type(JSONObject.class).params(params);
		aq.ajax(cb);
	}
}
