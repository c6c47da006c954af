/*
 * Sends ad-declaration calls to the server: a new submission, an edit of an existing declaration,
 * a republish, and a company certification check. Each method builds a request object, serializes
 * it into a "json" form field, adds a PHPSESSID cookie read from the "userInfo" preferences, and
 * starts an asynchronous call through aq. The callback parses the reply into a public field for
 * that call (responseStatus, resendStatus, againStatus, or checkStatus plus vcert) and then calls
 * OnMessageResponse. Those fields are set only inside callbacks, so listeners should read them
 * after notification. Every call except companycheck shows a progress dialog while it is pending.
 */
package com.brivovel.ad.model;

import android.content.Context;
import android.content.SharedPreferences;

import com.ad.liuzhi.R;
import com.androidquery.callback.AjaxStatus;
import com.braneza.BeeFramework.model.BaseModel;
import com.braneza.BeeFramework.model.BeeCallback;
import com.braneza.BeeFramework.view.MyProgressDialog;
import com.braneza.ecmobile.protocol.STATUS;
import com.brivovel.ad.cons.AdConst;
import com.brivovel.ad.protocol.advdeclearRequest;
import com.brivovel.ad.protocol.advdeclearResponse;
import com.brivovel.ad.protocol.companycheckRequest;
import com.brivovel.ad.protocol.companycheckResponse;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class AdvdeclearModel extends BaseModel {
	/**
	 * Preferences named "userInfo". Every request reads the "sid" entry to build the PHPSESSID
	 * cookie, and sends "" when the entry is absent.
	 */
	private SharedPreferences shared;
	private SharedPreferences.Editor editor;
	
	/**
	 * Status of the last requestMyad reply, stored whether succeed is 1 or not. It is null when
	 * the reply body was null.
	 */
	public STATUS responseStatus;
	public AdvdeclearModel(Context context) {
		super(context);
		shared = context.getSharedPreferences("userInfo", Context.MODE_PRIVATE);
		editor = shared.edit();
	}
	
	
	
	public MyData mydata;
	
	/**
	 * Submits a new declaration to adaddPost. The code, code1 and code2 fields of adv are added as
	 * separate form fields next to the JSON, whatever their values; resendMyad instead skips empty
	 * ones.
	 */
	public void requestMyad(ADVDECLEAR adv) {
		advdeclearRequest request = new advdeclearRequest();
		BeeCallback<JSONObject> cb = new BeeCallback<JSONObject>() {

			@Override
			public void callback(String url, JSONObject jo, AjaxStatus status) {
				// BaseModel's callback runs first, before the reply is parsed.
				AdvdeclearModel.this.callback(url, jo, status);
				try {
					advdeclearResponse response = new advdeclearResponse();
					response.fromJson(jo);
					if (jo != null) {
						if (response.status.succeed == 1) {
							responseStatus = response.status;
						}else{
							responseStatus = response.status;
						}
					}else{
						responseStatus = null;
					}
						// Listeners are notified for null and non-null replies alike, after
						// responseStatus is set, so they can read it. A JSONException from parsing
						// skips the notification.
						AdvdeclearModel.this.OnMessageResponse(url, jo, status);
						
				} catch (JSONException e) {
					
					e.printStackTrace();
				}
				
				
			}
		};
		request.advdeclear=adv;
		Map<String, Object> params = new HashMap<String, Object>();
	
		try {
			
			// If toJson throws, the code fields below are not added, and the request is still sent
			// with whatever params holds.
			params.put("json", request.toJson().toString());
		
		params.put("code", request.advdeclear.code);
		params.put("code1", request.advdeclear.code1);
		params.put("code2", request.advdeclear.code2);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// The enctype header declares the form as multipart.
		cb.url(AdConst.getMyselfAddress("Apiadpub", "adaddPost")).header("enctype", "multipart/form-data")
		.header("Cookie", "PHPSESSID="+shared.getString("sid", "")).type(JSONObject.class).params(params);
		// The dialog text comes from R.string.hold_on. aq.progress ties the dialog to this call
		// while it is pending.
		MyProgressDialog pd=new MyProgressDialog(mContext, mContext.getResources().getString(R.string.hold_on));
		aq.progress(pd.mDialog).ajax(cb);
		
	}
	
	
	
	
	/**
	 * Status of the last companycheck reply. vcert takes the server's value on success and "" on
	 * failure, and keeps its previous value when the reply body is null.
	 */
	public STATUS checkStatus;
	public String vcert;
	
	
	/**
	 * Queries companycerStatus with a request whose fields are not set here. No progress dialog is
	 * shown for this call.
	 */
	public void companycheck() {
		companycheckRequest request = new companycheckRequest();
		BeeCallback<JSONObject> cb = new BeeCallback<JSONObject>() {

			@Override
			public void callback(String url, JSONObject jo, AjaxStatus status) {
				AdvdeclearModel.this.callback(url, jo, status);
				try {
					companycheckResponse response = new companycheckResponse();
					response.fromJson(jo);
					if (jo != null) {
						if (response.status.succeed == 1) {
							checkStatus = response.status;
							vcert=response.vcert;
						}else{
							checkStatus = response.status;
							vcert="";
						}
					}else{
						checkStatus = null;
					}
						AdvdeclearModel.this.OnMessageResponse(url, jo, status);
						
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
		cb.url(AdConst.getMyselfAddress("Apicompany", "companycerStatus")).header("Cookie", "PHPSESSID="+shared.getString("sid", "")).type(JSONObject.class).params(params);
		aq.ajax(cb);
		
	}
	/**
	 * Status of the last resendMyad reply, with the same rules as responseStatus.
	 */
	public STATUS resendStatus;
	/**
	 * Edits the declaration identified by id through adEditPost, with re_id carrying the id in the
	 * JSON. Each code field is sent only when it is non-null and non-empty, so an edit with code1
	 * equal to "" leaves that field out of the form.
	 */
	public void resendMyad(String id,ADVDECLEAR adv) {
		advdeclearRequest request = new advdeclearRequest();
		BeeCallback<JSONObject> cb = new BeeCallback<JSONObject>() {

			@Override
			public void callback(String url, JSONObject jo, AjaxStatus status) {
				AdvdeclearModel.this.callback(url, jo, status);
				try {
					advdeclearResponse response = new advdeclearResponse();
					response.fromJson(jo);
					if (jo != null) {
						if (response.status.succeed == 1) {
							resendStatus = response.status;
						}else{
							resendStatus = response.status;
						}
					}else{
						resendStatus = null;
					}
						AdvdeclearModel.this.OnMessageResponse(url, jo, status);
						
				} catch (JSONException e) {
					
					e.printStackTrace();
				}
				
				
			}
		};
		request.re_id=id;
		request.advdeclear=adv;
		Map<String, Object> params = new HashMap<String, Object>();
	
		try {
			
			params.put("json", request.toJson().toString());
		if (request.advdeclear.code!=null&&request.advdeclear.code.length()>0) {
			params.put("code", request.advdeclear.code);
		}
		if (request.advdeclear.code1!=null&&request.advdeclear.code1.length()>0) {
			params.put("code1", request.advdeclear.code1);
		}
		if (request.advdeclear.code2!=null&&request.advdeclear.code2.length()>0) {
			params.put("code2", request.advdeclear.code2);
		}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		cb.url(AdConst.getMyselfAddress("Apiadpub", "adEditPost")).header("enctype", "multipart/form-data")
		.header("Cookie", "PHPSESSID="+shared.getString("sid", "")).type(JSONObject.class).params(params);
		MyProgressDialog pd=new MyProgressDialog(mContext, mContext.getResources().getString(R.string.hold_on));
		aq.progress(pd.mDialog).ajax(cb);
	}
	
	/**
	 * Status of the last requestAgain reply, with the same rules as responseStatus.
	 */
	public STATUS againStatus;
	/**
	 * Republishes declaration id through adRepubPost. The request is built as in resendMyad, but
	 * all three code fields are added unconditionally, as requestMyad does.
	 */
	public void requestAgain(String id,ADVDECLEAR adv) {
		advdeclearRequest request = new advdeclearRequest();
		BeeCallback<JSONObject> cb = new BeeCallback<JSONObject>() {

			@Override
			public void callback(String url, JSONObject jo, AjaxStatus status) {
				AdvdeclearModel.this.callback(url, jo, status);
				try {
					advdeclearResponse response = new advdeclearResponse();
					response.fromJson(jo);
					if (jo != null) {
						if (response.status.succeed == 1) {
							againStatus = response.status;
						}else{
							againStatus = response.status;
						}
					}else{
						againStatus = null;
					}
						AdvdeclearModel.this.OnMessageResponse(url, jo, status);
						
				} catch (JSONException e) {
					
					e.printStackTrace();
				}
				
				
			}
		};
		request.re_id=id;
		request.advdeclear=adv;
		Map<String, Object> params = new HashMap<String, Object>();
	
		try {
			
			params.put("json", request.toJson().toString());
		
		params.put("code", request.advdeclear.code);
		params.put("code1", request.advdeclear.code1);
		params.put("code2", request.advdeclear.code2);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		cb.url(AdConst.getMyselfAddress("Apiadpub", "adRepubPost")).header("enctype", "multipart/form-data")
		.header("Cookie", "PHPSESSID="+shared.getString("sid", "")).type(JSONObject.class).params(params);
		MyProgressDialog pd=new MyProgressDialog(mContext, mContext.getResources().getString(R.string.hold_on));
		aq.progress(pd.mDialog).ajax(cb);
	}
}
