/*
 * Fetches the user's summary (balance, team, total, level, avatar, name, mobile) and caches most
 * of it in "userInfo". getUserInfo attaches the current SESSION both inside the request JSON and
 * as a PHPSESSID cookie. On success the callback fills the public fields, commits them to
 * preferences and calls OnMessageResponse. On failure it resets the money fields and does not
 * notify anyone.
 */
package com.brivovel.ad.model;

import android.content.Context;
import android.content.SharedPreferences;

import com.androidquery.callback.AjaxStatus;
import com.braneza.BeeFramework.model.BaseModel;
import com.braneza.BeeFramework.model.BeeCallback;
import com.braneza.ecmobile.protocol.SESSION;
import com.braneza.ecmobile.protocol.USER;
import com.brivovel.ad.cons.AdConst;
import com.brivovel.ad.protocol.userinfoRequest;
import com.brivovel.ad.protocol.userinfoResponse;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class UserInfoModel extends BaseModel {       
	private SharedPreferences shared;
	private SharedPreferences.Editor editor;
	/**
	 * 货币
	 */
	public String money;
	public String myteam;
	public String totalmoney;
	/**
	 * Kept in memory only; it is never written to preferences.
	 */
	public String head;
	public String name;
	public String mobile;
	public String level;
	public USER user;
	public static final int RANK_LEVEL_NORMAL = 0;   
	public static final int RANK_LEVEL_VIP = 1;
	
	public UserInfoModel(Context context)
	{
		super(context);
		this.shared = context.getSharedPreferences("userInfo", Context.MODE_PRIVATE);
		this.editor = this.shared.edit();
	}
	  
	public void getUserInfo()
	{
		userinfoRequest request = new userinfoRequest();
		
		BeeCallback<JSONObject> cb = new BeeCallback<JSONObject>()
		{
			@Override
			public void callback(String url, JSONObject jo, AjaxStatus status)
			{
				UserInfoModel.this.callback(url, jo, status);
				try
				{   
					userinfoResponse response = new userinfoResponse();
					response.fromJson(jo);
					
					if (jo != null)
					{
						// Only this branch notifies listeners; on failure or a null body
						// OnMessageResponse is never called.
						if (response.status.succeed == 1)
						{
							UserInfoModel.this.money  = response.money;  
							UserInfoModel.this.myteam = response.myteams;
							UserInfoModel.this.totalmoney = response.totalmoney;
							UserInfoModel.this.level = response.level;  
							UserInfoModel.this.head = response.head; 
							UserInfoModel.this.name = response.name; 
							UserInfoModel.this.mobile = response.mobile; 
	
							// The +"" turns a null into "null": if response.myteams is null,
							// "myteam" becomes "null".
							editor.putString("myteam", UserInfoModel.this.myteam+"");
							editor.putString("money", UserInfoModel.this.money+"");
							editor.putString("totalmoney", UserInfoModel.this.totalmoney+"");
							// These three are stored without +"", and putString with null removes
							// the key instead.
							editor.putString("level", UserInfoModel.this.level);
							editor.putString("name", UserInfoModel.this.name);
							editor.putString("mobile", UserInfoModel.this.mobile);
							editor.commit();
							UserInfoModel.this.OnMessageResponse(url, jo, status);  
						}
						else
						{
							// Reset values for failure; level, name and mobile keep whatever they
							// held before.
							UserInfoModel.this.money  = "0";
							UserInfoModel.this.myteam = "0";
							UserInfoModel.this.totalmoney = "0";
							UserInfoModel.this.head = "";
						}  						
					}
				}
				catch (JSONException e)
				{
					e.printStackTrace();
				}
			}
		};
		 
		// The session goes inside the JSON body as well as in the Cookie header below.
		request.session = SESSION.getInstance();
		
		Map<String, String> params = new HashMap<String, String>();
		try
		{	
			// If serialization fails the exception is dropped and the request is sent without
			// "json".
			params.put("json", request.toJson().toString());
		} 
		catch (JSONException e)
		{
		}
		cb.url(AdConst.getMyselfAddress("Apiucenter", "userinfoGet")).type(JSONObject.class).header("Cookie", "PHPSESSID="+this.shared.getString("sid", "")).params(params);
		aq.ajax(cb);
	}
}
