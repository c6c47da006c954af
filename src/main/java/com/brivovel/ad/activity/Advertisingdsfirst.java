/*
 * Shows a pull-to-refresh list of ads from AdvwaitModel and lets the user narrow it by a typed
 * keyword or by one of four status codes picked from a drop-down popup. Clicks, refresh and
 * load-more send model requests, and the model answers through OnMessageResponse. That method
 * tells reply kinds apart by substrings of the request URL. The status field carries the active
 * filter between calls so that refresh and load-more repeat the same query, while reset tells the
 * reply handler whether to re-attach the adapter. Replies reach this activity only while it is
 * registered as the model's listener.
 */
package com.brivovel.ad.activity;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.ad.liuzhi.R;
import com.androidquery.callback.AjaxStatus;
import com.external.maxwin.view.XListView;
import com.external.maxwin.view.XListView.IXListViewListener;
import com.braneza.BeeFramework.activity.BaseActivity;
import com.braneza.BeeFramework.model.BusinessResponse;
import com.braneza.BeeFramework.view.ToastView;
import com.braneza.ecmobile.protocol.PAGINATED;
import com.brivovel.ad.adapter.ADAdapter;
import com.brivovel.ad.cons.AdConst;
import com.brivovel.ad.model.AdvwaitModel;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 广告列表界面，支持搜索和按状态筛选
 * 
 * 
 * */
public class Advertisingdsfirst extends BaseActivity implements  OnClickListener, BusinessResponse, IXListViewListener{
	private ImageView advertising_ds_first_back;
	private XListView advertising_ds_first_list;
	private EditText advertising_ds_explore;
	private Button advertising_ds_submit;
	private TextView advertising_tou_first_select;
	/**
	 * Filter popup; it is built lazily on the first tap of the select label and replaced by a new
	 * one whenever it is not showing.
	 */
	private PopupWindow pw;
	private View popupView;
	private TextView popokind_all;
	private TextView popokind_one;
	private TextView popokind_two;
	private TextView  popokind_three;
	private TextView  popokind_four;
	
	private AdvwaitModel  waitModel;
	private ADAdapter adapter;
	
	private boolean canPull=true;
	/**
	 * True when the next list reply should re-attach the adapter: set by refresh, by a filter
	 * choice and on restart, cleared by load-more so that appended pages are only notified, not
	 * re-attached.
	 */
	private boolean reset=false;
	/**
	 * Active status filter; the empty string means the unfiltered list, and onRefresh and
	 * onLoadMore branch on it to choose between the plain and the status requests.
	 */
	private String status;
	
