/*
 * Shows a pull-to-refresh list backed by an XgModel: onCreate creates the model, sends its first
 * request and registers for replies, and refresh and load-more go back through the model.
 * OnMessageResponse stops the list indicators on every reply, then for adAnalysis URLs either
 * redraws the adapter over xgModel.adModels and sets load-more from paginated.more, or shows a
 * failure toast when responseStatus.succeed is not 1.
 */
package com.brivovel.ad.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.ad.liuzhi.R;
import com.androidquery.callback.AjaxStatus;
import com.external.maxwin.view.XListView;
import com.braneza.BeeFramework.activity.BaseActivity;
import com.braneza.BeeFramework.model.BusinessResponse;
import com.braneza.ecmobile.protocol.PAGINATED;
import com.brivovel.ad.adapter.XgAdapter;
import com.brivovel.ad.cons.AdConst;
import com.brivovel.ad.model.XgModel;

import org.json.JSONException;
import org.json.JSONObject;

public class Advertisingxgfirst extends BaseActivity implements BusinessResponse ,XListView.IXListViewListener{
	private ImageView advertising_xg_first_back;
	private XListView advertising_xg_first_list;
	private XgAdapter adapter;
	private XgModel xgModel;
	private boolean canPull = true;
	/**
	 * Set true by a refresh and false by a load-more so the reply knows whether to rebuild the
	 * list.
	 */
	private boolean reset = false;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.advertising_xg_first);
		advertising_xg_first_back = (ImageView) findViewById(R.id.advertising_xg_first_back);
		advertising_xg_first_list = (XListView) findViewById(R.id.advertising_xg_first_list);
		advertising_xg_first_list.setPullLoadEnable(false);
		advertising_xg_first_list.setRefreshTime();
		advertising_xg_first_list.setXListViewListener(this, 1);
		advertising_xg_first_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				finish();
				overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
			}
		});
		if (xgModel == null) {
			xgModel = new XgModel(this);
			xgModel.requestXg();
		}
		xgModel.addResponseListener(this);
	}

	/**
	 * The first call builds and attaches the adapter; later calls only notify it, so the list
	 * keeps its scroll position.
	 */
	public void setAdapter() {
		if (adapter == null) {
			adapter = new XgAdapter(this, xgModel.adModels);
			advertising_xg_first_list.setAdapter(adapter);
		} else {
			adapter.notifyDataSetChanged();
		}
	}

	@Override
	public void OnMessageResponse(String url, JSONObject jo, AjaxStatus status)
			throws JSONException {
		AdConst.Debug_method(jo, this);
		// Stopped before the URL check, so failed replies and replies for other URLs also end the
		// indicators.
		advertising_xg_first_list.stopRefresh();
		advertising_xg_first_list.stopLoadMore();
		advertising_xg_first_list.setRefreshTime();
		if(url.contains("adAnalysis")){
			if (xgModel.responseStatus.succeed == 1) {
				setAdapter();
				// A refresh reattaches the adapter so the list restarts from its first row.
				if(reset){
					advertising_xg_first_list.setAdapter(adapter);
				}
				// 解析其他数据
				PAGINATED paginated = new PAGINATED();
				paginated.fromJson(jo.optJSONObject("paginated"));
				if (paginated.more == 0) {
					advertising_xg_first_list.setPullLoadEnable(false);
					canPull = false;
				} else {
					advertising_xg_first_list.setPullLoadEnable(true);
					canPull = true;
				}
			} else {
				Toast.makeText(this, "请求失败", 1000).show();
			}
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Undoes the registration made in onCreate.
		xgModel.removeResponseListener(this);
	}

	@Override
	public void onRefresh(int id) {
		reset = true;
		xgModel.requestXg();
	}

	@Override
	public void onLoadMore(int id) {
		reset = false;
		xgModel.requestMore();
	}
}
