/*
 * Lists offline ads. onCreate requests the first page through XXModel and binds an ADAdapter built
 * on the model's adModels. OnMessageResponse handles the adOfflineGet reply by stopping both list
 * indicators and notifying the adapter. It enables pull-up loading only while the reply's
 * paginated.more is nonzero. Refresh and load-more go back to the model, and their replies reach
 * the same handler.
 */
package com.brivovel.ad.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.ad.liuzhi.R;
import com.androidquery.callback.AjaxStatus;
import com.external.maxwin.view.XListView;
import com.braneza.BeeFramework.activity.BaseActivity;
import com.braneza.BeeFramework.model.BusinessResponse;
import com.braneza.ecmobile.protocol.PAGINATED;
import com.brivovel.ad.adapter.ADAdapter;
import com.brivovel.ad.cons.AdConst;
import com.brivovel.ad.model.XXModel;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 线下广告列表
 */
public class Advertising_xx extends BaseActivity implements BusinessResponse, XListView.IXListViewListener {

	private XListView advertising_xx_list;
	private ImageView advertising_xx_back;
	private XXModel xxModel;
	public static boolean redeclear = false;

	private ADAdapter adapter;
	private boolean canPull = true;// 下拉刷新 加载数据
	private boolean reset = false;
	/**
	 * Passed to ADAdapter as its list type; this screen always uses 2.
	 */
	private int type = 2;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.advertising_xx);

		advertising_xx_back = (ImageView) findViewById(R.id.advertising_xx_back);

		advertising_xx_list = (XListView) findViewById(R.id.advertising_xx_list);
		advertising_xx_list.setPullLoadEnable(true);
		advertising_xx_list.setPullLoadEnable(false);
		advertising_xx_list.setRefreshTime();
		advertising_xx_list.setXListViewListener(this, 1);

		advertising_xx_back.setOnClickListener(new View.OnClickListener() {

			public void onClick(View arg0) {
				Advertising_xx.this.finish();
				overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
			}

		});
		if (xxModel == null) {
			xxModel = new XXModel(this);
			xxModel.requestXX();
		}
		xxModel.addResponseListener(this);
		setAdapter();
	}

	public void setAdapter() {
		if (adapter == null) {
			// Built once and reused, so later calls only attach the existing adapter to the list
			// again.
			adapter = new ADAdapter(this, xxModel.adModels, type);
		}
		advertising_xx_list.setAdapter(adapter);
	}

	public void OnMessageResponse(String url, JSONObject jo, AjaxStatus status) throws JSONException {

		AdConst.Debug_method(jo, this);

		// Only the adOfflineGet response is handled; replies from any other URL are ignored.
		if (url.contains(AdConst.getMyselfAddress("Apiadpub", "adOfflineGet"))) {

			advertising_xx_list.stopRefresh();
			advertising_xx_list.stopLoadMore();
			advertising_xx_list.setRefreshTime();

			if (adapter == null) {
				adapter = new ADAdapter(this, xxModel.adModels, type);
				advertising_xx_list.setAdapter(adapter);
			}
			adapter.notifyDataSetChanged();
			if (reset) {
				advertising_xx_list.setAdapter(adapter);
			}
			PAGINATED paginated = new PAGINATED();
			paginated.fromJson(jo.optJSONObject("paginated"));
			// A more of 0 marks the last page and disables pull-up loading; any other value, e.g.
			// 1, enables it again.
			if (paginated.more == 0) {
				advertising_xx_list.setPullLoadEnable(false);
				canPull = false;
			} else {
				advertising_xx_list.setPullLoadEnable(true);
				canPull = true;
			}
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Stops further model callbacks to this activity.
		xxModel.removeResponseListener(this);
	}

	public void onRefresh(int id) {
		xxModel.requestXX();
	}

	/**
	 * Reachable only while the last response reported a nonzero paginated.more.
	 */
	public void onLoadMore(int id) {
		xxModel.requestXXMore();
	}

}
