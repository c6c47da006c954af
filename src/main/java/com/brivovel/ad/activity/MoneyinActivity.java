/*
 * Runs a withdrawal to an Alipay account. On creation it starts requests on three models and
 * registers itself as their listener. OnMessageResponse tells the replies apart by a substring of
 * the request URL, reads each result from its model's fields, and fills or locks the form. The
 * submit handler checks the amount, balance, name and account in order, saves the name and account
 * when they are not verified, then posts the withdrawal, whose reply comes back through the same
 * callback. onDestroy detaches the activity from all three models.
 */
package com.brivovel.ad.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import com.ad.liuzhi.R;
import com.androidquery.callback.AjaxStatus;
import com.braneza.BeeFramework.activity.BaseActivity;
import com.braneza.BeeFramework.model.BusinessResponse;
import com.braneza.BeeFramework.view.MyDialog;
import com.brivovel.ad.cons.AdConst;
import com.brivovel.ad.model.MoneyModel;
import com.brivovel.ad.model.MyData;
import com.brivovel.ad.model.MydataModel;
import com.brivovel.ad.model.UserInfoModel;

import org.json.JSONException;
import org.json.JSONObject;

public class MoneyinActivity extends BaseActivity implements BusinessResponse{

	private MoneyModel moneyModel;
	private MyDialog mDialog;
	private ImageView ownmoneyin_back;
	private RadioButton money_alipay;
	private TextView ownmoneyin_declear,ownmoneyin_left,ownmoneyin_cord;
	private EditText ownmoneyin_money,ownmoneyin_name_show,ownmoneyin_alipay_show;
	private Button ownmoneyin_submit;
	private UserInfoModel userModel;
	private MydataModel dataModel;
	
