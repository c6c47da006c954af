/*
 * Pages three "Apiucenter" bill sources through one private requestBill. It posts the page as a
 * json field with the session cookie, routes the reply's status to the field for its action, and
 * merges parsed BILL entries into the shared billlist. All sources share billlist and the page
 * number comes from its size. A "more" call must therefore follow the first-page call of the same
 * source and, for a filtered list, the same keyword.
 */
package com.brivovel.ad.model;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;

import com.androidquery.callback.AjaxStatus;
import com.braneza.BeeFramework.model.BaseModel;
import com.braneza.BeeFramework.model.BeeCallback;
import com.braneza.ecmobile.protocol.PAGINATION;
import com.braneza.ecmobile.protocol.STATUS;
import com.brivovel.ad.cons.AdConst;
import com.brivovel.ad.protocol.BILL;
import com.brivovel.ad.protocol.mybillRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Bills, 8 a page: the user's own (optionally only income or only expense), the company's, and
 * the withdrawal records. All fill billlist; a first page replaces it and a "more" call appends.
 * Each source keeps its own status: responseStatus, comStatus, moneyinStatus.
 */
public class MybillModel extends BaseModel {
	private SharedPreferences shared;
	private SharedPreferences.Editor editor;
	private final static int PAGE_COUNT = 8;

	public ArrayList<BILL> billlist = new ArrayList<BILL>();
	public STATUS responseStatus;
	public STATUS comStatus;
	public STATUS moneyinStatus;

	public MybillModel(Context context) {
		super(context);
		shared = context.getSharedPreferences("userInfo", Context.MODE_PRIVATE);
		editor = shared.edit();
	}

	/**
	 * 个人账单
	 */
	public void getMybill() {
		requestBill("userAccountlist", false, null);
	}

	public void getMorebill() {
		requestBill("userAccountlist", true, null);
	}

	/**
	 * 个人账单, only entries of one kind ("收入" or "支出").
	 */
	public void select(String keyword) {
		requestBill("userAccountlist", false, keyword);
	}

	public void selectMore(String keyword) {
		requestBill("userAccountlist", true, keyword);
	}

	/**
	 * 公司账单
	 */
	public void getcombill() {
		requestBill("comAccountlist", false, null);
	}

	public void getMorecombill() {
		requestBill("comAccountlist", true, null);
	}

	/**
	 * 提现记录
	 */
	public void getmoneyinbill() {
		requestBill("UserProcashStatus", false, null);
	}

	public void getMorein() {
		requestBill("UserProcashStatus", true, null);
	}

	/**
	 * keyword null means no filter; action decides the endpoint and which status field is written,
	 * and nothing else.
	 */
	private void requestBill(final String action, final boolean more, String keyword) {
		mybillRequest request = new mybillRequest();

		BeeCallback<JSONObject> cb = new BeeCallback<JSONObject>() {
			@Override
			public void callback(String url, JSONObject jo, AjaxStatus status) {
				MybillModel.this.callback(url, jo, status);
				try {
					if (jo != null) {
						STATUS result = new STATUS();
						result.fromJson(jo.optJSONObject("status"));
						// userAccountlist, filtered or not, lands in responseStatus; a failure
						// here still replaces the earlier status of that source.
						if (action.equals("comAccountlist")) {
							comStatus = result;
						} else if (action.equals("UserProcashStatus")) {
							moneyinStatus = result;
						} else {
							responseStatus = result;
						}
						if (result.succeed == 1) {
							ArrayList<BILL> bills = new ArrayList<BILL>();
							JSONArray ja = jo.optJSONArray("data");
							if (ja != null) {
								for (int i = 0; i < ja.length(); i++) {
									BILL item = new BILL();
									item.fromJson(ja.getJSONObject(i));
									bills.add(item);
								}
							}
							// A failed reply leaves billlist untouched, but a successful first
							// page clears it, even when the new page is empty.
							if (!more) {
								billlist.clear();
							}
							billlist.addAll(bills);
						}
						// Listeners are told for every reply with a body, so they must check the
						// matching status field before reading billlist.
						MybillModel.this.OnMessageResponse(url, jo, status);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		};

		PAGINATION page = new PAGINATION();
		// For example, 8 bills held gives ceil(1.0)+1 = page 2, and 10 held gives ceil(1.25)+1 =
		// 3.
		page.page = more ? (int) (Math.ceil((billlist.size() * 1.0 / PAGE_COUNT))) + 1 : 1;
		page.count = PAGE_COUNT;
		request.pagination = page;

		Map<String, Object> params = new HashMap<String, Object>();
		try {
			params.put("json", request.toJson().toString());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		String url = AdConst.getMyselfAddress("Apiucenter", action);
		// The filter travels only in the query string, URL-encoded.
		if (keyword != null) {
			// For example, the keyword 收入 becomes its percent-encoded UTF-8 form after
			// "&keyword=", while the pagination still goes in the json field.
			url = url + "&keyword=" + Uri.encode(keyword);
		}
		cb.url(url).type(JSONObject.class).header("Cookie", "PHPSESSID=" + shared.getString("sid", "")).params(params);
		aq.ajax(cb);
	}
}
