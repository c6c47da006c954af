/*
 * Loads and edits the user's profile on the server and keeps a copy in the "userdata" preferences.
 * Each of the three request methods fills a request object, puts its JSON text into one form field
 * named "json", adds a PHPSESSID cookie built from the "sid" entry of the "userInfo" preferences,
 * and sends the request through aq. The anonymous BeeCallback first passes the reply to the base
 * callback, then parses it and sets one public status field (plus mydata for a fetch). It then
 * calls OnMessageResponse. Because the reply arrives later, callers should read mydata,
 * responseStatus, setdataStatus or moneyStatus only after that call.
 */
package com.brivovel.ad.model;

import android.content.Context;
import android.content.SharedPreferences;

import com.androidquery.callback.AjaxStatus;
import com.braneza.BeeFramework.model.BaseModel;
import com.braneza.BeeFramework.model.BeeCallback;
import com.braneza.ecmobile.protocol.STATUS;
import com.brivovel.ad.cons.AdConst;
import com.brivovel.ad.protocol.moneydataRequest;
import com.brivovel.ad.protocol.mydataRequest;
import com.brivovel.ad.protocol.mydataResponse;
import com.brivovel.ad.protocol.setdataRequest;
import com.brivovel.ad.protocol.setdataResponse;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class MydataModel extends BaseModel {
	
	/**
	 * Login store; only its "sid" entry is read here, to build the session cookie.
	 */
	private SharedPreferences shared;
	private SharedPreferences.Editor editor;
	/**
	 * user信息
	 */
	private SharedPreferences userDataShared;
	/**
	 * Shared by getMydata and setMydata, which both write profile keys through it and commit.
	 */
	private SharedPreferences.Editor userDataEditor;
	/**
	 * 获取个人信息的response状态
	 */
	public STATUS responseStatus;
	/**
	 * 个人信息
	 */
	public MyData mydata;
	/**
	 * Status of the last setMydata reply, assigned whether or not the edit succeeded.
	 */
	public STATUS setdataStatus;
	public String login_check_res;
	/**
	 * Status of the last setMoneyin reply; it may be null.
	 */
	public STATUS moneyStatus;
	
	public MydataModel(Context context) {
		super(context);
		this.shared = context.getSharedPreferences("userInfo", Context.MODE_PRIVATE);
		this.editor = this.shared.edit();
		
		this.userDataShared = context.getSharedPreferences("userdata", Context.MODE_PRIVATE);
		this.userDataEditor = this.userDataShared.edit();
		// Created once and reused, so fields from the last successful fetch stay until a later
		// fetch overwrites them.
		this.mydata = new MyData();
	}
	/**
	 * 获取个人信息
	 */
	public void getMydata()
	{
		mydataRequest request = new mydataRequest();
		
		BeeCallback<JSONObject> cb = new BeeCallback<JSONObject>()
		{
			@Override
			public void callback(String url, JSONObject jo, AjaxStatus status)
			{
				// Runs for every reply, including one with no body, before any parsing.
				MydataModel.this.callback(url, jo, status);
 				
				try
				{   
					mydataResponse response = new mydataResponse();
					response.fromJson(jo);
					// A null body changes nothing here, and OnMessageResponse is not called.
					if (jo != null)
					{
						// Only succeed == 1 copies the profile. Any other value clears
						// responseStatus to null and leaves mydata unchanged.
						if (response.status.succeed == 1)
						{    
							MydataModel.this.responseStatus = response.status;
							
							MydataModel.this.mydata.mypic = response.mypic;
							MydataModel.this.mydata.name = response.name;
							MydataModel.this.mydata.truename = response.truename;
							MydataModel.this.mydata.gender = response.gender;
							MydataModel.this.mydata.birth = response.birth;
							MydataModel.this.mydata.income = response.income;
							MydataModel.this.mydata.alipay = response.alipay;
							MydataModel.this.mydata.valipay = response.valipay;
							
									
							// Mirrors the profile into "userdata"; income is stored under the key
							// "pay", and account is written from whatever mydata.account already
							// holds.
							userDataEditor.putString("mypic", MydataModel.this.mydata.mypic);
							userDataEditor.putString("account", MydataModel.this.mydata.account);
							userDataEditor.putString("truename", MydataModel.this.mydata.truename);
							userDataEditor.putString("name", MydataModel.this.mydata.name);
							userDataEditor.putString("gender", MydataModel.this.mydata.gender);
							userDataEditor.putString("birth", MydataModel.this.mydata.birth);
							userDataEditor.putString("pay", MydataModel.this.mydata.income);
							userDataEditor.putString("alipay", MydataModel.this.mydata.alipay);
							userDataEditor.putString("valipay", MydataModel.this.mydata.valipay);
							// commit writes synchronously, so the cache is updated before
							// OnMessageResponse below runs.
							userDataEditor.commit();
							
						}
						else
						{
							MydataModel.this.responseStatus = null;
						}
						// Reached on success and failure alike, whenever a body arrived.
						MydataModel.this.OnMessageResponse(url, jo, status);
					}
				}
				catch (JSONException e)
				{
					e.printStackTrace();
				}
			}
		};
		 
		Map<String, String> params = new HashMap<String, String>();
		try{
			
			// If toJson throws, the map stays empty and the request is still sent without the
			// "json" field.
			params.put("json", request.toJson().toString());  
		}catch (JSONException e)
		{
			e.printStackTrace();
		}
		// With no stored sid the header is just "PHPSESSID=".
		cb.url(AdConst.getMyselfAddress("Apiucenter", "myinfoGet")).header("Cookie", "PHPSESSID="+this.shared.getString("sid", "")).type(JSONObject.class).params(params);
		aq.ajax(cb);
	}

	/**
	 * 修改个人信息
	 */
	public void setMydata(final MyData data,File myfile)
	{
		setdataRequest request = new setdataRequest();
		BeeCallback<JSONObject> cb = new BeeCallback<JSONObject>()
		{
			@Override
			public void callback(String url, JSONObject jo, AjaxStatus status)
			{
				MydataModel.this.callback(url, jo, status);
				
				try
				{   
					setdataResponse response = new setdataResponse();
					response.fromJson(jo);
					if (jo != null)
					{
						// The cache is filled from the caller's data, not from the response. It is
						// written only when the server accepted the edit.
						if (response.status.succeed == 1)
						{    
							userDataEditor.putString("mypic", data.mypic);
							userDataEditor.putString("account", data.account);
							userDataEditor.putString("truename", data.truename);
							userDataEditor.putString("name", data.name);
							userDataEditor.putString("gender", data.gender);
							userDataEditor.putString("birth", data.birth);
							userDataEditor.putString("pay", data.income);
							userDataEditor.commit();
							MydataModel.this.setdataStatus = response.status;
						}
						else
						{
							// Both branches store response.status, so callers must test succeed
							// themselves.
							MydataModel.this.setdataStatus = response.status;
						}
						MydataModel.this.OnMessageResponse(url, jo, status);
					}
				}
				catch (JSONException e)
				{
					e.printStackTrace();
				}
			}
		};
		
		
		// Only name, gender, birth and income are sent; mypic, account and truename are still
		// written to the cache on success.
		request.name = data.name;
		request.gender = data.gender;
		request.birth = data.birth;
		request.income = data.income;
		
		// Object values let the File sit beside the JSON string.
		Map<String, Object> params = new HashMap<String, Object>();
		try{			
			params.put("json", request.toJson().toString());
			// This put comes after toJson in the same try, so if serialization throws, myfile is
			// not added either.
			params.put("myfile", myfile);
			
		} catch (JSONException e)
		{
			e.printStackTrace();
		}
		// Unlike the other requests, this one also adds an "enctype" header.
		cb.url(AdConst.getMyselfAddress("Apiucenter", "myinfoPost")).header("enctype", "multipart/form-data").header("Cookie", "PHPSESSID="+this.shared.getString("sid", "")).type(JSONObject.class).params(params);
		aq.ajax(cb); 
	}
	
	/**
	 * 信息绑定
	 */
	public void setMoneyin(final MyData data)
	{
		// Sends only truename and alipay taken from data; the reply is parsed with
		// setdataResponse, and nothing is cached locally.
		moneydataRequest request = new moneydataRequest();
		BeeCallback<JSONObject> cb = new BeeCallback<JSONObject>()
		{
			@Override
			public void callback(String url, JSONObject jo, AjaxStatus status)
			{
				MydataModel.this.callback(url, jo, status);
				
				try
				{   
					setdataResponse response = new setdataResponse();
					response.fromJson(jo);
					if (jo != null)
					{
						// Both branches assign the same value, so moneyStatus is response.status,
						// null or not; callers must check it.
						if (response.status != null)
						{    
							MydataModel.this.moneyStatus = response.status;
						}
						else
						{
							MydataModel.this.moneyStatus = response.status;
						}
						MydataModel.this.OnMessageResponse(url, jo, status);
					}
				}
				catch (JSONException e)
				{
					e.printStackTrace();
				}
			}
		};
		
		request.truename = data.truename;
		request.alipay = data.alipay;
		
		Map<String, Object> params = new HashMap<String, Object>();
		try{			
			params.put("json", request.toJson().toString());
		} catch (JSONException e)
		{
			e.printStackTrace();
		}
		cb.url(AdConst.getMyselfAddress("Apiucenter", "myalipayPost")).header("Cookie", "PHPSESSID="+this.shared.getString("sid", "")).type(JSONObject.class).params(params);
		aq.ajax(cb); 
	}
}
