/*
 * Shows four income figures (team, task, business and other) and links to the withdrawal and bill
 * screens. onCreate first fills the figures from the "userInfo" shared preferences so values
 * appear immediately, then asks MyincomeModel to fetch fresh ones. When the reply for "mymoneyGet"
 * arrives, setMoney overwrites the views with the model's fields. The activity listens to the
 * model from onCreate until onDestroy.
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
import com.brivovel.ad.cons.AdConst;
import com.brivovel.ad.model.MyincomeModel;

import org.json.JSONException;
import org.json.JSONObject;

public class MyownincomeActivity extends BaseActivity implements View.OnClickListener, BusinessResponse {
	private ImageView myown_income_back;
	private LinearLayout myown_income_teamincome;
	private TextView myown_income_teamincome_show;
	
	private LinearLayout myown_income_missionincome;
	private TextView myown_income_missionincome_show;
	
	private LinearLayout myown_income_dateplus;
	private TextView myown_income_dateplus_show;
	
	private LinearLayout myown_income_otherincome;
	private TextView myown_income_otherincome_show;
	
	private LinearLayout myown_income_tixian;
	private LinearLayout myown_income_bill;
	
	private MyincomeModel incomeModel;
	
	private SharedPreferences shared;
	private SharedPreferences.Editor editor;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.myown_income);
		
		shared = this.getSharedPreferences("userInfo", MODE_PRIVATE);
		editor = shared.edit();
		
		myown_income_back = (ImageView) findViewById(R.id.myown_income_back);
		myown_income_teamincome = (LinearLayout) findViewById(R.id.myown_income_teamincome);
		myown_income_teamincome_show = (TextView) findViewById(R.id.myown_income_teamincome_show);
		
		myown_income_missionincome = (LinearLayout) findViewById(R.id.myown_income_missionincome);
		myown_income_missionincome_show = (TextView) findViewById(R.id.myown_income_missionincome_show);
		
		myown_income_dateplus = (LinearLayout) findViewById(R.id.myown_income_dateplus);
		myown_income_dateplus_show = (TextView) findViewById(R.id.myown_income_dateplus_show);
		
		myown_income_otherincome = (LinearLayout) findViewById(R.id.myown_income_otherincome);
		myown_income_otherincome_show = (TextView) findViewById(R.id.myown_income_otherincome_show);
		
		myown_income_tixian = (LinearLayout) findViewById(R.id.myown_income_tixian);
		myown_income_bill = (LinearLayout) findViewById(R.id.myown_income_bill);
		
		myown_income_back.setOnClickListener(this);
		myown_income_teamincome.setOnClickListener(this);
		myown_income_missionincome.setOnClickListener(this);
		myown_income_dateplus.setOnClickListener(this);
		myown_income_otherincome.setOnClickListener(this);
		myown_income_tixian.setOnClickListener(this);
		myown_income_bill.setOnClickListener(this);
		
		// Cached values are shown before the network reply. A stored value equal to the literal
		// text "null" is skipped, so that view keeps its layout text.
		if(!shared.getString("moneyteam", "").equals("null")){
			myown_income_teamincome_show.setText(shared.getString("moneyteam", ""));
		}
		
		if(!shared.getString("moneytask", "").equals("null")){
			myown_income_missionincome_show.setText(shared.getString("moneytask", ""));
		}
		
		if(!shared.getString("moneybusiness", "").equals("null")){
			myown_income_dateplus_show.setText(shared.getString("moneybusiness", ""));
		}
		
		if(!shared.getString("moneyother", "").equals("null")){
			myown_income_otherincome_show.setText(shared.getString("moneyother", ""));
		}
		
		// A new instance always has a null incomeModel, so the fetch starts on every creation of
		// the activity, including after a configuration change.
		if(incomeModel == null) {
			incomeModel = new MyincomeModel(this);
			incomeModel.getMyIncome();
		}
		
		incomeModel.addResponseListener(this);
	}
	@Override
	public void onClick(View v) {
		Intent intent;
		switch (v.getId()) {
		case R.id.myown_income_back:
			finish();
			break;
		case R.id.myown_income_tixian:
			intent = new Intent(MyownincomeActivity.this, MoneyinActivity.class);
			startActivity(intent);
			break;
		case R.id.myown_income_bill:
			intent = new Intent(MyownincomeActivity.this, MybillActivity.class);
			intent.putExtra("title", "");
			startActivity(intent);
			break;
		default:
			break;
		}
	}
	
	/**
	 * Copies the four strings held by MyincomeModel into their text views. A value equal to the
	 * literal text "null" is skipped, leaving whatever the view showed before, such as the cached
	 * preference value. Because equals is called on each field, all four must be non-null when the
	 * reply is handled.
	 */
	private void setMoney() {
		if(!incomeModel.moneyteam.equals("null")){
			myown_income_teamincome_show.setText(incomeModel.moneyteam);
		}
		
		if(!incomeModel.moneytask.equals("null")){
			myown_income_missionincome_show.setText(incomeModel.moneytask);
		}
		
		if(!incomeModel.moneybusiness.equals("null")){
			myown_income_dateplus_show.setText(incomeModel.moneybusiness);
		}
		
		if(!incomeModel.moneyother.equals("null")){
			myown_income_otherincome_show.setText(incomeModel.moneyother);
		}
	}
	@Override
	public void OnMessageResponse(String url, JSONObject jo, AjaxStatus status)
			throws JSONException {
		AdConst.Debug_method(jo, this);
		// Replies are matched by URL substring; any other URL gets only the debug call above and
		// no view update.
		if ( url.contains("mymoneyGet")) {
			setMoney();
		}
	}
	@Override
	protected void onDestroy() {
		// Unregisters from the model so that replies arriving after the activity is destroyed are
		// no longer delivered to it.
		super.onDestroy();
		incomeModel.removeResponseListener(this);
	}

}
