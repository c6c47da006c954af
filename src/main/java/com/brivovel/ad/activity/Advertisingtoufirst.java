/*
 * Shows a pull-to-refresh list of ads from a DeclearingModel, with a search box and a back button.
 * onCreate creates the model, sends its first request, registers this activity for the model's
 * replies and binds the adapter; refresh, load-more and search all go back through the model.
 * Every reply arrives in OnMessageResponse, which picks a branch by substrings of the request URL.
 * Each branch that updates the list stops the list indicators, redraws the adapter over
 * declearingModel.adModels and switches load-more on or off from the reply's paginated.more flag.
 */
package com.brivovel.ad.activity;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.ad.liuzhi.R;
import com.androidquery.callback.AjaxStatus;
import com.external.maxwin.view.XListView;
import com.braneza.BeeFramework.activity.BaseActivity;
import com.braneza.BeeFramework.model.BusinessResponse;
import com.braneza.BeeFramework.view.ToastView;
import com.braneza.ecmobile.protocol.PAGINATED;
import com.brivovel.ad.adapter.ADAdapter;
import com.brivovel.ad.cons.AdConst;
import com.brivovel.ad.model.DeclearingModel;

import org.json.JSONException;
import org.json.JSONObject;

public class Advertisingtoufirst extends BaseActivity implements
		View.OnClickListener, BusinessResponse, XListView.IXListViewListener {
	private ImageView advertising_tou_first_back;
	private XListView advertising_tou_first_list;
	private EditText advertising_tou_explore;
	private Button advertising_tou_submit;
	private DeclearingModel declearingModel;
	private ADAdapter adapter;
	/**
	 * Mirrors the last paginated.more result: false once the server reports no further pages.
	 */
	private boolean canPull = true;
	/**
	 * True for a pull-to-refresh and false for a load-more, so a reply can tell whether the list
	 * must be rebuilt.
	 */
	private boolean reset = false;
	/**
	 * Passed unchanged to every ADAdapter this activity builds.
	 */
	private int type = 1;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.advertising_tou_first);
		advertising_tou_first_back = (ImageView) findViewById(R.id.advertising_tou_first_back);
		advertising_tou_first_list = (XListView) findViewById(R.id.advertising_tou_first_list);
		advertising_tou_explore = (EditText) findViewById(R.id.advertising_tou_explore);
		advertising_tou_submit = (Button) findViewById(R.id.advertising_tou_submit);
		// Load-more stays off until a reply's paginated.more is non-zero.
		advertising_tou_first_list.setPullLoadEnable(false);
		advertising_tou_first_list.setRefreshTime();
		// The id 1 comes back to onRefresh and onLoadMore, which ignore it.
		advertising_tou_first_list.setXListViewListener(this, 1);
		// On a new instance the field is still null, so the first list request is sent here.
		if (declearingModel == null) {
			declearingModel = new DeclearingModel(this);
			declearingModel.requestDeclearing();
		}
		// Replies to every request made through the model reach OnMessageResponse through this
		// registration; onDestroy removes it.
		declearingModel.addResponseListener(this);
		advertising_tou_first_back
		.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				finish();
				overridePendingTransition(R.anim.push_left_in,
						R.anim.push_left_out);
			}
		});
		advertising_tou_submit
				.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View arg0) {
						// Only an exactly empty box is rejected; a single space is sent as a
						// search keyword.
						if (!advertising_tou_explore.getText().toString()
								.equals("")) {
							declearingModel.searchad(advertising_tou_explore
									.getText().toString());
						} else {
							ToastView toast = new ToastView(
								Advertisingtoufirst.this,
										"请输入要搜索的广告名称");
							toast.setGravity(Gravity.CENTER, 0, 0);
							toast.show();
						}
					}
				});
		// Binds the adapter before any reply arrives, so later notifyDataSetChanged calls redraw
		// from the model's list.
		this.setAdapter();

	}

	public void setAdapter() {
		// Builds the adapter only once but reattaches it on every call, which makes the list
		// rebuild its rows.
		if (adapter == null) {
			adapter = new ADAdapter(this, declearingModel.adModels, type);
		}
		advertising_tou_first_list.setAdapter(adapter);
	}

	@Override
	public void onClick(View v) {
	}

	@Override
	public void OnMessageResponse(String url, JSONObject jo, AjaxStatus status)
			throws JSONException {
		AdConst.Debug_method(jo, this);
		// Order matters: a URL with both "&p=" and "&keyword=" goes to the page branch below,
		// never to the search branch.
		if (url.contains("adActiveGet") && !url.contains("&p=")
				&& !url.contains("&keyword=")) {
			advertising_tou_first_list.stopRefresh();
			advertising_tou_first_list.stopLoadMore();
			advertising_tou_first_list.setRefreshTime();
			if (adapter == null) {
				adapter = new ADAdapter(this, declearingModel.adModels, type);
				advertising_tou_first_list.setAdapter(adapter);
			}
			adapter.notifyDataSetChanged();
			// On a refresh the adapter is reattached so the list restarts from its first row
			// instead of keeping the old scroll position.
			if(reset){
				advertising_tou_first_list.setAdapter(adapter);
			}
			// 解析其他数据
			PAGINATED paginated = new PAGINATED();
			paginated.fromJson(jo.optJSONObject("paginated"));
			// A more value of 0 marks the last page; any other value, such as 1, enables
			// load-more.
			if (paginated.more == 0) {
				advertising_tou_first_list.setPullLoadEnable(false);
				canPull = false;
			} else {
				advertising_tou_first_list.setPullLoadEnable(true);
				canPull = true;
			}
		} else if(url.contains("&p=")){
			advertising_tou_first_list.stopRefresh();
			advertising_tou_first_list.stopLoadMore();
			advertising_tou_first_list.setRefreshTime();
			if (adapter == null) {
				adapter = new ADAdapter(this, declearingModel.adModels, type);
				advertising_tou_first_list.setAdapter(adapter);
			}
			adapter.notifyDataSetChanged();
			if(reset){
				advertising_tou_first_list.setAdapter(adapter);
			}
			// 解析其他数据
			PAGINATED paginated = new PAGINATED();
			paginated.fromJson(jo.optJSONObject("paginated"));
			if (paginated.more == 0) {
				advertising_tou_first_list.setPullLoadEnable(false);
				canPull = false;
			} else {
				advertising_tou_first_list.setPullLoadEnable(true);
				canPull = true;
			}
		}else if (url.contains("&keyword=")) {
			// A response without a "data" array shows the not-found message and redraws the list,
			// which a successful reply has emptied. The refresh and load-more indicators are not
			// stopped in that case.
			if (jo.optJSONArray("data") != null) {
				advertising_tou_first_list.stopRefresh();
				advertising_tou_first_list.stopLoadMore();
				advertising_tou_first_list.setRefreshTime();
				setAdapter();
				PAGINATED paginated = new PAGINATED();
				paginated.fromJson(jo.optJSONObject("paginated"));
				if (paginated.more == 0) {
					advertising_tou_first_list.setPullLoadEnable(false);
					canPull = false;
				} else {
					advertising_tou_first_list.setPullLoadEnable(true);
					canPull = true;
				}
			} else {
				// The adapter was created by setAdapter in onCreate, so it is not null here.
				adapter.notifyDataSetChanged();
				ToastView toast = new ToastView(this, "该内容不存在");
				toast.setGravity(Gravity.CENTER, 0, 0);
				toast.show();
			}
			
		} else if(url.contains("&status=")){
			if (declearingModel.selectStatus.succeed == 1) {
				advertising_tou_first_list.stopRefresh();
				advertising_tou_first_list.stopLoadMore();
				advertising_tou_first_list.setRefreshTime();
				setAdapter();
				// 解析其他数据
				PAGINATED paginated = new PAGINATED();
				paginated.fromJson(jo.optJSONObject("paginated"));
				if (paginated.more == 0) {
					advertising_tou_first_list.setPullLoadEnable(false);
					canPull = false;
				} else {
					advertising_tou_first_list.setPullLoadEnable(true);
					canPull = true;
				}
			} else {
				Toast.makeText(getApplicationContext(),
						declearingModel.selectStatus.error_desc, Toast.LENGTH_SHORT)
						.show();
			}
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		declearingModel.removeResponseListener(this);
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		// Reloads the list each time the activity returns from the stopped state.
		declearingModel.requestDeclearing();
	}

	@Override
	public void onRefresh(int id) {
		// Marks the next reply as a refresh so it reattaches the adapter.
		reset = true;
		declearingModel.requestDeclearing();
	}

	@Override
	public void onLoadMore(int id) {
		// Keeps the current rows and scroll position when the next page arrives.
		reset = false;
		declearingModel.requestMore();
	}
}
