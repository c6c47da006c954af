/*
 * Shows the people listed for one ad, using the type and id taken from the intent. onCreate
 * connects the XListView to a PhoneAdapter built on the model's phonelist, registers as the
 * model's listener and asks for the first page. Pull-to-refresh repeats that request, and
 * load-more asks the model for the next page. Every reply arrives in OnMessageResponse, which
 * stops both spinners, redraws the rows on success and turns load-more on only while the reply's
 * paginated block reports more. The activity removes itself as listener in onDestroy.
 */
package com.brivovel.ad.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.ad.liuzhi.R;
import com.androidquery.callback.AjaxStatus;
import com.braneza.BeeFramework.activity.BaseActivity;
import com.braneza.BeeFramework.model.BusinessResponse;
import com.braneza.ecmobile.protocol.PAGINATED;
import com.brivovel.ad.adapter.PhoneAdapter;
import com.brivovel.ad.cons.AdConst;
import com.brivovel.ad.model.PhonelistModel;
import com.external.maxwin.view.XListView;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The users who came back to (type "back") or collected (type "collect") the ad with the given
 * id, with pull-to-refresh and load-more.
 */
public class PhonelistActivity extends BaseActivity implements BusinessResponse, XListView.IXListViewListener {
	private XListView phonelist_list;
	private PhoneAdapter adapter;
	private PhonelistModel phonelistModel;
	private String type;
	private String id;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.phonelist);

		// Both extras are expected. type is dereferenced just below, so a missing type throws a
		// NullPointerException; id is only passed on to the model.
		type = getIntent().getStringExtra("type");
		id = getIntent().getStringExtra("id");

		TextView phonelist_title = (TextView) findViewById(R.id.phonelist_title);
		// Any type other than collect keeps the layout's default title.
		if (type.equals("collect")) {
			phonelist_title.setText(R.string.screens_phonelist_title_collect);
		}
		findViewById(R.id.phonelist_back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
				overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
			}
		});

		phonelist_list = (XListView) findViewById(R.id.phonelist_list);
		// Load-more stays off until the first reply tells whether there is a further page.
		phonelist_list.setPullLoadEnable(false);
		phonelist_list.setRefreshTime();
		phonelist_list.setXListViewListener(this, 1);

		phonelistModel = new PhonelistModel(this);
		phonelistModel.addResponseListener(this);
		// The adapter is built on the model's phonelist, which the model fills; the reply handler
		// then only has to call notifyDataSetChanged.
		adapter = new PhoneAdapter(this, phonelistModel.phonelist);
		phonelist_list.setAdapter(adapter);
		phonelistModel.getPhonelist(type, id);
	}

	@Override
	public void OnMessageResponse(String url, JSONObject jo, AjaxStatus status) throws JSONException {
		AdConst.Debug_method(jo, this);
		// Both list actions share this handler, and replies from any other URL are ignored.
		if (url.contains("adBackList") || url.contains("adCollectList")) {
			// The spinners stop whatever the outcome, so a failed request still ends the refresh
			// or load-more animation.
			phonelist_list.stopRefresh();
			phonelist_list.stopLoadMore();
			phonelist_list.setRefreshTime();
			if (phonelistModel.responseStatus.succeed == 1) {
				adapter.notifyDataSetChanged();
				PAGINATED paginated = new PAGINATED();
				paginated.fromJson(jo.optJSONObject("paginated"));
				// A non-zero more keeps the load-more footer; for example, more 0 on the last page
				// turns it off.
				phonelist_list.setPullLoadEnable(paginated.more != 0);
			} else {
				Toast.makeText(this, phonelistModel.responseStatus.error_desc, 1000).show();
			}
		}
	}

	@Override
	public void onRefresh(int id) {
		// this.id is the ad id field, because the parameter id shadows it.
		phonelistModel.getPhonelist(type, this.id);
	}

	@Override
	public void onLoadMore(int id) {
		phonelistModel.getMore(type, this.id);
	}

	@Override
	protected void onDestroy() {
		phonelistModel.removeResponseListener(this);
		super.onDestroy();
	}
}
