/*
 * Loads the user's ads from the server into the shared adModels list, page by page. requestMywait
 * loads the first page, while searchad and select replace the list with keyword or status-filtered
 * results. requestMore and selectMore append the next page, and they compute its number from the
 * current list size, so each continues whatever list is currently loaded. Every call sends a
 * "json" form field with a PHPSESSID cookie from the "userInfo" preferences. Each callback updates
 * adModels and either responseStatus or selectStatus before it notifies listeners through
 * OnMessageResponse. All callbacks change the same list, so overlapping calls interleave their
 * changes.
 */
package com.brivovel.ad.model;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;

import com.ad.liuzhi.R;
import com.androidquery.callback.AjaxStatus;
import com.braneza.BeeFramework.model.BaseModel;
import com.braneza.BeeFramework.model.BeeCallback;
import com.braneza.BeeFramework.view.MyProgressDialog;
import com.braneza.ecmobile.protocol.PAGINATION;
import com.braneza.ecmobile.protocol.STATUS;
import com.brivovel.ad.cons.AdConst;
import com.brivovel.ad.protocol.adsearchRequest;
import com.brivovel.ad.protocol.adsearchResponse;
import com.brivovel.ad.protocol.adwaitRequest;
import com.brivovel.ad.protocol.adwaitResponse;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class AdvwaitModel extends BaseModel {
	private SharedPreferences shared;
	private SharedPreferences.Editor editor;
	/**
	 * Page size for every request. The next-page number is derived from it.
	 */
	private final static int PAGE_COUNT = 8;
	/**
	 * Status of the last requestMywait, requestMore or searchad reply.
	 */
	public STATUS responseStatus;
	public AdvwaitModel(Context context) {
		super(context);
		shared = context.getSharedPreferences("userInfo", Context.MODE_PRIVATE);
		editor = shared.edit();
	}

	/**
	 * Result list shared by all five loaders. First-page and search calls clear it, "more" calls
	 * append to it, and it changes only inside callbacks.
	 */
	public ArrayList<ADMODEL> adModels = new ArrayList<ADMODEL>();
	/**
	 * Loads page 1 of adListGet and replaces adModels with it. A null reply body changes nothing
	 * and notifies no listener.
	 */
	public void requestMywait() {
		adwaitRequest request = new adwaitRequest();

		BeeCallback<JSONObject> cb = new BeeCallback<JSONObject>() {

			@Override
			public void callback(String url, JSONObject jo, AjaxStatus status) {
				AdvwaitModel.this.callback(url, jo, status);
				try {
					adwaitResponse response = new adwaitResponse();
					response.fromJson(jo);
					if (jo != null) {
						if (response.status.succeed == 1) {
							ArrayList<ADMODEL> adModelLists = response.adModels;

							// The list is replaced by the server's items, so a successful empty
							// reply empties it, as a failure does.
							adModels.clear();
							if (adModelLists != null && adModelLists.size() > 0) {
								adModels.addAll(adModelLists);
							}
							responseStatus=response.status;
							AdvwaitModel.this.OnMessageResponse(url, jo, status);
						}else{
							// Listeners are told of the emptied list and read the failure in
							// responseStatus.
							adModels.clear();
							responseStatus=response.status;
							AdvwaitModel.this.OnMessageResponse(url, jo, status);
						}
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}

			}
		};

		// Always requests page 1 with 8 items, whatever adModels already holds.
		PAGINATION page = new PAGINATION();
		page.page = 1;
		page.count = PAGE_COUNT;
		request.pagination = page;
		Map<String, Object> params = new HashMap<String, Object>();
		try {
			params.put("json", request.toJson().toString());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		cb.url(AdConst.getMyselfAddress("Apiadpub", "adListGet")).header("Cookie", "PHPSESSID="+shared.getString("sid", "")).type(JSONObject.class).params(params);
		// This call and requestMywait's siblings differ here: only the first-page load shows a
		// progress dialog.
		MyProgressDialog pd=new MyProgressDialog(mContext, mContext.getResources().getString(R.string.hold_on));
		aq.progress(pd.mDialog).ajax(cb);
	}

	/**
	 * Appends the next page of the unfiltered list. When a reply fails, adModels is left as it
	 * was.
	 */
	public void requestMore() {
		adwaitRequest request = new adwaitRequest();

		BeeCallback<JSONObject> cb = new BeeCallback<JSONObject>() {

			@Override
			public void callback(String url, JSONObject jo, AjaxStatus status) {
				AdvwaitModel.this.callback(url, jo, status);
				try {
					adwaitResponse response = new adwaitResponse();
					response.fromJson(jo);
					if (jo != null) {
						if (response.status.succeed == 1) {
							ArrayList<ADMODEL> adModelLists = response.adModels;

							if (adModelLists != null && adModelLists.size() > 0) {
								adModels.addAll(adModelLists);
							}
							responseStatus=response.status;
						}
						// Listeners are notified for any JSON reply. responseStatus changes only
						// on success.
						AdvwaitModel.this.OnMessageResponse(url, jo, status);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}

			}
		};

		PAGINATION page = new PAGINATION();
		// The next page follows the pages already held, for example 0 items gives ceil(0/8)+1 = 1,
		// and 16 items gives ceil(16/8)+1 = 3.
		page.page = (int) (Math.ceil((adModels.size() * 1.0 / PAGE_COUNT))) + 1;
		page.count = PAGE_COUNT;
		request.pagination = page;

		Map<String, Object> params = new HashMap<String, Object>();
		try {
			params.put("json", request.toJson().toString());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// The page number travels both in the JSON pagination and as the p query parameter. No
		// progress dialog is shown for this call.
		cb.url(AdConst.getMyselfAddress("Apiadpub", "adListGet") + "&p="
						+ page.page).header("Cookie", "PHPSESSID="+shared.getString("sid", "")).type(JSONObject.class).params(params);
		aq.ajax(cb);
	}
	
	
	/**
	 * Replaces adModels with the adPendingGet results for keyword and stores the status in
	 * responseStatus. A null reply body changes nothing and notifies no listener.
	 */
	public void searchad(String keyword) {
		adsearchRequest request = new adsearchRequest();

		BeeCallback<JSONObject> cb = new BeeCallback<JSONObject>() {

			@Override
			public void callback(String url, JSONObject jo, AjaxStatus status) {
				AdvwaitModel.this.callback(url, jo, status);
				try {
					adsearchResponse response = new adsearchResponse();
					response.fromJson(jo);
					if (jo != null) {
						ArrayList<ADMODEL> adModelLists = response.adModels;
						// Same rule as requestMywait: a successful search with no results empties
						// the list.
						if(response.status.succeed == 1) {
							adModels.clear();
							if (adModelLists != null && adModelLists.size() > 0) {
								adModels.addAll(adModelLists);
							}
							responseStatus=response.status;
							AdvwaitModel.this.OnMessageResponse(url, jo, status);
						} else {
							adModels.clear();
							responseStatus=response.status;
							AdvwaitModel.this.OnMessageResponse(url, jo, status);
						}								
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		};
		request.keyword = keyword;
		Map<String, Object> params = new HashMap<String, Object>();
		try {
			params.put("json", request.toJson().toString());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// The keyword is sent both inside the JSON body and, URL-encoded, in the query string.
		cb.url(AdConst.getMyselfAddress("Apiadpub", "adPendingGet") + "&keyword=" + Uri.encode(keyword)).header("Cookie", "PHPSESSID="+shared.getString("sid", "")).type(JSONObject.class).params(params);
		aq.ajax(cb);
	}
	
	/**
	 * Status of the last select or selectMore reply. It is set to null when the reply body was
	 * null, and in that case listeners are not notified.
	 */
	public STATUS selectStatus;
	/**
	 * Replaces adModels with the adListGet list filtered by status. The status goes into the JSON
	 * and is also appended to the URL as-is, whereas searchad URL-encodes its keyword.
	 */
	public void select(String status) {
		adsearchRequest request = new adsearchRequest();
		
		BeeCallback<JSONObject> cb = new BeeCallback<JSONObject>() {

			@Override
			public void callback(String url, JSONObject jo, AjaxStatus status) {
				AdvwaitModel.this.callback(url, jo, status);
				try {
					adsearchResponse response = new adsearchResponse();
					response.fromJson(jo);
					if (jo != null) {
						ArrayList<ADMODEL> adModelLists = response.adModels;
						if (response.status.succeed == 1) {
							// Cleared before adding, so an empty filtered result empties the list.
							adModels.clear();
							if (adModelLists != null && adModelLists.size() > 0) {
								adModels.addAll(adModelLists);
							}
							selectStatus=response.status;
							AdvwaitModel.this.OnMessageResponse(url, jo, status);
						}else{
							adModels.clear();
							// selectStatus also records failures, and listeners are told of
							// them too.
							selectStatus=response.status;
							AdvwaitModel.this.OnMessageResponse(url, jo, status);
						}
					}else{
						selectStatus=null;
					}
				} catch (JSONException e) {
					
					e.printStackTrace();
				}				
			}
		};
		request.status = status;
		Map<String, Object> params = new HashMap<String, Object>();
		try {
			params.put("json", request.toJson().toString());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		cb.url(AdConst.getMyselfAddress("Apiadpub", "adListGet") + "&status=" + status).header("Cookie", "PHPSESSID="+shared.getString("sid", "")).type(JSONObject.class).params(params);
		aq.ajax(cb);
	}
	
	/**
	 * Appends the next page of the status-filtered list, numbering pages from adModels.size() as
	 * requestMore does, so it continues a list loaded by select. It uses adwaitRequest, so status
	 * travels only in the query string and not in the JSON.
	 */
	public void selectMore(String status) {
		adwaitRequest request = new adwaitRequest();

		BeeCallback<JSONObject> cb = new BeeCallback<JSONObject>() {

			@Override
			public void callback(String url, JSONObject jo, AjaxStatus status) {
				AdvwaitModel.this.callback(url, jo, status);
				try {
					adwaitResponse response = new adwaitResponse();
					response.fromJson(jo);
					if (jo != null) {
						if (response.status.succeed == 1) {
							ArrayList<ADMODEL> adModelLists = response.adModels;

							if (adModelLists != null && adModelLists.size() > 0) {
								adModels.addAll(adModelLists);
							}
							selectStatus=response.status;
							
						}
						// Listeners hear of any non-null reply. On failure, adModels and
						// selectStatus stay as they were.
						AdvwaitModel.this.OnMessageResponse(url, jo, status);
					}else{
						selectStatus=null;
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}

			}
		};

		PAGINATION page = new PAGINATION();
		page.page = (int) (Math.ceil((adModels.size() * 1.0 / PAGE_COUNT))) + 1;
		page.count = PAGE_COUNT;
		request.pagination = page;

		Map<String, Object> params = new HashMap<String, Object>();
		try {
			params.put("json", request.toJson().toString());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// Both the page number and the status filter go into the query string.
		cb.url(AdConst.getMyselfAddress("Apiadpub", "adListGet") + "&p="
						+ page.page + "&status=" + status).header("Cookie", "PHPSESSID="+shared.getString("sid", "")).type(JSONObject.class).params(params);
		aq.ajax(cb);
		
	}
	
	
	
}
