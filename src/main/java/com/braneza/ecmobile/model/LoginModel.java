/*
 * Builds a sign-in request from the phone, password, address, device model and SDK level, sends it
 * as one "json" form field with the stored sid as the PHPSESSID cookie, and shows a wait dialog
 * while it runs. The reply is parsed into a usersigninResponse; responseStatus is set from every
 * non-null reply, while the session is written only when succeed is 1.
 */
package com.braneza.ecmobile.model;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;

import com.ad.liuzhi.R;
import com.androidquery.callback.AjaxStatus;
import com.braneza.BeeFramework.model.BaseModel;
import com.braneza.BeeFramework.model.BeeCallback;
import com.braneza.BeeFramework.view.MyProgressDialog;
import com.braneza.ecmobile.protocol.SESSION;
import com.braneza.ecmobile.protocol.STATUS;
import com.braneza.ecmobile.protocol.usersigninResponse;
import com.brivovel.ad.cons.AdConst;
import com.brivovel.ad.protocol.adusersigninRequest;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Signs a user in; on success the session is kept in "userInfo" and SESSION before the
 * listeners are told.
 */
public class LoginModel extends BaseModel {
	private SharedPreferences shared;
	private SharedPreferences.Editor editor;
	/**
	 * Status of the last non-null sign-in reply; null until one arrives, so listeners read it only
	 * after being told.
	 */
	public STATUS responseStatus;

	public LoginModel(Context context) {
		super(context);
		shared = context.getSharedPreferences("userInfo", Context.MODE_PRIVATE);
		editor = shared.edit();
	}

	public void login(String phone, String password, String address) {
		adusersigninRequest request = new adusersigninRequest();
		request.phone_number = phone;
		request.password = password;
		request.address = address;
		request.model = Build.MODEL;
		request.sdk = String.valueOf(Build.VERSION.SDK_INT);

		BeeCallback<JSONObject> cb = new BeeCallback<JSONObject>() {
			@Override
			public void callback(String url, JSONObject jo, AjaxStatus status) {
				// Runs BaseModel's callback first so a reply that failed to arrive is logged.
				LoginModel.this.callback(url, jo, status);
				try {
					usersigninResponse response = new usersigninResponse();
					response.fromJson(jo);
					// A null reply tells no listener, so a screen waiting on sign-in hears
					// nothing.
					if (jo != null) {
						responseStatus = response.status;
						if (response.status.succeed == 1) {
							SESSION session = SESSION.getInstance();
							session.uid = response.data.session.uid;
							session.sid = response.data.session.sid;
							// Stored under the keys StartActivity reads, so the next launch
							// restores this session.
							editor.putString("uid", session.uid);
							editor.putString("sid", session.sid);
							editor.commit();
						}
						// Listeners are told whether or not sign-in succeeded and read the result
						// from responseStatus.
						LoginModel.this.OnMessageResponse(url, jo, status);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		};

		Map<String, String> params = new HashMap<String, String>();
		try {
			params.put("json", request.toJson().toString());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		cb.url(AdConst.getMyselfAddress("Apiuser", "userloginGet")).type(JSONObject.class).header("Cookie", "PHPSESSID=" + shared.getString("sid", "")).params(params);
		MyProgressDialog pd = new MyProgressDialog(mContext, mContext.getResources().getString(R.string.hold_on));
		aq.progress(pd.mDialog).ajax(cb);
	}
}
