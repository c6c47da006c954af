/*
 * Reads and updates the user's linked contact and payment accounts through the user centre API.
 * accountGet copies the reply into public fields and persists them in the userdata preferences;
 * accountSet only records the reply status. Both send the userInfo sid as the PHPSESSID cookie.
 * For any non-null reply, both update state before calling OnMessageResponse.
 */
package com.brivovel.ad.model;

import android.content.Context;
import android.content.SharedPreferences;

import com.androidquery.callback.AjaxStatus;
import com.braneza.BeeFramework.model.BaseModel;
import com.braneza.BeeFramework.model.BeeCallback;
import com.braneza.ecmobile.protocol.STATUS;
import com.brivovel.ad.cons.AdConst;
import com.brivovel.ad.protocol.accountgetRequest;
import com.brivovel.ad.protocol.accountgetResponse;
import com.brivovel.ad.protocol.accountsetRequest;
import com.brivovel.ad.protocol.accountsetResponse;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class MyaccountModel  extends BaseModel
{
	/**
	 * After a non-null reply, this holds the status on success and null on failure, so a non-null
	 * value means the last parsed load succeeded.
	 */
	public STATUS accountStatus;
	/**
	 * Status of the last accountSet reply, or null if that reply carried none.
	 */
	public STATUS accountSetStatus;
	/**
	 * Cached account values, saved to userdata on a successful load; weixin holds the reply's
	 * wxchat field.
	 */
	public String qq = "";
	public String weixin = "";
	public String email = "";
	public String alipay = "";
	/**
	 * Loaded and saved by accountGet, but neither sent by accountSet nor cleared by a failed load.
	 */
	public String valipay = "";
	private SharedPreferences shared;
	private SharedPreferences.Editor editor;
	/**
	 * userdata preferences, where accountGet stores the five account values.
	 */
	private SharedPreferences userDataShared;
	private SharedPreferences.Editor userDataEditor;
	public MyaccountModel(Context context)
	{
		super(context);
		shared = context.getSharedPreferences("userInfo", Context.MODE_PRIVATE);
		editor = shared.edit();
		userDataShared = context.getSharedPreferences("userdata", Context.MODE_PRIVATE);
		userDataEditor = userDataShared. edit();

	}/*我的账户*/

	public void accountGet()
	{
		accountgetRequest request = new accountgetRequest();
		
		BeeCallback<JSONObject> cb = new BeeCallback<JSONObject>()
		{
			@Override
			public void callback(String url, JSONObject jo, AjaxStatus status)
			{
				try
				{
					accountgetResponse response = new accountgetResponse();
					response.fromJson(jo);
					if (jo != null)
					{
						// On success the five values are copied and committed to userdata under
						// the keys qq, weixin, email, alipay and valipay.
						if(response.status.succeed==1){
							accountStatus = response.status;
							qq = response.qq;
							weixin = response.wxchat;
							email = response.email;
							alipay = response.alipay;
							valipay = response.valipay;
							userDataEditor.putString("qq", qq);
							userDataEditor.putString("weixin", weixin);
							userDataEditor.putString("email", email);
							userDataEditor.putString("alipay", alipay);
							userDataEditor.putString("valipay", valipay);
							userDataEditor.commit();
						} else {
							// A failed load drops the status and clears four fields; valipay and
							// the saved userdata entries keep their old values.
							accountStatus = null;
							qq = "";
							weixin = "";
							email = "";
							alipay = "";
						}
						// Listeners are told after either branch, so they should check
						// accountStatus for null.
						OnMessageResponse(url, jo, status);
					}

				}
				catch (JSONException e)
				{
				}
			}
		};
		Map<String, String> params = new HashMap<String, String>();
		try
		{
			params.put("json", request.toJson().toString());
		}
		catch (JSONException e)
		{
			e.printStackTrace();
		}
		cb.url(AdConst.getMyselfAddress("Apiucenter", "editotheraccountsGet")).header("Cookie", "PHPSESSID=" + shared.getString("sid", "")).type(JSONObject.class).params(params);
		aq.ajax(cb);
	}

	/**
	 * item goes into the request unchanged beside the four values, and weixin is sent under
	 * wxchat. The parameters shadow the fields, and this call does not update the cached values.
	 */
	public void accountSet(String item,String qq,String weixin,String email,String  alipay)
	{
		accountsetRequest request = new accountsetRequest();
		
		BeeCallback<JSONObject> cb = new BeeCallback<JSONObject>()
		{
			@Override
			public void callback(String url, JSONObject jo, AjaxStatus status)
			{
				try
				{
					accountsetResponse response = new accountsetResponse();
					response.fromJson(jo);
					if (jo != null)
					{
						// A reply with no status sets accountSetStatus to null instead of keeping
						// an earlier result.
						if(response.status != null){
							accountSetStatus = response.status;
						} else {
							accountSetStatus = null;
						}
						OnMessageResponse(url, jo, status);
					}
				}
				catch (JSONException e)
				{
				}
			}
		};
		Map<String, String> params = new HashMap<String, String>();
		request.item = item;
		request.qq = qq;
		request.wxchat = weixin;
		request.email = email;
		request.alipay = alipay;
		try
		{
			params.put("json", request.toJson().toString());

		}
		catch (JSONException e)
		{
			e.printStackTrace();
		}
		// Same session cookie as accountGet, sent to the post endpoint of the same user centre
		// API.
		cb.url(AdConst.getMyselfAddress("Apiucenter","editotheraccountsPost")).type(JSONObject.class).header("Cookie","PHPSESSID=" + shared.getString("sid","")).params(params);
		aq.ajax(cb);
	}

}
