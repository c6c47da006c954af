/*
 * Loads and updates a company member's profile over HTTP. It caches the loaded values in public
 * fields and in the companyInfo preferences, and keeps each call's reply status in its own STATUS
 * field. Each public method builds a request object, serialises it into a json parameter, attaches
 * a callback and hands it to aq. The session id saved under sid in userInfo goes with the request
 * as the PHPSESSID cookie. The callback parses the reply and updates the fields before it calls
 * OnMessageResponse, so the values are already in place when listeners are told.
 */
package com.brivovel.ad.model;

import android.content.Context;
import android.content.SharedPreferences;

import com.androidquery.callback.AjaxStatus;
import com.braneza.BeeFramework.model.BaseModel;
import com.braneza.BeeFramework.model.BeeCallback;
import com.braneza.ecmobile.protocol.STATUS;
import com.brivovel.ad.cons.AdConst;
import com.brivovel.ad.protocol.companygetRequest;
import com.brivovel.ad.protocol.companygetResponse;
import com.brivovel.ad.protocol.companysetRequest;
import com.brivovel.ad.protocol.companysetResponse;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class CompanyModel extends BaseModel
{
	/**
	 * Status of the last companyGet reply. It is stored on both success and failure, and left as
	 * it was when the reply is null.
	 */
	public STATUS companygetStatus;
	public STATUS companysetStatus;
	/**
	 * Kept apart from companysetStatus, so a daily-data update and a profile update don't
	 * overwrite each other's result.
	 */
	public STATUS companydatasetStatus;
	/**
	 * Cached profile values, filled by companyGet. They start as empty strings rather than null
	 * before the first load.
	 */
	public String name = "";
	public String address = "";
	public String phone = "";
	public String web = "";
	public String idnumber = "";
	/**
	 * number is not filled from the reply; companyGet saves whatever value it holds at that
	 * moment.
	 */
	public String number = "";
	public String logo = "";
	/**
	 * code1 and code2 are kept only in memory; companyGet does not write them to companyInfo.
	 */
	public String code1 = "";
	public String code2 = "";
	public String moneyleft = "";
	public String living = "";
	/**
	 * userInfo preferences, read here only for the sid session value.
	 */
	private SharedPreferences shared;
	private SharedPreferences.Editor editor;
	/**
	 * companyInfo preferences, where companyGet persists the loaded profile.
	 */
	private SharedPreferences companyShared;
	private SharedPreferences.Editor companyEditor;
	public CompanyModel(Context context)
	{
		super(context);
		shared = context.getSharedPreferences("userInfo", Context.MODE_PRIVATE);
		editor = shared.edit();
		companyShared = context.getSharedPreferences("companyInfo", Context.MODE_PRIVATE);
		companyEditor = companyShared.edit();
	}/*企业会员*/

    /*获取企业会员信息*/
	public void companyGet()
	{
		// No fields are set on this request here, so its json is whatever companygetRequest
		// serialises by default.
		companygetRequest request = new companygetRequest();
		
		BeeCallback<JSONObject> cb = new BeeCallback<JSONObject>()
		{
			@Override
			public void callback(String url, JSONObject jo, AjaxStatus status)
			{
				try
				{
					companygetResponse response = new companygetResponse();
					response.fromJson(jo);
					// Only a non-null reply updates state and notifies listeners; a null reply
					// leaves every field as it was.
					if (jo != null)
					{
						// On success the reply is copied into the fields and then written to
						// companyInfo in one commit, so the prefs match the fields afterwards.
						if(response.status.succeed==1){
							companygetStatus = response.status;

							name = response.company_name;
							address = response.company_address;
							phone = response.company_phone;
							web = response.company_web;
							idnumber = response.idnumber;
							logo = response.logo;
							code1 = response.code1;
							code2 = response.code2;
							moneyleft = response.moneyleft;
							living = response.living;
							
							companyEditor.putString("name", name);
							companyEditor.putString("address", address);
							companyEditor.putString("phone", phone);
							companyEditor.putString("web", web);
							companyEditor.putString("moneyleft", moneyleft);
							companyEditor.putString("living", living);
							companyEditor.putString("idnumber", idnumber);
							companyEditor.putString("number", number);
							companyEditor.putString("logo", logo);
							// commit writes synchronously on the thread running this callback.
							companyEditor.commit();
						} else {
							// On failure the status is still stored so listeners can read it. Most
							// cached fields are reset to empty, but logo and number keep their old
							// values and companyInfo is left unchanged.
							companygetStatus = response.status;
							name= "";
							address = "";
							phone = "";
							web = "";
							idnumber = "";
							code1 = "";
							code2 = "";
							moneyleft = "";
							living = "";
						}
						// Listeners are notified on success and failure alike, after the fields
						// are set.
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
		// The session id saved under sid is sent as the PHPSESSID cookie; with none saved the
		// lookup falls back to an empty value.
		cb.url(AdConst.getMyselfAddress("Apicompany", "companyinfoGet")).header("Cookie", "PHPSESSID=" + shared.getString("sid", "")).type(JSONObject.class).params(params);
		aq.ajax(cb);
	}

    /*企业会员修改*/
	public void companySet(String name,String address,String phone,String web,File logo)
	{
		// The parameters shadow the same-named fields, so the values copied into the request below
		// come from the arguments. This call never updates the cached fields or companyInfo; only
		// companyGet does.
		companysetRequest request = new companysetRequest();
		
		BeeCallback<JSONObject> cb = new BeeCallback<JSONObject>()
		{
			@Override
			public void callback(String url, JSONObject jo, AjaxStatus status)
			{
				try
				{
					companysetResponse response = new companysetResponse();
					response.fromJson(jo);
					if (jo != null)
					{
						// A reply without a status sets companysetStatus to null, so an earlier
						// call's result is not left in place.
						if(response.status != null){
							companysetStatus = response.status;
						} else {
							companysetStatus = null;
						}
						OnMessageResponse(url, jo, status);
					}
				}
				catch (JSONException e)
				{
				}
			}
		};
		// Object values let the logo File sit beside the json string in the same parameter map.
		Map<String, Object> params = new HashMap<String, Object>();
		request.company_name = name;
		request.company_address = address;
		request.company_phone = phone;
		request.company_web = web;
		try
		{
			params.put("json", request.toJson().toString());
			/*files*/
			params.put("logo", logo);
			/*files*/
		}
		catch (JSONException e)
		{
			e.printStackTrace();
		}

		// Marked multipart because the parameters carry the logo file as well as the json string.
		cb.url(AdConst.getMyselfAddress("Apicompany","companyinfoPost")).type(JSONObject.class).header("enctype", "multipart/form-data").header("Cookie","PHPSESSID=" + shared.getString("sid","")).params(params);
		aq.ajax(cb);
	}

    /*企业会员日常维护的信息修改*/
	public void companydataSet(String phone,String idnumber,File license,File supernumber){
        // Reuses the company set request and response types but fills only phone and idnumber. The
        // two files go as separate parameters, and the result lands in companydatasetStatus.
        companysetRequest request = new companysetRequest();

        BeeCallback<JSONObject> cb = new BeeCallback<JSONObject>(){
            @Override
            public void callback(String url, JSONObject jo, AjaxStatus status) {
                try{
                    companysetResponse response = new companysetResponse();
                    response.fromJson(jo);
                    if(jo!=null){
                        if(response.status!=null){
                            companydatasetStatus = response.status;
                        }
                        else{
                            companydatasetStatus = null;
                        }
                        OnMessageResponse(url,jo,status);
                    }
                }catch(JSONException e){
                }
            }
        };

        Map<String,Object> params = new HashMap<String,Object>();
        request.company_phone = phone;
        request.idnumber = idnumber;
        try{
            params.put("json",request.toJson().toString());
            // The license and supernumber files are sent under the parameter names licenseatt and
            // supernumberatt.
            params.put("licenseatt",license);
            params.put("supernumberatt",supernumber);
        } catch(JSONException e){
            e.printStackTrace();
        }

        cb.url(AdConst.getMyselfAddress("Apicompany","companydataPost")).type(JSONObject.class).header("enctype","multipart/form-data").header("Cookie","PHPSESSID=" + shared.getString("sid","")).params(params);
        aq.ajax(cb);
    }
}