	/**
	 * Withdrawal method code sent with the request; it is only ever set to "1", which matches the
	 * single Alipay radio button.
	 */
	private String pay_way="";
	private String weixin;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.ownmoneyin);
		
		ownmoneyin_back = (ImageView) findViewById(R.id.ownmoneyin_back);
		ownmoneyin_money = (EditText) findViewById(R.id.ownmoneyin_moneys);
		ownmoneyin_submit = (Button) findViewById(R.id.ownmoneyin_submit);
		ownmoneyin_left = (TextView) findViewById(R.id.ownmoneyin_left);
		ownmoneyin_declear = (TextView) findViewById(R.id.ownmoneyin_declear);
		ownmoneyin_cord = (TextView) findViewById(R.id.ownmoneyin_cord);
		ownmoneyin_alipay_show = (EditText) findViewById(R.id.ownmoneyin_alipay_show);
		ownmoneyin_name_show = (EditText) findViewById(R.id.ownmoneyin_name_show);
		money_alipay = (RadioButton) findViewById(R.id.money_alipay);
		
		// Each model starts its request here; the replies come back through OnMessageResponse.
		if (moneyModel == null) {
			moneyModel = new MoneyModel(this);
			moneyModel.ownmoneyGet();
			moneyModel.show();
		}
		moneyModel.addResponseListener(this);
		
		if (userModel == null) {
			userModel = new UserInfoModel(this);
			userModel.getUserInfo();
		}
		userModel.addResponseListener(this);
		
		if (dataModel == null) {
			dataModel = new MydataModel(this);
			dataModel.getMydata();
		}
		dataModel.addResponseListener(this);
		
		money_alipay.setChecked(true);
		pay_way ="1";
		money_alipay.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				// Unchecking leaves pay_way as it was, so it stays "1".
				if (isChecked ==true) {
					pay_way="1";
				}
				
			}
		});
		 
		/**监听事件*/
		ownmoneyin_back.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				MoneyinActivity.this.finish();
			}
		});
		
		ownmoneyin_cord.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(MoneyinActivity.this, MybillActivity.class);
				intent.putExtra("title", "moneyin");
				startActivity(intent);
			}
		});
		
		ownmoneyin_submit.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// A lone "." (the field takes only digits and one point) counts as no amount.
				if (ownmoneyin_money.getText().toString().replace(".", "").equals("")) {
					Toast.makeText(MoneyinActivity.this, "请填写金额", 1000).show();
				}else if (userModel.money == null || userModel.money.equals("")) {
					Toast.makeText(MoneyinActivity.this, "网络异常", 1000).show();
					userModel.getUserInfo();
				}else if (ownmoneyin_name_show.getText().toString().equals("")) {
					Toast.makeText(MoneyinActivity.this, "请填写姓名", 1000).show();
				}else if (ownmoneyin_alipay_show.getText().toString().equals("")) {
					Toast.makeText(getApplicationContext(), "请填写支付宝账号", 1000).show();
				}
				 else {
					// A balance of the string "null" skips the balance check, so only the minimum
					// below limits the amount.
					if (userModel.money.equals("null")) {
						;
					}else {
						// E.g. with balance "50" and amount "60", 60.0 > 50.0, so 余额不足 is shown
						// and nothing is sent.
						if (Double.valueOf(ownmoneyin_money.getText().toString()) > Double.valueOf(userModel.money)) {
							Toast.makeText(MoneyinActivity.this, "余额不足", 1000).show();
							return;
						}
					}
					
					 // Amounts below 1 are refused, e.g. "0.5"; "1." parses as 1.0 and passes.
					 if (Double.valueOf(ownmoneyin_money.getText().toString()) < 1) {
						Toast.makeText(MoneyinActivity.this, "金额太低了~", 1000).show();
					}else {
						// When the account is not marked verified ("1"), the typed name and Alipay
						// account are saved before the withdrawal is posted.
						if (!dataModel.mydata.valipay.equals("1")) {
							MyData data = new MyData();
							data.truename = ownmoneyin_name_show.getText().toString();
							data.alipay = ownmoneyin_alipay_show.getText().toString();
							dataModel.setMoneyin(data);
						}
						
						moneyModel.moneyout(ownmoneyin_money.getText().toString(), pay_way);
					}
				}
					
			}
		});

	}
	
	@Override
	protected void onResume() {
		super.onResume();
	}
	
	

	@Override
	public void OnMessageResponse(String url, JSONObject jo,
			AjaxStatus status) throws JSONException {
		AdConst.Debug_method(jo, this);
		// E.g. a balance of "0.5" shows "0.5元" and disables the button.
		if (url.contains("userinfoGet")) {
			ownmoneyin_left.setText(userModel.money+"元");
			// Below 1 the submit button is disabled and relabelled. Nothing here enables it again. A
			// balance of the literal "null" is not compared, as in the submit handler.
			if (!userModel.money.equals("null") && Double.valueOf(userModel.money)<1) {
				ownmoneyin_submit.setClickable(false);
				ownmoneyin_submit.setText("满1元提现");
				ownmoneyin_submit.setBackgroundResource(R.drawable.button_selector_two);
			}
		}else if (url.contains("procashPost")) {
			// On success the balance is fetched again and a dialog offers a jump to invitations;
			// either choice closes this screen.
			if (moneyModel.moneyoutStatus.succeed==1) {
				Toast.makeText(MoneyinActivity.this, "转账已申请 请等待", 1000).show();
				moneyModel.ownmoneyGet();
				mDialog = new MyDialog(MoneyinActivity.this,"邀请好友","要请好友赚更多奖励 是否跳转?");
				mDialog.show();
				
	        	mDialog.positive.setOnClickListener(new View.OnClickListener() {

	    			@Override
	    			public void onClick(View v) {
	    				MoneyinActivity.this.startActivity(new Intent(MoneyinActivity.this,MyinventerActivity.class));
						mDialog.dismiss();
						MoneyinActivity.this.finish();
	    			}
	    		});
	            
	    		mDialog.negative.setOnClickListener(new View.OnClickListener() {

	    			@Override
	    			public void onClick(View v) {
	    				mDialog.dismiss();
	    				MoneyinActivity.this.finish();
	    			}
	    		});
			}else {
				// The server's error text is shown and the form stays open for another try.
				Toast.makeText(MoneyinActivity.this, moneyModel.moneyoutStatus.error_desc, 2000).show();
			}
			
		}else if (url.contains("myinfoGet")) {
			// Saved values equal to the string "null" are skipped so the fields stay blank for
			// input.
			if (!dataModel.mydata.alipay.equals("null")) {
				ownmoneyin_alipay_show.setText(dataModel.mydata.alipay);
			}
			if (!dataModel.mydata.truename.equals("null")) {
				ownmoneyin_name_show.setText(dataModel.mydata.truename);
			}
			// A verified account locks both fields, matching the submit handler, which skips the
			// save in that case.
			if (dataModel.mydata.valipay.equals("1")) {
				ownmoneyin_alipay_show.setFocusable(false);
				ownmoneyin_alipay_show.setEnabled(false);
				ownmoneyin_name_show.setFocusable(false);
				ownmoneyin_name_show.setEnabled(false);
			}
		}else if (url.contains("procashcaption")) {
			// The caption text is shown only on success; otherwise the error description is shown
			// as a toast.
			if (moneyModel.captionStatus.succeed==1) {
				ownmoneyin_declear.setText(moneyModel.caption);
			}else {
				Toast.makeText(getApplicationContext(), moneyModel.captionStatus.error_desc, 1000).show();
			}
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Detaches this activity from the three models it registered with in onCreate.
		userModel.removeResponseListener(this);
		dataModel.removeResponseListener(this);
		moneyModel.removeResponseListener(this);
	}
	
}
