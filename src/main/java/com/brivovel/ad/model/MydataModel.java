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

/**
 * Model for the current user's own profile. It fetches the profile, posts edits with a file and
 * binds payout details. Every request sends the stored "sid" as the PHPSESSID cookie.
 */
public class MydataModel extends BaseModel {
	
	/**
	 * The "userInfo" preferences, read here only for the "sid" session id.
	 */
	private SharedPreferences shared;
	private SharedPreferences.Editor editor;
	/**
	 * user信息
	 */
	private SharedPreferences shared1;
	/**
	 * Editor for the "userdata" preferences, where fetched or edited profile fields are cached.
	 */
	private SharedPreferences.Editor editor1;
	/**
	 * 获取个人信息的response状态
	 */
	public STATUS responseStatus;
	/**
	 * 个人信息
	 */
	public MyData mydata;
	public STATUS setdataStatus;
	public String login_check_res;
	public STATUS moneyStatus;
	
	public MydataModel(Context context) {
		super(context);
		this.shared = context.getSharedPreferences("userInfo", Context.MODE_PRIVATE);
		this.editor = this.shared.edit();
		
		this.shared1 = context.getSharedPreferences("userdata", Context.MODE_PRIVATE);
		this.editor1 = this.shared1.edit();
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
				MydataModel.this.callback(url, jo, status);
 				
				try
				{   
					mydataResponse response = new mydataResponse();
					response.fromJson(jo);
					// Listeners are notified only when a body arrived. With a null body, fields,
					// cache and responseStatus all stay as they were.
					if (jo != null)
					{
						// A succeed value of 1 keeps the status. Any other value sets
						// responseStatus to null, so callers can test for null.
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
							
									
							editor1.putString("mypic", MydataModel.this.mydata.mypic);
							// The response does not set account, so the value already held in
							// mydata is what gets written.
							editor1.putString("account", MydataModel.this.mydata.account);
							editor1.putString("truename", MydataModel.this.mydata.truename);
							editor1.putString("name", MydataModel.this.mydata.name);
							editor1.putString("gender", MydataModel.this.mydata.gender);
							editor1.putString("birth", MydataModel.this.mydata.birth);
							// income is cached under the key "pay", not "income".
							editor1.putString("pay", MydataModel.this.mydata.income);
							editor1.putString("alipay", MydataModel.this.mydata.alipay);
							editor1.putString("valipay", MydataModel.this.mydata.valipay);
							editor1.commit();
							
						}
						else
						{
							MydataModel.this.responseStatus = null;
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
		 
		Map<String, String> params = new HashMap<String, String>();
		try{
			
			// If serializing fails, the request is still sent, without the "json" parameter.
			params.put("json", request.toJson().toString());  
		}catch (JSONException e)
		{
			e.printStackTrace();
		}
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
							editor1.putString("mypic", data.mypic);
							editor1.putString("account", data.account);
							editor1.putString("truename", data.truename);
							editor1.putString("name", data.name);
							editor1.putString("gender", data.gender);
							editor1.putString("birth", data.birth);
							editor1.putString("pay", data.income);
							editor1.commit();
							MydataModel.this.setdataStatus = response.status;
						}
						else
						{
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
		
		
		// Only these four fields are posted. mypic, account and truename are cached above but
		// never sent.
		request.name = data.name;
		request.gender = data.gender;
		request.birth = data.birth;
		request.income = data.income;
		
		Map<String, Object> params = new HashMap<String, Object>();
		try{			
			params.put("json", request.toJson().toString());
			// The file is sent as a multipart part next to the JSON text.
			params.put("myfile", myfile);
			
		} catch (JSONException e)
		{
			e.printStackTrace();
		}
		cb.url(AdConst.getMyselfAddress("Apiucenter", "myinfoPost")).header("enctype", "multipart/form-data").header("Cookie", "PHPSESSID="+this.shared.getString("sid", "")).type(JSONObject.class).params(params);
		aq.ajax(cb); 
	}
	
	/**
	 * 信息绑定
	 */
	public void setMoneyin(final MyData data)
	{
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
						if (response.status != null)
						{    
							// Nothing is cached for this call; moneyStatus is the only record of
							// the outcome.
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
		
		// Only truename and alipay are sent for binding.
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
