/*
 * Shows the company's balance and a second amount derived from it, and opens the detail, check,
 * payment, withdrawal and bill screens from rows on the page. onCreate first fills both labels
 * from the "companyInfo" preferences so values show at once, then creates a CompanyModel, requests
 * company info and registers as its listener. onResume repeats the request every time the screen
 * is shown, including right after onCreate. A successful reply calls setMoney, which overwrites
 * both labels from the model's string fields.
 */
package com.brivovel.ad.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ad.liuzhi.R;
import com.androidquery.callback.AjaxStatus;
import com.braneza.BeeFramework.activity.BaseActivity;
import com.braneza.BeeFramework.model.BusinessResponse;
import com.brivovel.ad.model.CompanyModel;

import org.json.JSONException;
import org.json.JSONObject;

public class MycompanyInfo extends BaseActivity implements View.OnClickListener,BusinessResponse{

	private ImageView companyinfo_back;
	private TextView companyinfo_left;
	private TextView companyinfo_living;
	private LinearLayout companyinfo_data;
	private LinearLayout companyinfo_check;
	private LinearLayout companyinfo_pay;
	private LinearLayout companyinfo_moneyin;
	private LinearLayout companyinfo_bill;
	private CompanyModel companyModel;
	/**
	 * Read only in setInfo, for the values shown before the first reply.
	 */
	private SharedPreferences companyShared;
	
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.companyinfo);
		
		companyShared = getSharedPreferences("companyInfo", MODE_PRIVATE);
		
		companyinfo_back = (ImageView)findViewById(R.id.companyinfo_back);
		companyinfo_data = (LinearLayout)findViewById(R.id.companyinfo_data);
		companyinfo_check = (LinearLayout)findViewById(R.id.companyinfo_check);
		companyinfo_pay = (LinearLayout)findViewById(R.id.companyinfo_pay);
		companyinfo_moneyin = (LinearLayout)findViewById(R.id.companyinfo_moneyin);
		companyinfo_bill = (LinearLayout)findViewById(R.id.companyinfo_bill);
		companyinfo_left = (TextView)findViewById(R.id.companyinfo_left);
		companyinfo_living = (TextView)findViewById(R.id.companyinfo_living);
		
		companyinfo_back.setOnClickListener(this);
		companyinfo_data.setOnClickListener(this);
		companyinfo_check.setOnClickListener(this);
		companyinfo_pay.setOnClickListener(this);
		companyinfo_moneyin.setOnClickListener(this);
		companyinfo_bill.setOnClickListener(this);
		
		setInfo();
		if (companyModel == null) {
			companyModel = new CompanyModel(this);
			companyModel.companyGet();
		}
		companyModel.addResponseListener(this);
	
	}
	
	private void setInfo(){
		// A missing key reads as "", so the label shows only the unit suffix until a reply
		// arrives.
		companyinfo_left.setText(companyShared.getString("moneyleft", "")+"元");
		companyinfo_living.setText(companyShared.getString("living", "")+"元");
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// The null check skips the request only if onCreate has not yet created the model.
		if (companyModel != null) {
			companyModel.companyGet();
		}
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Unregisters so replies stop reaching this destroyed activity.
		companyModel.removeResponseListener(this);
	}
	
	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.companyinfo_back:
			this.finish();
			break;
		case R.id.companyinfo_data:
			startActivity(new Intent(MycompanyInfo.this,CompanyinfoActivity.class));
			break;
		case R.id.companyinfo_check:
			startActivity(new Intent(MycompanyInfo.this,CompanycheckActivity.class));
			break;
		case R.id.companyinfo_pay:
			startActivity(new Intent(MycompanyInfo.this,PayforcpyActivity.class));
			break;
		case R.id.companyinfo_moneyin:
			startActivity(new Intent(MycompanyInfo.this,MymoneyinActivity.class));
			break;
		// The "com" title makes MybillActivity load company bills instead of the user's own.
		case R.id.companyinfo_bill:
			Intent intent4 = new Intent(MycompanyInfo.this,MybillActivity.class);
			intent4.putExtra("title", "com");
			startActivity(intent4);
			break;
		default:
				break;
		}
	}
	
	/**
	 * The model's fields are strings; the literal "null" marks a missing value and is shown as 0.
	 */
	private void setMoney(){
		if (!companyModel.moneyleft.equals("null")) {
			companyinfo_left.setText(companyModel.moneyleft+"元");
		}else {
			companyinfo_left.setText("0元");
		}
		if (!companyModel.living.equals("null")) {
			// living must parse as a number here; a "null" moneyleft counts as 0. The label shows
			// moneyleft minus living, rounded to two places: 120.456 - 20 gives round(10045.6) =
			// 10046, which becomes 100.46.
			double cmoney = companyModel.moneyleft.equals("null") ? 0 : Double.valueOf(companyModel.moneyleft);
			double cmoneylock = Double.valueOf(companyModel.living);
			double living = (double)Math.round((cmoney-cmoneylock)*100)/100;
			companyinfo_living.setText(living+"元");
		}else {
			companyinfo_living.setText("0元");
		}
	}
	
	public void OnMessageResponse(String url, JSONObject jo, AjaxStatus status) throws JSONException {
		// Only successful companyinfoGet replies update the labels, and the values come from the
		// model, not from the preferences; a failed one leaves the cached values shown.
		if (url.contains("companyinfoGet") && companyModel.companygetStatus.succeed == 1) {
			setMoney();
		}
	}
}