	/**
	 * Passed unchanged to every ADAdapter this screen builds; nothing here changes it.
	 */
	private int     type=0;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.advertising_ds_first);
		status="";
		advertising_ds_first_back=(ImageView)this.findViewById(R.id.advertising_ds_first_back);
		advertising_ds_first_list=(XListView)this.findViewById(R.id.advertising_ds_first_list);
		advertising_ds_explore=(EditText)this.findViewById(R.id.advertising_ds_explore);
		advertising_ds_submit=(Button)this.findViewById(R.id.advertising_ds_submit);
		advertising_tou_first_select=(TextView)this.findViewById(R.id.advertising_tou_first_select);
		
		// The second call wins, so load-more starts disabled until a reply's paginated.more turns
		// it on.
		advertising_ds_first_list.setPullLoadEnable(true);
		advertising_ds_first_list.setPullLoadEnable(false);
		advertising_ds_first_list.setRefreshTime();
		// Registers this activity for pull events under id 1; onRefresh and onLoadMore do not read
		// the id.
		advertising_ds_first_list.setXListViewListener(this, 1);
		
		popupView=LayoutInflater.from(this).inflate(R.layout.popokind, null);
		popokind_all=(TextView)popupView.findViewById(R.id.popokind_all);
		popokind_one=(TextView)popupView.findViewById(R.id.popokind_one);
		popokind_two=(TextView)popupView.findViewById(R.id.popokind_two);
		popokind_three=(TextView)popupView.findViewById(R.id.popokind_three);
		popokind_four=(TextView)popupView.findViewById(R.id.popokind_four);
		// All five filter options share the activity's onClick, which tells them apart by view id.
		popokind_all.setOnClickListener(this);
		popokind_one.setOnClickListener(this);
		popokind_two.setOnClickListener(this);
		popokind_three.setOnClickListener(this);
		popokind_four.setOnClickListener(this);
		
		// The first list request is sent in the same branch that creates the model; the listener
		// is registered right after, and onDestroy removes it.
		if(waitModel==null){
			waitModel=new AdvwaitModel(this);
			waitModel.requestMywait();
		}
		waitModel.addResponseListener(this);
		
		advertising_ds_first_back.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		advertising_tou_first_select.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// A new popup is only built when none is showing, so repeated taps never stack
				// windows. Every popup reuses the same inflated view in popupView.
				if(pw==null){
					pw=new PopupWindow(popupView, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
					pw.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT)); 
					pw.showAsDropDown(v);
					pw.setFocusable(true); 
					pw.setOutsideTouchable(true); 
					pw.update(); 
				}else{
					if(!pw.isShowing()){
						pw=new PopupWindow(popupView, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
						pw.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT)); 
						pw.showAsDropDown(v);
						pw.setFocusable(true); 
						pw.setOutsideTouchable(true); 
						pw.update(); 
					}
				}
			}
		});
		advertising_ds_submit.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// An empty box sends no request and only shows a prompt; any other text, spaces
				// included, is searched exactly as typed.
				if(!advertising_ds_explore.getText().toString().equals("")){
					waitModel.searchad(advertising_ds_explore.getText().toString());
				}else{
					ToastView toast=new ToastView(Advertisingdsfirst.this, "请输入要搜索的广告名称");
					toast.setGravity(Gravity.CENTER, 0, 0);
					toast.show();
				}
			}
		});
		setAdapter();
	}
	/**
	 * Creates the adapter once over the model's adModels list, then attaches it on every call;
	 * later calls re-attach the same adapter, so the list rereads adModels.
	 */
	public void setAdapter(){
		if(adapter==null){
			adapter=new ADAdapter(this, waitModel.adModels,type);
		}
		advertising_ds_first_list.setAdapter(adapter);
	}
	@Override
	public void OnMessageResponse(String url, JSONObject jo, AjaxStatus status)
			throws JSONException {
		AdConst.Debug_method(jo, this);
		// The branches are tested in order and only the first match runs; this one takes the first
		// page of the unfiltered list, whose URL carries neither a page nor a keyword parameter.
		// Because the adapter wraps adModels, notifying it shows whatever the model has loaded.
		if (url.contains("adListGet")&&!url.contains("&p=")&&!url.contains("&keyword=")) {
			advertising_ds_first_list.stopRefresh();
			advertising_ds_first_list.stopLoadMore();
			advertising_ds_first_list.setRefreshTime();
			if(adapter==null){
				adapter=new ADAdapter(this, waitModel.adModels,type);
				advertising_ds_first_list.setAdapter(adapter);
			}
			adapter.notifyDataSetChanged();
			// After a refresh or filter change the adapter is attached again so the list rebuilds
			// from its first row; load-more replies leave reset false and only notify.
			if(reset){
				advertising_ds_first_list.setAdapter(adapter);
			}
			PAGINATED paginated = new PAGINATED();
			paginated.fromJson(jo.optJSONObject("paginated"));
			// A more value of 0 means no further page, so pull-to-load is switched off; any other
			// value switches it on. The same test ends the keyword and status branches.
			if(paginated.more==0){
				advertising_ds_first_list.setPullLoadEnable(false);
				canPull=false;
			}else{
				advertising_ds_first_list.setPullLoadEnable(true);
				canPull=true;
			}
		}else if(url.contains("&p=")){
			advertising_ds_first_list.stopRefresh();
			advertising_ds_first_list.stopLoadMore();
			advertising_ds_first_list.setRefreshTime();
			if(adapter==null){
				adapter=new ADAdapter(this, waitModel.adModels,type);
				advertising_ds_first_list.setAdapter(adapter);
			}
			adapter.notifyDataSetChanged();
			if(reset){
				advertising_ds_first_list.setAdapter(adapter);
			}
			PAGINATED paginated = new PAGINATED();
			paginated.fromJson(jo.optJSONObject("paginated"));
			if(paginated.more==0){
				advertising_ds_first_list.setPullLoadEnable(false);
				canPull=false;
			}else{
				advertising_ds_first_list.setPullLoadEnable(true);
				canPull=true;
			}
		}else if(url.contains("&keyword=")){
			// A reply without "data" (absent or null) shows the not-found message over the list that
			// searchad has emptied.
			if(!jo.isNull("data")){
				advertising_ds_first_list.stopRefresh();
				advertising_ds_first_list.stopLoadMore();
				advertising_ds_first_list.setRefreshTime();
				setAdapter();
				PAGINATED paginated = new PAGINATED();
				paginated.fromJson(jo.optJSONObject("paginated"));
				if(paginated.more==0){
					advertising_ds_first_list.setPullLoadEnable(false);
					canPull=false;
				}else{
					advertising_ds_first_list.setPullLoadEnable(true);
					canPull=true;
				}
			}else{
				adapter.notifyDataSetChanged();
				ToastView toast=new ToastView(this, "该内容不存在");
				toast.setGravity(Gravity.CENTER, 0, 0);
				toast.show();
			}
		}else if(url.contains("&status=")){
			// On success the popup is dismissed again, though onClick has already closed it after
			// a filter choice. On failure the list is left as it was and the model's error text is
			// shown.
			if(waitModel.selectStatus.succeed==1){
				pw.dismiss();
				advertising_ds_first_list.stopRefresh();
				advertising_ds_first_list.stopLoadMore();
				advertising_ds_first_list.setRefreshTime();
				setAdapter();
				PAGINATED paginated = new PAGINATED();
				paginated.fromJson(jo.optJSONObject("paginated"));
				if(paginated.more==0){
					advertising_ds_first_list.setPullLoadEnable(false);
					canPull=false;
				}else{
					advertising_ds_first_list.setPullLoadEnable(true);
					canPull=true;
				}
			}else{
				Toast.makeText(this.getApplicationContext(), waitModel.selectStatus.error_desc, 1000).show();
			}
		}
	}
	@Override
	protected void onRestart() {
		super.onRestart();
		// Returning to this screen reloads the unfiltered list and drops the selected status, so
		// that load-more pages the same list.
		status="";
		reset=true;
		waitModel.requestMywait();
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		waitModel.removeResponseListener(this);
	}
	@Override
	public void onRefresh(int id) {
		reset=true;
		// Refresh reloads the first page of whatever the screen shows: the full list when no
		// status is set, otherwise the same status.
		if(status.equals("")){
			waitModel.requestMywait();
		}else{
			waitModel.select(status);
		}
	}
	@Override
	public void onLoadMore(int id) {
		// Load-more asks for the next page of the same query; reset stays false so the reply only
		// notifies the adapter.
		reset=false;
		if(status.equals("")){
			waitModel.requestMore();
		}else{
			waitModel.selectMore(status);
		}
	}
	@Override
	public void onClick(View v) {
		// Each option stores its status code, marks the next reply to re-attach the adapter,
		// requests the first filtered page and closes the popup; the all option clears the code
		// and reloads the unfiltered list. The codes do not follow the option order: one sends 0,
		// two sends 2, three sends 1, four sends 3.
		switch (v.getId()) {
		case R.id.popokind_all:
			status="";
			reset=true;
			waitModel.requestMywait();
			pw.dismiss();
			break;
		case R.id.popokind_one:
			status="0";
			reset=true;
			waitModel.select(status);
			pw.dismiss();
			break;
		case R.id.popokind_two:
			status="2";
			reset=true;
			waitModel.select(status);
			pw.dismiss();
			break;
		case R.id.popokind_three:
			status="1";
			reset=true;
			waitModel.select(status);
			pw.dismiss();
			break;
		case R.id.popokind_four:
			status="3";
			reset=true;
			waitModel.select(status);
			pw.dismiss();
			break;
		// Only the five popup options use this listener, so this branch just clears the filter and
		// closes the popup without a request.
		default:
			status="";
			pw.dismiss();
			break;
		}
	}
}
