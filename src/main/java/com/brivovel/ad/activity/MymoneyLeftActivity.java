/*
 * Shows the balance passed in the "money_left" extra and routes taps on the panels to other
 * screens. Back closes the screen, the take panel opens MoneyinActivity, and the bill panel opens
 * MybillActivity with an empty "title" extra. onRefresh and onLoadMore are empty, and
 * OnMessageResponse only hands the JSON to AdConst.Debug_method.
 */
package com.brivovel.ad.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ad.liuzhi.R;
import com.androidquery.callback.AjaxStatus;
import com.external.maxwin.view.XListView.IXListViewListener;
import com.braneza.BeeFramework.activity.BaseActivity;
import com.braneza.BeeFramework.model.BusinessResponse;
import com.brivovel.ad.cons.AdConst;
import com.brivovel.ad.model.MoneyleftModel;

import org.json.JSONException;
import org.json.JSONObject;

public class MymoneyLeftActivity extends BaseActivity implements OnClickListener,
																IXListViewListener,BusinessResponse{

	private String money_left;
	private ImageView mymoney_back;
	private LinearLayout mymoney_left,mymoney_take,mymoney_bill;
	private TextView mymoney_left_show,mymoney_take_show,mymoney_income_show,mymoney_bill_show;
	private MoneyleftModel leftModel;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mymoney_left);

		// This is null when the extra is missing. String.valueOf then writes the text "null" into
		// the label.
		money_left = getIntent().getStringExtra("money_left");
		
		mymoney_back = (ImageView) findViewById(R.id.mymoney_back);
		mymoney_left = (LinearLayout) findViewById(R.id.mymoney_left);
		mymoney_take = (LinearLayout) findViewById(R.id.mymoney_take);
		mymoney_bill = (LinearLayout) findViewById(R.id.mymoney_bill);
		
		mymoney_left_show = (TextView) findViewById(R.id.mymoney_left_show);
		mymoney_take_show = (TextView) findViewById(R.id.mymoney_left_show);
		mymoney_income_show = (TextView) findViewById(R.id.mymoney_left_show);
		mymoney_bill_show = (TextView) findViewById(R.id.mymoney_left_show);
		
		mymoney_left_show.setText(String.valueOf(money_left));
		
		// All four views share this activity as listener, and onClick dispatches on the view id.
		mymoney_back.setOnClickListener(this);
		mymoney_left.setOnClickListener(this);
		mymoney_take.setOnClickListener(this);
		mymoney_bill.setOnClickListener(this);

	}


	@Override
	public void onClick(View v) {
		switch (v.getId()){
		
			// Ids without a case, such as mymoney_left, fall through the switch with no effect.
			case R.id.mymoney_back:
				finish();
				break;
			case R.id.mymoney_take:			
				startActivity(new Intent(MymoneyLeftActivity.this,MoneyinActivity.class));
				break;
			case R.id.mymoney_bill:
				Intent intent = new Intent(MymoneyLeftActivity.this,MybillActivity.class);
				// The title extra is passed as an empty string rather than left out.
				intent.putExtra("title", "");
				startActivity(intent);
				break;
		}
		
	}


	@Override
	public void onRefresh(int id) {
		
	}


	@Override
	public void onLoadMore(int id) {
		
	}


	@Override
	public void OnMessageResponse(String url, JSONObject jo, AjaxStatus status)
			throws JSONException {
		AdConst.Debug_method(jo, this);
	}

}
