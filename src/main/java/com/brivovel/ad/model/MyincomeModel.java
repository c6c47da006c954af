/*
 * Fetches four income totals for the logged-in user and caches them. getMyIncome sends an empty
 * request object as the "json" field with the session cookie from "userInfo". The callback copies
 * moneyteam, moneytask, moneybusiness and moneyother into public fields and into the same
 * "userInfo" preferences, then calls OnMessageResponse.
 */
package com.brivovel.ad.model;

import android.content.Context;
import android.content.SharedPreferences;

import com.androidquery.callback.AjaxStatus;
import com.braneza.BeeFramework.model.BaseModel;
import com.braneza.BeeFramework.model.BeeCallback;
import com.braneza.ecmobile.protocol.STATUS;
import com.brivovel.ad.cons.AdConst;
import com.brivovel.ad.protocol.myincomeRequest;
import com.brivovel.ad.protocol.myincomeResponse;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class MyincomeModel extends BaseModel {
	private SharedPreferences shared;
	private SharedPreferences.Editor editor;
	/**
	 * Assigned from the parsed reply before the null-body check, so every reply updates it,
	 * failures included.
	 */
	public STATUS responseStatus;
	/**
	 * These four hold the last successful values; a failed reply does not reset them.
	 */
	public String moneyteam;
	public String moneytask;
	public String moneybusiness;
	public String moneyother;
	public MyincomeModel(Context context) {
		super(context);
		this.shared = context.getSharedPreferences("userInfo", Context.MODE_PRIVATE);
		this.editor = this.shared.edit();  		
	}
	//获取收入数据
	public void getMyIncome()
	{
		
		myincomeRequest request = new myincomeRequest(); 

		
		BeeCallback<JSONObject> cb = new BeeCallback<JSONObject>()
		{ 
			@Override 
			public void callback(String url, JSONObject jo, AjaxStatus status)
			{  
				MyincomeModel.this.callback(url, jo, status);
 				 	   	  	 	   
				try 
				{
					myincomeResponse response = new myincomeResponse();
					response.fromJson(jo);
					MyincomeModel.this.responseStatus = response.status;
					if (jo != null)
					{ 
						// On any succeed value other than 1 the money fields keep their old
						// values, but OnMessageResponse still runs below.
						if (response.status.succeed == 1)
						{   
							 
							MyincomeModel.this.moneyteam = response.moneyteam;   
							MyincomeModel.this.moneytask = response.moneytask;   
							MyincomeModel.this.moneybusiness = response.moneybusiness;   
							MyincomeModel.this.moneyother = response.moneyother;   
																			
							//保存收入信息
							editor.putString("moneyteam", MyincomeModel.this.moneyteam);
							editor.putString("moneytask", MyincomeModel.this.moneytask);
							editor.putString("moneybusiness", MyincomeModel.this.moneybusiness);
							editor.putString("moneyother", MyincomeModel.this.moneyother);
							editor.commit(); 					
						}  
						 
						MyincomeModel.this.OnMessageResponse(url, jo, status);
					}
				}  
				catch (JSONException e)
				{
					e.printStackTrace();
				}  
			}
		};    
		Map<String, String> params = new HashMap<String, String>();
		try
		{

			// The request carries no fields set here, so only its default JSON is sent.
			params.put("json", request.toJson().toString());  
		} 
		catch (JSONException e)
		{
			e.printStackTrace();
		}
		// Without a stored sid the cookie becomes "PHPSESSID=".
		cb.url(AdConst.getMyselfAddress("Apiucenter", "mymoneyGet")).header("Cookie", "PHPSESSID="+this.shared.getString("sid", "")).type(JSONObject.class).params(params); 
		aq.ajax(cb);
	}
	
}
