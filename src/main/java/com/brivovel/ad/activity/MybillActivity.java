/*
 * Shows a paginated list of bill records in an XListView, with the source chosen by the "title"
 * intent extra: an empty title lists the user's own bills and shows a filter popup, "com" lists
 * company bills and "moneyin" lists withdrawal records. onCreate issues the first request on a
 * MybillModel and registers as its listener. Pull-to-refresh and load-more issue further requests
 * for the same source, and the popup's three choices issue first-page requests for the user's own
 * bills. OnMessageResponse matches the reply URL to a source, stops the list animations, attaches
 * the adapter and enables load-more from the reply's paginated "more" flag.
 */
package com.brivovel.ad.activity;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.ad.liuzhi.R;
import com.androidquery.callback.AjaxStatus;
import com.external.maxwin.view.XListView;
import com.braneza.BeeFramework.activity.BaseActivity;
import com.braneza.BeeFramework.model.BusinessResponse;
import com.braneza.ecmobile.protocol.PAGINATED;
import com.brivovel.ad.adapter.MybillAdapter;
import com.brivovel.ad.cons.AdConst;
import com.brivovel.ad.model.MybillModel;

import org.json.JSONException;
import org.json.JSONObject;

public class MybillActivity extends BaseActivity implements BusinessResponse,XListView.IXListViewListener{

	private ImageView mybill_back;
	private TextView mybill_select;
	private TextView poposelect_all,poposelect_in,poposelect_out;
	private MybillModel billModel;
	private View popupView;
	private PopupWindow pw;
	private String title;
	private TextView mybill_title;
	private MybillAdapter adapter;
	private XListView xListView;
	/**
	 * Mirrors whether load-more is enabled; OnMessageResponse sets it together with
	 * setPullLoadEnable.
	 */
	private boolean canPull = false;
	/**
	 * True for first-page requests (filter choice, refresh), false for load-more; a successful
	 * reply with true rebinds the adapter to the list view.
	 */
	private boolean reset = false;
	/**
	 * Empty means no filter; otherwise it is passed to select or selectMore, so refresh and
	 * load-more keep the chosen filter.
	 */
	private String keyword = "";
	
	protected void onCreate(android.os.Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mybill);
		
		title = getIntent().getStringExtra("title");
	
		
		mybill_back = (ImageView)findViewById(R.id.mybill_back);
		xListView = (XListView)findViewById(R.id.mybill_list);
		
		mybill_title = (TextView)findViewById(R.id.mybill_title);
		mybill_select = (TextView)findViewById(R.id.mybill_select);
		
		// Load-more stays off until a reply reports that more pages exist.
		xListView.setPullLoadEnable(false);
		xListView.setRefreshTime();
		xListView.setXListViewListener(this, 1);
		
		// equals is called on title here and below, so callers must put the "title" extra; only
		// the empty title shows the filter button.
		if (title.equals("")) {
			mybill_select.setVisibility(View.VISIBLE);
		}
		
		popupView = LayoutInflater.from(this).inflate(R.layout.poposelect, null);
		poposelect_all = (TextView)popupView.findViewById(R.id.poposelect_all);
		poposelect_in = (TextView)popupView.findViewById(R.id.poposelect_in);
		poposelect_out = (TextView)popupView.findViewById(R.id.poposelect_out);
		
