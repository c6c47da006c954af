/*
 * Shows the user's favourites in a pull-to-refresh XListView backed by MycollectModel. onCreate
 * starts the first fetch and registers for responses. onRefresh and onLoadMore issue further
 * requests, and every myfavoritesGet response reaches OnMessageResponse. That handler ends both
 * loading indicators, refreshes the adapter and turns load-more on or off from the paginated.more
 * flag.
 */
package com.brivovel.ad.activity;

import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;

import com.ad.liuzhi.R;
import com.androidquery.callback.AjaxStatus;
import com.external.maxwin.view.XListView;
import com.external.maxwin.view.XListView.IXListViewListener;
import com.braneza.BeeFramework.activity.BaseActivity;
import com.braneza.BeeFramework.model.BusinessResponse;
import com.braneza.ecmobile.protocol.PAGINATED;
import com.brivovel.ad.adapter.MycollectAdapter;
import com.brivovel.ad.cons.AdConst;
import com.brivovel.ad.model.MycollectModel;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 我的收藏: "My favourites" list with pull-to-refresh and paging.
 * */
public class MyowncollectActivity extends BaseActivity implements OnClickListener,BusinessResponse,IXListViewListener{
	private ImageView myown_collect_back;
	private XListView myown_collect_list;
	private MycollectAdapter adapter;
	private MycollectModel collectModel;
	/**
	 * Starts false, so load-more stays disabled until a response reports that more pages exist.
	 */
	private boolean canPull = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.myown_collect);
		
		myown_collect_back = (ImageView)findViewById(R.id.myown_collect_back);
		myown_collect_list = (XListView)findViewById(R.id.myown_collect_list);
		myown_collect_list.setPullLoadEnable(canPull);
		myown_collect_list.setRefreshTime();
		myown_collect_list.setXListViewListener(this,1);
		myown_collect_back.setOnClickListener(this);
		if (collectModel == null) {
			collectModel = new MycollectModel(this);
			collectModel.getMycollect();
		}
		collectModel.addResponseListener(this);
	}
	
	/**
	 * The adapter is created and attached once and reads from collectModel. Later responses only
	 * notify it, so the list keeps its position.
	 */
	public void collectSetAdapter() {
		if (adapter == null) {
			adapter = new MycollectAdapter(this, collectModel);
			myown_collect_list.setAdapter(adapter);
		}
		adapter.notifyDataSetChanged();
	}

	@Override
	public void onClick(View view) {
		switch(view.getId()){
			case R.id.myown_collect_back:{
				finish();
			}
			break;
		}
	}

	@Override
	public void OnMessageResponse(String url, JSONObject jo, AjaxStatus status) throws JSONException {
		AdConst.Debug_method(jo,this);
		if(url.contains("myfavoritesGet")){
			// One handler serves the first load, refresh and load-more, so both indicators are
			// stopped whatever triggered the request.
			myown_collect_list.stopRefresh();
			myown_collect_list.stopLoadMore();
			myown_collect_list.setRefreshTime();
			collectSetAdapter();
			PAGINATED paginated = new PAGINATED();
			paginated.fromJson(jo.optJSONObject("paginated"));
			// more == 0 means the last page has arrived. Disabling load-more stops getMorecollect
			// from being requested past it.
			if(paginated.more == 0){
				myown_collect_list.setPullLoadEnable(false);
				canPull = false;
			}else{
				myown_collect_list.setPullLoadEnable(true);
				canPull = true;
			}
		}
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		// Unregisters so later responses are no longer delivered to this finished activity.
		collectModel.removeResponseListener(this);
	}

	@Override
	public void onRefresh(int id) {
		// Refetches from the first page through getMycollect, the same call onCreate uses.
		collectModel.getMycollect();
	}

	@Override
	public void onLoadMore(int id) {
		collectModel.getMorecollect();
	}

}
