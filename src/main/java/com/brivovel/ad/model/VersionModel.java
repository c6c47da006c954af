/*
 * Asks the server for the latest app version and sends along device and location details.
 * fetchVersion fills a request with the caller's IP, coordinates and address plus Build model and
 * OS values, then sends it with the session cookie from "userInfo". The callback fills the version
 * fields from a successful reply, blanks them otherwise, and calls OnMessageResponse after every
 * reply.
 */
package com.brivovel.ad.model;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;

import com.androidquery.callback.AjaxStatus;
import com.braneza.BeeFramework.model.BaseModel;
import com.braneza.BeeFramework.model.BeeCallback;
import com.braneza.ecmobile.protocol.STATUS;
import com.brivovel.ad.cons.AdConst;
import com.brivovel.ad.protocol.myversionRequest;
import com.brivovel.ad.protocol.myversionResponse;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class VersionModel extends BaseModel {
	private SharedPreferences shared;
	private SharedPreferences.Editor editor;
	public String apkName;
	public String apkFullName;
	public String versionName;
	public String versionCode;
	/**
	 * Non-null only after a reply with succeed == 1.
	 */
	public STATUS versionStatus;
	public VersionModel(Context context)
	{
		super(context);
		this.shared = context.getSharedPreferences("userInfo", Context.MODE_PRIVATE);
		this.editor = this.shared.edit();
	}

 
	/**
	 * Values are passed as given; none are checked here.
	 */
	public void fetchVersion(String ip,String longitude, String latitude, String address)
	{
		myversionRequest request = new myversionRequest();
		
		BeeCallback<JSONObject> cb = new BeeCallback<JSONObject>()
		{
			@Override
			public void callback(String url, JSONObject jo, AjaxStatus status)
			{
				VersionModel.this.callback(url, jo, status);
				
				try
				{
					myversionResponse response = new myversionResponse();
					response.fromJson(jo);
					if (jo != null)
					{
						// On success the version fields come from the reply; otherwise the strings
						// are set to "" and the status to null, so stale values never remain after
						// a failed reply.
						if (response.status.succeed == 1)
						{
							VersionModel.this.apkName = response.apkname;
							VersionModel.this.apkFullName = response.apkfullname;
							VersionModel.this.versionName = response.versionname;
							VersionModel.this.versionCode = response.versioncode;
							VersionModel.this.versionStatus = response.status;
						}
						else
						{
							VersionModel.this.versionStatus = null;
							VersionModel.this.apkName = "";
							VersionModel.this.apkFullName = "";
							VersionModel.this.versionName = "";
							VersionModel.this.versionCode = "";
						}
					}
					
					
					// Outside the null check, so unlike the other models it runs even when the
					// reply has no body, with the fields unchanged.
					VersionModel.this.OnMessageResponse(url, jo, status);
				} 
				catch (JSONException e)
				{ 
				}
			}
		};
		request.ip = ip;
		request.latitude = latitude;
		request.longitude = longitude;
		request.address = address;
		// Device details come from android.os.Build at call time: the model name, the SDK level as
		// a string, and the release name.
		request.model = Build.MODEL;
		request.sdk = Build.VERSION.SDK;
		request.version = Build.VERSION.RELEASE;
		Map<String, String> params = new HashMap<String, String>(); 
		try
		{

			// A serialization failure leaves params empty, but the request is still sent.
			params.put("json", request.toJson().toString());  
		} 
		catch (JSONException e)
		{
			e.printStackTrace();
		}
		// The only model that uses the "Api" group.
		cb.url(AdConst.getMyselfAddress("Api", "versionGet")).header("Cookie", "PHPSESSID="+this.shared.getString("sid", "")).type(JSONObject.class).params(params);
		aq.ajax(cb);
	}
}
