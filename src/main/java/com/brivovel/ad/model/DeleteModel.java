/*
 * Sends per-ad actions to the ad publishing API: delete, take offline, fetch details, check and
 * publish. Each call's reply status is kept in a separate STATUS field. getADdetail also copies
 * the full ad record into the public string fields and the selectors list. Each method puts its
 * request object into a json parameter, sends the userInfo sid as the PHPSESSID cookie and hands
 * the callback to aq. Every callback first passes the raw reply to the inherited callback, then
 * parses it. Only a non-null reply updates state before OnMessageResponse, and delete notifies
 * only on success.
 */
package com.brivovel.ad.model;

import android.content.Context;
import android.content.SharedPreferences;
import android.widget.Toast;

import com.ad.liuzhi.R;
import com.androidquery.callback.AjaxStatus;
import com.braneza.BeeFramework.model.BaseModel;
import com.braneza.BeeFramework.model.BeeCallback;
import com.braneza.BeeFramework.view.MyProgressDialog;
import com.braneza.ecmobile.protocol.STATUS;
import com.brivovel.ad.cons.AdConst;
import com.brivovel.ad.protocol.ADVSELECTOR;
import com.brivovel.ad.protocol.adcheckRequest;
import com.brivovel.ad.protocol.adcheckResponse;
import com.brivovel.ad.protocol.advdeclearRequest;
import com.brivovel.ad.protocol.advdeclearResponse;
import com.brivovel.ad.protocol.deleteRequest;
import com.brivovel.ad.protocol.deleteResponse;
import com.brivovel.ad.protocol.dxdetailRequest;
import com.brivovel.ad.protocol.dxdetailResponse;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class DeleteModel extends BaseModel
{
	/**
	 * Set by delete only when the reply reports success; cleared to null otherwise.
	 */
	public STATUS dataStatus;
	/**
	 * Status of the last down reply, whether success or failure; null after a null reply.
	 */
	public STATUS downStatus;
	/**
	 * Status of the last getADdetail reply. On failure it is updated while the ad fields keep
	 * their earlier values.
	 */
	public STATUS responseStatus;
    /**
     * Status of the last checkad reply; null after a null reply.
     */
    public STATUS checkStatus;
	/**
	 * Ad detail fields, filled by getADdetail on success. adId comes from the reply's
	 * dxdetailResponse_id field.
	 */
	public String adId = "";
	public String type = "";
	public String name = "";
	/**
	 * Holds the reply's url field.
	 */
	public String web = "";
	public String code = "";
	public String code1 = "";
	public String code2 = "";
	public String company = "";
	public String price = "";
	public String question = "";
	public String answer = "";
	public String word  = "";
	public String ad_desc = "";
	public String phone = "";
	public String cost = "";
	public String range = "";
	public String receipt = "";
	public String address = "";
	public String start_time = "";
	public String end_time = "";
	public String clicks = "";
	public String add_time = "";
	public String ordid = "";
	public String total = "";
    /**
     * Status of the last declear reply; null after a null reply.
     */
    public STATUS declearStatus;
	/**
	 * Replaced by the reply's list on a successful detail load, not merged with the old one.
	 */
	public ArrayList<ADVSELECTOR> selectors = new ArrayList<ADVSELECTOR>();
	/**
	 * Message text from the last successful delete reply.
	 */
	public String desc;
	/**
	 * userInfo preferences, read for the sid session value sent with every request.
	 */
	private SharedPreferences shared;
	private SharedPreferences.Editor editor;
	public DeleteModel(Context context)
	{
		super(context);
		shared = context.getSharedPreferences("userInfo", Context.MODE_PRIVATE);
		editor = shared. edit();
	}
	public void delete(String id)
	{
		deleteRequest request = new deleteRequest();
		BeeCallback<JSONObject> cb = new BeeCallback<JSONObject>()
		{
			@Override
			public void callback(String url, JSONObject jo, AjaxStatus status)
			{
				// The inherited callback receives every reply, null and failed ones included,
				// before this method parses it.
				DeleteModel.this.callback(url,jo,status);
				try
				{
					deleteResponse response = new deleteResponse();
					response.fromJson(jo);
					if (jo != null)
					{
						// A failed delete clears dataStatus and skips OnMessageResponse, so
						// listeners hear only of successful deletes.
						if(response.status.succeed == 1){
							desc = response.desc;
							dataStatus = response.status;
							OnMessageResponse(url, jo, status);
						} else {
							dataStatus = null;
						}
					}
				}
				catch (JSONException e)
				{
					e.printStackTrace();
				}
			}
		};
		request.deleteRequest_id = id;
		Map<String, Object> params = new HashMap<String, Object>();
		try
		{
			params.put("json", request.toJson().toString());
		}
		catch (JSONException e)
		{
			e.printStackTrace();
		}
		cb.url(AdConst.getMyselfAddress("Apiadpub", "adDelPost")).header("Cookie","PHPSESSID=" + shared.getString("sid", "")).type(JSONObject.class).params(params);
		// The dialog is handed to aq with this request and shown while it runs. down, checkad and
		// declear run without one.
		MyProgressDialog pd = new MyProgressDialog(mContext,mContext.getResources().getString(R.string.hold_on));
		aq.progress(pd.mDialog).ajax(cb);
	}

	public void down(String id)
	{
		deleteRequest request = new deleteRequest();
		BeeCallback<JSONObject> cb = new BeeCallback<JSONObject>()
		{
			@Override
			public void callback(String url, JSONObject jo, AjaxStatus status)
			{
				DeleteModel.this.callback(url,jo,status);
				try
				{
					deleteResponse response = new deleteResponse();
					response.fromJson(jo);
					if (jo != null)
					{
                        // downStatus holds this reply's status, success or failure, and listeners
                        // are notified either way. They should check succeed themselves.
                        downStatus = response.status;
                        OnMessageResponse(url,jo,status);
					}
                    else{
                        // A null reply clears downStatus and, unlike a parsed reply, does not
                        // notify listeners.
                        downStatus = null;
                    }
				}
				catch (JSONException e)
				{
					e.printStackTrace();
				}
			}
		};
		// delete and down send the same deleteRequest with the id in the same field; only the
		// endpoint differs.
		request.deleteRequest_id = id;
		Map<String, Object> params = new HashMap<String, Object>();
		try
		{
			params.put("json", request.toJson().toString());
		}
		catch (JSONException e)
		{
			e.printStackTrace();
		}
		cb.url(AdConst.getMyselfAddress("Apiadpub", "adOfflinePost")).header("Cookie","PHPSESSID=" + shared.getString("sid", "")).type(JSONObject.class).params(params);
		aq.ajax(cb);
	}

    public void getADdetail(String id)
	{
	    dxdetailRequest request = new dxdetailRequest();
	    BeeCallback<JSONObject> cb = new BeeCallback<JSONObject>()
	    {
	        @Override
			public void callback(String url, JSONObject jo, AjaxStatus status)
			{
	            DeleteModel.this.callback(url,jo,status);
	            try
				{
	                dxdetailResponse response = new dxdetailResponse();
	                response.fromJson(jo);
	                if (jo != null)
					{
						// On success every ad field and selectors are overwritten from the reply,
						// and a failure updates only responseStatus. For example, after ad A
						// loads, a failed load of ad B leaves A's fields in place, paired with B's
						// failing status.
						if(response.status.succeed == 1){
							adId = response.dxdetailResponse_id;
							type = response.type;
							name = response.name;
							web = response.url;
							code = response.code;
							code1 = response.code1;
							code2 = response.code2;
							company = response.company;
							price = response.price;
							question = response.question;
							answer = response.answer;
							word = response.word;
							ad_desc = response.ad_desc;
							phone = response.phone;
							cost = response.cost;
							range = response.range;
							receipt = response.receipt;
							address = response.address;
							start_time = response.start_time;
							end_time = response.end_time;
							clicks = response.clicks;
							add_time = response.add_time;
							ordid = response.ordid;
							total = response.total;
							selectors = response.selectors;
							responseStatus = response.status;
						} else {
							responseStatus = response.status;
						}
						// Notified for success and failure alike, once the fields are set.
						OnMessageResponse(url, jo, status);
					} else {
						// A null reply clears responseStatus and skips the notification; the ad
						// fields stay as they were.
						responseStatus = null;
					}
				}
				catch (JSONException e)
				{
					e.printStackTrace();
				}
			}
		};
		request.dxdetailRequest_id = id;
		Map<String, Object> params = new HashMap<String, Object>();
		try
		{
			params.put("json", request.toJson().toString());
		}
		catch (JSONException e)
		{
			e.printStackTrace();
		}
		cb.url(AdConst.getMyselfAddress("Apiadpub", "adDetailGet")).header("Cookie","PHPSESSID=" + shared.getString("sid", "")).type(JSONObject.class).params(params);
		MyProgressDialog pd = new MyProgressDialog(mContext,mContext.getResources().getString(R.string.hold_on));
		aq.progress(pd.mDialog).ajax(cb);
	}

    /**
     * Sends only the ad id to the check endpoint. The reply's status is kept whatever its outcome,
     * and listeners are notified for any non-null reply.
     */
    public void checkad(String id){
        adcheckRequest request = new adcheckRequest();

        BeeCallback<JSONObject> cb = new BeeCallback<JSONObject>(){
            @Override
            public void callback(String url, JSONObject jo, AjaxStatus status) {
                DeleteModel.this.callback(url,jo,status);
                try{
                    adcheckResponse response = new adcheckResponse();
                    response.fromJson(jo);
                    if(jo!=null){
                        checkStatus = response.status;
                        OnMessageResponse(url,jo,status);
                    }
                    else{
                        checkStatus = null;
                    }
                }catch (JSONException e1){
                    e1.printStackTrace();
                }
            }
        };

        request.adcheck_id = id;
        Map<String,Object> params = new HashMap<String,Object>();
        try{
            params.put("json",request.toJson().toString());
        }catch (JSONException e1){
            e1.printStackTrace();
        }

        cb.url(AdConst.getMyselfAddress("Apiadpub","adCheckPost")).header("Cookie","PHPSESSID=" + shared.getString("sid","")).type(JSONObject.class).params(params);
        aq.ajax(cb);
    }

    /**
     * Publishes an ad: the whole data object is serialised into json, and its code, code1 and
     * code2 values are also sent as separate parameters.
     */
    public void declear(ADVDECLEAR data){
        advdeclearRequest request = new advdeclearRequest();

        BeeCallback<JSONObject> cb = new BeeCallback<JSONObject>(){
            @Override
            public void callback(String url,JSONObject jo,AjaxStatus status){
                // This toast appears for every reply, a null one included, before any parsing.
                Toast.makeText(mContext,"获取返回",1000).show();
                DeleteModel.this.callback(url,jo,status);
                try{
                    advdeclearResponse response = new advdeclearResponse();
                    response.fromJson(jo);
                    if(jo!=null){
                        declearStatus = response.status;
                        OnMessageResponse(url,jo,status);
                    }else{
                        declearStatus = null;
                    }
                }catch (JSONException e){
                    e.printStackTrace();
                }
            }
        };
        request.advdeclear = data;
        Map<String,Object> params = new HashMap<String,Object>();
        try{
            params.put("json",request.toJson().toString());
            // Read through the request's copy of data, which is the same object passed in.
            params.put("code",request.advdeclear.code);
            params.put("code1",request.advdeclear.code1);
            params.put("code2",request.advdeclear.code2);
        }catch (JSONException e){
            e.printStackTrace();
        }
        // Sent as multipart, with the code values as their own parameters beside the json string.
        cb.url(AdConst.getMyselfAddress("Apiadpub","adPubPost")).header("enctype","multipart/form-data").header("Cookie","PHPSESSID=" + shared.getString("sid", "")).type(JSONObject.class).params(params);
        aq.ajax(cb);
    }
}
