/*
 * Lists team entries held by FirstteamModel through FirstteamAdapter, in a list that supports both
 * pull-to-refresh and pull-up loading. onCreate requests the first page and registers for replies.
 * onRefresh re-requests page one and onLoadMore asks for the next page, and each sets reset first.
 * OnMessageResponse refreshes the adapter and reads the paginated block of the reply to switch
 * pull-up loading on or off.
 */
package com.brivovel.ad.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.ad.liuzhi.R;
import com.androidquery.callback.AjaxStatus;
import com.external.maxwin.view.XListView;
import com.external.maxwin.view.XListView.IXListViewListener;
import com.braneza.BeeFramework.activity.BaseActivity;
import com.braneza.BeeFramework.model.BusinessResponse;
import com.braneza.ecmobile.protocol.PAGINATED;
import com.brivovel.ad.adapter.FirstteamAdapter;
import com.brivovel.ad.cons.AdConst;
import com.brivovel.ad.model.FirstteamModel;

import org.json.JSONException;
import org.json.JSONObject;

// 我的一级团队列表
public class MyteamlistActivity extends BaseActivity implements OnClickListener,
		BusinessResponse, IXListViewListener {
	private XListView myteam_one_list;
	private ImageView myteam_one_back;
	private FirstteamModel firstteam;
	private FirstteamAdapter adapter;
	private PopupWindow pw;
	/**
	 * canPull mirrors whether pull-up loading is enabled. reset records whether the pending reply
	 * answers a refresh or a next-page request.
	 */
	private boolean canPull=true,reset=false;
	private TextView popoteam_team,popoteam_all,popoteam_income;
	private View popupView;
	private String keyword = "";
	
	@Override
	// called when this activity is first be startes
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.myteam_list);
		myteam_one_back = (ImageView) findViewById(R.id.myteam_one_back);
		myteam_one_list = (XListView) findViewById(R.id.myteam_one_list);
		myteam_one_list.setPullLoadEnable(true);
		// This second call overrides the first one with canPull, which starts as true.
		myteam_one_list.setPullLoadEnable(canPull);
		myteam_one_list.setRefreshTime();
		myteam_one_list.setXListViewListener(this,1);
		myteam_one_back.setOnClickListener(this);
		
		if (firstteam==null) {
			firstteam=new FirstteamModel(this);
			firstteam.getFirstteam();
		}
			
		firstteam.addResponseListener(this);
		setTeamAdapter();
		//团队图标布局
		popupView=LayoutInflater.from(MyteamlistActivity.this).inflate(R.layout.popoteam, null);
		popoteam_income = (TextView)popupView.findViewById(R.id.popoteam_income);
		popoteam_team=(TextView)popupView.findViewById(R.id.popoteam_team);
		popoteam_all=(TextView)popupView.findViewById(R.id.popoteam_all);
	
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.myteam_one_back:
			MyteamlistActivity.this.finish();
			break;

		default:
			break;
		}

	}


	// 创建一级团队adapter
	private void setTeamAdapter() {
		if (adapter==null) {
			// The adapter is built once and reads from the firstteam model, so calling
			// notifyDataSetChanged is enough when new data arrives.
			adapter = new FirstteamAdapter(this, firstteam);
		}
		myteam_one_list.setAdapter(adapter);
	}

	@Override
	public void OnMessageResponse(String url, JSONObject jo, AjaxStatus status)
			throws JSONException {
		AdConst.Debug_method(jo, this);

		 // A first-page reply is identified by myoneteamGet without "&p=". Any URL containing
		 // "&p=" is treated as a later page, and both branches do the same work.
		 if (url.contains("myoneteamGet")&&!url.contains("&p=")) {
			myteam_one_list.stopRefresh();
			myteam_one_list.stopLoadMore();
			myteam_one_list.setRefreshTime();
			if (adapter==null) {
		    adapter = new FirstteamAdapter(this, firstteam);
		    myteam_one_list.setAdapter(adapter);
			}
			adapter.notifyDataSetChanged();
			// Setting the adapter again after a refresh returns the list to its top. After a
			// load-more, reset is false, so the scroll position is kept.
			if (reset) {
				  myteam_one_list.setAdapter(adapter);
			}	
			PAGINATED paginated = new PAGINATED();
			paginated.fromJson(jo.optJSONObject("paginated"));
			// When the reply reports more as 0, pull-up loading is switched off. Any other value
			// keeps it on, so onLoadMore can call requestMore.
			if (paginated.more == 0) {
				myteam_one_list.setPullLoadEnable(false);
				canPull = false;
			} else {
				myteam_one_list.setPullLoadEnable(true);
				canPull = true;
			}
		} else if (url.contains("&p=")) {
		
			myteam_one_list.stopRefresh();
			myteam_one_list.stopLoadMore();
			myteam_one_list.setRefreshTime();
			if (adapter==null) {
		    adapter = new FirstteamAdapter(this, firstteam);
		    myteam_one_list.setAdapter(adapter);
			}
			adapter.notifyDataSetChanged();
			if (reset) {
			  myteam_one_list.setAdapter(adapter);
			}	
			PAGINATED paginated = new PAGINATED();
			paginated.fromJson(jo.optJSONObject("paginated"));
			if (paginated.more == 0) {
				myteam_one_list.setPullLoadEnable(false);
				canPull = false;
			} else {
				myteam_one_list.setPullLoadEnable(true);
				canPull = true;
			}
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		firstteam.removeResponseListener(this);
	}

	@Override
	public void onRefresh(int id) {
		// reset is set before the request, so the reply handler can tell a refresh from a
		// next-page load.
		reset = true;
		firstteam.getFirstteam();
	}

	@Override
	public void onLoadMore(int id) {
		reset = false;
		firstteam.requestMore();
	}

}
