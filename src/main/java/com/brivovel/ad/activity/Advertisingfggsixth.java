/*
 * Lets the user set a budget and a per-person price for the ad, shows how many people that budget
 * covers, and passes these figures on to Advertisingfggseventh. onCreate starts a company request,
 * and its reply sets both the balance label and the balance value forwarded in the intent. Two
 * text watchers keep the people count in step with the budget field and with the price label.
 * Submit needs a budget of at least 200, writes the cost, the people text and the price into the
 * shared ADVDECLEAR draft, and starts the next screen for result 10, which closes this screen as
 * well.
 */
package com.brivovel.ad.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.ad.liuzhi.R;
import com.androidquery.callback.AjaxStatus;
import com.braneza.BeeFramework.activity.BaseActivity;
import com.braneza.BeeFramework.model.BusinessResponse;
import com.braneza.BeeFramework.view.ToastView;
import com.brivovel.ad.cons.AdConst;
import com.brivovel.ad.model.ADVDECLEAR;
import com.brivovel.ad.model.CompanyModel;

import org.json.JSONException;
import org.json.JSONObject;

public class Advertisingfggsixth extends BaseActivity implements
		View.OnClickListener, BusinessResponse {
	private ImageView advertising_fgg_sixth_back;
	private TextView advertising_fgg_sixth_per, advertising_fgg_sixth_max, advertising_fgg_sixth_left;
	private EditText advertising_fgg_sixth_count;
	private Button advertising_fgg_sixth_submit, advertising_fgg_sixth_up,advertising_fgg_sixth_down;
	/**
	 * Price per person. It starts at 0.2, moves in steps of 0.1, and both watchers divide the
	 * budget by it.
	 */
	private double price;
	/**
	 * Stays 0 until a successful company reply sets it; it is forwarded to the next screen as
	 * "living".
	 */
	private double balance;
	private CompanyModel companyModel;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.advertising_fgg_sixth);
		price = 0.2;
		advertising_fgg_sixth_back = (ImageView) findViewById(R.id.advertising_fgg_sixth_back);
		advertising_fgg_sixth_per = (TextView) findViewById(R.id.advertising_fgg_sixth_per);
		advertising_fgg_sixth_count = (EditText) findViewById(R.id.advertising_fgg_sixth_count);
		advertising_fgg_sixth_max = (TextView) findViewById(R.id.advertising_fgg_sixth_max);
		advertising_fgg_sixth_left = (TextView) findViewById(R.id.advertising_fgg_sixth_left);
		advertising_fgg_sixth_submit = (Button) findViewById(R.id.advertising_fgg_sixth_submit);
		advertising_fgg_sixth_up = (Button) findViewById(R.id.advertising_fgg_sixth_up);
		advertising_fgg_sixth_down = (Button) findViewById(R.id.advertising_fgg_sixth_down);
		liuzhi_agreement_content = (TextView) findViewById(R.id.liuzhi_agreement_content);
		advertising_fgg_sixth_back.setOnClickListener(this);
		advertising_fgg_sixth_submit.setOnClickListener(this);
		liuzhi_agreement_content.setOnClickListener(this);
		advertising_fgg_sixth_up.setOnClickListener(this);
		advertising_fgg_sixth_down.setOnClickListener(this);
		advertising_fgg_sixth_count.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				if (!advertising_fgg_sixth_count.getText().toString().replace(".", "").equals("")){
					// People reached is floor(budget / price), e.g. 250 / 0.5 gives 500. A lone
					// "." counts as empty, as the field takes only digits and one point.
					long maxcount = (long) Math.floor(Double.valueOf(advertising_fgg_sixth_count.getText().toString())/price);
					advertising_fgg_sixth_max.setText(String.valueOf(maxcount)+"人");
				} else{
					advertising_fgg_sixth_max.setText("0人");
				}
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
				
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				
			}
		});
		// Fires when the up and down buttons or setInfo rewrite the price label, so the people
		// count follows the new price; for example, a budget of 300 at a price of 0.5 gives 600.
		advertising_fgg_sixth_per.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				if (!advertising_fgg_sixth_count.getText().toString().replace(".", "").equals("")){
					long maxcount = (long) Math.floor(Double.valueOf(advertising_fgg_sixth_count.getText().toString())/price);
					advertising_fgg_sixth_max.setText(String.valueOf(maxcount)+"人");
				} else{
					advertising_fgg_sixth_max.setText("0人");
				}
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
				
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				
			}
		});
		// The request is sent just before this activity registers as a listener; the reply is read
		// in OnMessageResponse.
		if (companyModel == null) {
			companyModel = new CompanyModel(Advertisingfggsixth.this);
			companyModel.companyGet();
		}
		companyModel.addResponseListener(this);
		// setInfo runs last, so the draft's values replace the default price and the empty budget.
		setInfo();
	}
	
	private void setInfo() {
		if (!ADVDECLEAR.getinstance().cost.equals("null")
				&& !ADVDECLEAR.getinstance().cost.equals("")) {
			advertising_fgg_sixth_count.setText(ADVDECLEAR.getinstance().cost);
			// Because the budget is positive, the cast truncates just as floor would: cost "300"
			// at 0.2 gives 1500. The price label set below then fires the price watcher, which
			// works the count out again with the draft's price.
			long maxcount = (long) (Double.valueOf(advertising_fgg_sixth_count.getText().toString())/price);
			advertising_fgg_sixth_max.setText(String.valueOf(maxcount)+"人");
		}
		// A draft price that is the text "null" or empty leaves the 0.2 default in place.
		if (!ADVDECLEAR.getinstance().price.equals("null")
				&& !ADVDECLEAR.getinstance().price.equals("")) {
			price = Double.valueOf(ADVDECLEAR.getinstance().price);
			advertising_fgg_sixth_per.setText(String.valueOf(price)+"元/次");
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.advertising_fgg_sixth_back:
			finish();
			overridePendingTransition(R.anim.push_left_in,R.anim.push_left_out);
			break;
		case R.id.advertising_fgg_sixth_up:
			// Adds 0.1 and rounds to one decimal to remove floating-point error: 0.2 + 0.1 is
			// 0.30000000000000004, times 10 rounds to 3, giving 0.3.
			price = Math.round((price+0.1)*10)/10.00;
			advertising_fgg_sixth_per.setText(String.valueOf(price)+"元/次");
			break;
		case R.id.advertising_fgg_sixth_down:
			// Price is rounded to cents first, so a value such as 0.20000000000000004 still counts
			// as the 0.2 floor; a press at 0.3 gives 0.2, and a press at 0.2 only shows the toast.
			if (Math.round((price*100))/100.000>0.2) {
				price = Math.round((price-0.1)*10)/10.00;
				advertising_fgg_sixth_per.setText(String.valueOf(price)+"元/次");
			} else{
				Toast.makeText(getApplicationContext(), "最低红包价格为0.2元", 1000).show();
			}
			break;
		case R.id.liuzhi_agreement_content:
			startActivity(new Intent(this,LiuzhiAgreementActivity.class));
			overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
			break;
		case R.id.advertising_fgg_sixth_submit:
			// An empty field or a lone "." asks for a budget; any other text must parse and be at
			// least 200.
			if(!advertising_fgg_sixth_count.getText().toString().replace(".", "").equals("")) {
				if (Double.valueOf(advertising_fgg_sixth_count.getText().toString()) > 200
						|| Double.valueOf(advertising_fgg_sixth_count.getText().toString()) == 200) {
					ADVDECLEAR.getinstance().cost = advertising_fgg_sixth_count.getText().toString();
					// receipt gets the label text including its "人" suffix, for example "1500人".
					ADVDECLEAR.getinstance().receipt = advertising_fgg_sixth_max.getText().toString();
					ADVDECLEAR.getinstance().price = String.valueOf(price);
					Intent intent = new Intent(this,Advertisingfggseventh.class);
					// balance is still 0 here if no company reply has succeeded yet.
					intent.putExtra("living", balance);
					startActivityForResult(intent,10);
					overridePendingTransition(R.anim.push_right_in,R.anim.push_right_out);
				} else{
					ToastView toast = new ToastView(
							Advertisingfggsixth.this, "预算费用为200元起");
					toast.setGravity(Gravity.CENTER, 0, 0);
					toast.show();
				}
			} else{
				ToastView toast = new ToastView(
						Advertisingfggsixth.this, "请填写预算费用");
				toast.setGravity(Gravity.CENTER, 0, 0);
				toast.show();
			}
			break;
		default:
			break;
		}

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Result 10 from Advertisingfggseventh means the ad went through, so this screen passes 10
		// on to its own caller and closes.
		if (requestCode == 10){
			if (resultCode == 10){
				setResult(10);
				finish();
			}
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		companyModel.removeResponseListener(this);
	}

	/**
	 * The url is not checked, so any reply delivered here is judged by companygetStatus alone.
	 */
	@Override
	public void OnMessageResponse(String url, JSONObject jo, AjaxStatus status)
			throws JSONException {
		AdConst.Debug_method(jo,this);
		if (companyModel.companygetStatus.succeed == 1) {
			// The text "null" in living means no data; the label then shows 0 and balance keeps
			// its old value. A "null" moneyleft counts as 0.
			if (!companyModel.living.equals("null")) {
				double cmoney = companyModel.moneyleft.equals("null") ? 0 : Double.valueOf(companyModel.moneyleft);
				double cmoneylock = Double.valueOf(companyModel.living);
				// Balance is moneyleft minus living; for example, "500" and "120" give 380, and
				// the label shows "380.0元".
				balance = cmoney - cmoneylock;
				advertising_fgg_sixth_left.setText(String.valueOf(balance)+"元");
			} else {
				advertising_fgg_sixth_left.setText("0元");
			}
		}
	}

	private TextView liuzhi_agreement_content;

}