		poposelect_all.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				// Clearing the keyword makes later refresh and load-more use the unfiltered
				// getMybill and getMorebill.
				keyword = "";
				reset = true;
				billModel.getMybill();
				pw.dismiss();
				
			}
		});
		
		poposelect_in.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				// The fixed keyword goes to the model's select call; reset is true because this
				// reply is a first page.
				keyword = "收入";
				reset = true;
				billModel.select(keyword);
				pw.dismiss();
			}
		});
		
		poposelect_out.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				keyword = "支出";
				reset = true;
				billModel.select(keyword);
				pw.dismiss();
			}
		});
		
		
		
		if (title.equals("com")) {
			mybill_title.setText("公司账单");
		}else if(title.equals("moneyin")){
			mybill_title.setText("提现记录");
		}
		
		
		mybill_back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				MybillActivity.this.finish();
			}
		});
		
		mybill_select.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				// A window is built only when none exists or the previous one is hidden, so a
				// click while it is showing does nothing; showAsDropDown anchors it under the
				// button.
				if (pw == null) {
					pw = new PopupWindow(popupView, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
					pw.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
					pw.showAsDropDown(v);
					pw.setFocusable(true);
					pw.setOutsideTouchable(true);
					pw.update();
				}else if (pw.isShowing() == false) {
					pw = new PopupWindow(popupView, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
					pw.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
					pw.showAsDropDown(v);
					pw.setFocusable(true);
					pw.setOutsideTouchable(true);
					pw.update();
				}
			}
		});
		

		
		// The first request depends on title: "com" gets company bills, "moneyin" gets
		// withdrawals, and any other value gets the user's own bills.
		if (billModel == null) {
			billModel = new MybillModel(this);
			if (title.equals("com")) {
				billModel.getcombill();
			}else if(title.equals("moneyin")){
				billModel.getmoneyinbill();
			}else {
				billModel.getMybill();
			}
		}
		billModel.addResponseListener(this);
	}
	
	/**
	 * Creates the adapter once, on the first successful reply; it is built from the model, and
	 * later replies reuse it.
	 */
	public void collectSetAdapter() {
		if (adapter == null) {
			adapter = new MybillAdapter(MybillActivity.this, billModel);
			xListView.setAdapter(adapter);
		}
	}
	
	@Override
	public void onRefresh(int id) {
		// title "" picks filtered or unfiltered by keyword, "moneyin" gets withdrawals, and any
		// other title gets company bills.
		reset = true;
		if (title.equals("")) {
			if (keyword.equals("")) {
				billModel.getMybill();
			}else {
				billModel.select(keyword);
			}
		}else if(title.equals("moneyin")){
			billModel.getmoneyinbill();
		}else {
			billModel.getcombill();
		}
	}
	
	@Override
	public void onLoadMore(int id) {
		// reset stays false so the reply keeps the existing adapter binding instead of rebinding
		// it.
		reset = false;
		if (title.equals("")) {
			if (keyword.equals("")) {
				billModel.getMorebill();
			}else {
				billModel.selectMore(keyword);
			}
		}else if(title.equals("moneyin")){
			billModel.getMorein();
		}else {
			billModel.getMorecombill();
		}
	}
	
	public void OnMessageResponse(String url, JSONObject jo, AjaxStatus status) throws JSONException {
		AdConst.Debug_method(jo, this);
		// URLs are matched by substring, and the three branches differ only in which status object
		// of the model they read.
		if (url.contains("userAccountlist")) {
			if (billModel.responseStatus.succeed == 1) {
				xListView.stopRefresh();
				xListView.stopLoadMore();
				xListView.setRefreshTime();
				collectSetAdapter();
				// On a first-page reply the adapter is set again, even right after
				// collectSetAdapter has just created and set it.
				if (reset) {
					xListView.setAdapter(adapter);
				}
				PAGINATED paginated = new PAGINATED();
				paginated.fromJson(jo.optJSONObject("paginated"));
				// more == 0 (last page) turns load-more off; any other value, such as 1, turns it
				// on.
				if (paginated.more == 0) {
					xListView.setPullLoadEnable(false);
					canPull = false;
				}else {
					xListView.setPullLoadEnable(true);
					canPull = true;
				}
			}else {
				// On failure both animations stop and the model's error text is shown; the list
				// and the load-more state keep their previous values.
				xListView.stopRefresh();
				xListView.stopLoadMore();
				Toast.makeText(MybillActivity.this, billModel.responseStatus.error_desc, 1000).show();
			}
		}else if(url.contains("comAccountlist")){
			if (billModel.comStatus.succeed == 1) {
				xListView.stopRefresh();
				xListView.stopLoadMore();
				xListView.setRefreshTime();
				collectSetAdapter();
				if (reset) {
					xListView.setAdapter(adapter);
				}
				PAGINATED paginated = new PAGINATED();
				paginated.fromJson(jo.optJSONObject("paginated"));
				if (paginated.more == 0) {
					xListView.setPullLoadEnable(false);
					canPull = false;
				}else {
					xListView.setPullLoadEnable(true);
					canPull = true;
				}
			}else {
				xListView.stopRefresh();
				xListView.stopLoadMore();
				Toast.makeText(MybillActivity.this, billModel.comStatus.error_desc, 1000).show();
			}
		}else if(url.contains("UserProcashStatus")){
			if (billModel.moneyinStatus.succeed == 1) {
				xListView.stopRefresh();
				xListView.stopLoadMore();
				xListView.setRefreshTime();
				collectSetAdapter();
				if (reset) {
					xListView.setAdapter(adapter);
				}
				PAGINATED paginated = new PAGINATED();
				paginated.fromJson(jo.optJSONObject("paginated"));
				if (paginated.more == 0) {
					xListView.setPullLoadEnable(false);
					canPull = false;
				}else {
					xListView.setPullLoadEnable(true);
					canPull = true;
				}
			}else {
				xListView.stopRefresh();
				xListView.stopLoadMore();
				Toast.makeText(MybillActivity.this, billModel.moneyinStatus.error_desc, 1000).show();
			}
		}
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Removing the listener stops the model from delivering replies to the destroyed activity.
		billModel.removeResponseListener(this);
	}
}
