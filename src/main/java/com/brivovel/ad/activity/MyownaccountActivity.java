/*
 * Shows the signed-in user's four contact and payout fields and lets each be edited in an input
 * dialog, besides opening a password-change screen and logging out. Values start from the
 * "userdata" preferences in setInfo, are replaced by the server copy when accountGet answers, and
 * live in the myqq/myweixin/myemail/myalipay fields. Each edit dialog records which field it edits
 * in item and item_code, then sends all four values through accountSet. OnMessageResponse uses
 * item_code to copy the saved value into accountModel after a successful post. The literal string
 * "null" is treated as "no value" throughout.
 */
package com.brivovel.ad.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.ad.liuzhi.R;
import com.androidquery.callback.AjaxStatus;
import com.braneza.BeeFramework.activity.BaseActivity;
import com.braneza.BeeFramework.model.BusinessResponse;
import com.braneza.BeeFramework.view.MyDialog;
import com.braneza.ecmobile.activity.EcmobileMainActivity;
import com.braneza.ecmobile.protocol.SESSION;
import com.brivovel.ad.component.DialogKindInputName;
import com.brivovel.ad.cons.AdConst;
import com.brivovel.ad.model.MyaccountModel;

import org.json.JSONException;
import org.json.JSONObject;

public class MyownaccountActivity extends BaseActivity implements OnClickListener,BusinessResponse{
	
	private ImageView myown_account_back;
	private LinearLayout myown_account_qq;//qq
	private LinearLayout myown_account_weixin;//微信
	private LinearLayout myown_account_email;//邮箱
	private LinearLayout myown_account_adminpass;//登录密码 
	private LinearLayout myown_account_takeaccount;//收款账号
	private LinearLayout myown_account_cleancache;//清除缓存
	private Button myown_account_loginout;
	private MyaccountModel accountModel;
	
	private SharedPreferences shared;
	private SharedPreferences userDataShared;
	private SharedPreferences.Editor editor;
	private MyDialog mDialog;//确定是否退出的对话框
	/**
	 * Set by each dialog method (0 alipay, 1 qq, 2 email, 3 weixin) and read in OnMessageResponse
	 * to pick which model field to update. Only the last opened dialog's code is kept.
	 */
	private int item_code;//当前编辑项的编号
	private DialogKindInputName qq;
	private DialogKindInputName weixin;
	private DialogKindInputName email;
	private DialogKindInputName alipay;
	/**
	 * Key of the field being edited, sent as the first argument of accountSet. It is read when
	 * submit is clicked, so it reflects the last opened dialog.
	 */
	private String item = "";//用于设置
	private String myqq = "";//默认QQ
	private String myweixin = "";//默认微信
	private String myemail = "";//默认邮箱
	private String myalipay = "";//默认收款账号
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.myown_account);
		
		shared = getSharedPreferences("userInfo", MODE_PRIVATE);
		editor = shared.edit();
		
		userDataShared = getSharedPreferences("userdata", MODE_PRIVATE);
		
		myown_account_back = (ImageView)findViewById(R.id.myown_account_back);
		myown_account_qq = (LinearLayout)findViewById(R.id.myown_account_qq);
		myown_account_weixin = (LinearLayout)findViewById(R.id.myown_account_weixin);
		myown_account_email = (LinearLayout)findViewById(R.id.myown_account_email);
		myown_account_adminpass = (LinearLayout)findViewById(R.id.myown_account_adminpass);
		myown_account_takeaccount = (LinearLayout)findViewById(R.id.myown_account_takeaccount);
		myown_account_cleancache = (LinearLayout)findViewById(R.id.myown_account_cleancache);
		myown_account_loginout = (Button)findViewById(R.id.myown_account_loginout);
		
		myown_account_back.setOnClickListener(this);
		myown_account_qq.setOnClickListener(this);
		myown_account_weixin.setOnClickListener(this);
		myown_account_email.setOnClickListener(this);
		myown_account_adminpass.setOnClickListener(this);
		myown_account_takeaccount.setOnClickListener(this);
		myown_account_cleancache.setOnClickListener(this);
		myown_account_loginout.setOnClickListener(this);
		// Cached values are loaded before the fetch so the dialogs have something to pre-fill even
		// before the server answers.
		setInfo();
		if (accountModel == null) {
			accountModel = new MyaccountModel(this);
			accountModel.accountGet();
		}
		// Registered after accountGet is called; responses reach OnMessageResponse through this
		// listener until onDestroy removes it.
		accountModel.addResponseListener(this);
	}
	
	/**
	 * Each field stays "" unless the stored value differs from the literal "null". A missing key
	 * yields "" and leaves the field "", and a stored "null" leaves it unchanged.
	 */
	private void setInfo(){
		if(!userDataShared.getString("qq", "").equals("null")){
			myqq = userDataShared.getString("qq", "");
		}
		if(!userDataShared.getString("weixin", "").equals("null")){
			myweixin = userDataShared.getString("weixin", "");
		}
		if(!userDataShared.getString("alipay", "").equals("null")){
			myalipay = userDataShared.getString("alipay", "");
		}
		if(!userDataShared.getString("email", "").equals("null")){
			myemail = userDataShared.getString("email", "");
		}
		
	}
	@Override
	public void onClick(View view) {
		switch(view.getId()){
			case R.id.myown_account_back:{
				finish();
			}
			break;
			case R.id.myown_account_qq:{//qq
				dialogInputQQ();
			}
			break;
			case R.id.myown_account_email:{//邮箱
				dialogInputEmail();
			}
			break;
			case R.id.myown_account_adminpass:{//登录密码 
				Intent intent = new Intent(MyownaccountActivity.this, PasswordActivity.class);
				intent.putExtra("phone_number", "");
				// Passes the literal "null" and "change" as extras to PasswordActivity.
				intent.putExtra("officer_phone", "null");
				intent.putExtra("change", "change");
				// Started for a result with request code 1.
				startActivityForResult(intent, 1);
			}
			break;
			case R.id.myown_account_weixin: {//微信
				dialogInputWeixin();
			}
			break;
			case R.id.myown_account_takeaccount:{//收款账号
				dialogInputAlipay();
			}
			break;
			case R.id.myown_account_cleancache:{//清除缓存
				Toast.makeText(MyownaccountActivity.this, "缓存已清除", 1000).show();
			}
			break;
			// The session is cleared only when the dialog's positive button is pressed; the
			// negative button just closes the dialog.
			case R.id.myown_account_loginout:{//退出账号
				mDialog = new MyDialog(MyownaccountActivity.this, "退出当前账号", "确定退出?");
				mDialog.show();
				//对话框确定
				mDialog.positive.setOnClickListener(new View.OnClickListener() {
					public void onClick(View arg0) {
						mDialog.dismiss();
						editor.putString("uid", "");
						editor.putString("sid", "");
						// commit() writes synchronously, so reading uid and sid back on the next
						// lines returns the empty values just stored. This keeps the in-memory
						// SESSION equal to storage.
						editor.commit();
						SESSION.getInstance().uid = shared.getString("uid", "");
						SESSION.getInstance().sid = shared.getString("sid", "");
						
						Intent intent = new Intent(MyownaccountActivity.this,EcmobileMainActivity.class);
						// CLEAR_TASK together with NEW_TASK empties the back stack, so Back from
						// the main screen cannot return to this logged-out account page.
						intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
						startActivity(intent);
						finish();
					}
				});
				mDialog.negative.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						mDialog.dismiss();
					}
				});
			}
			break;
		}
	}
	
	// 收款账号
	private void dialogInputAlipay(){
		alipay = new DialogKindInputName(this);
		alipay.setTitle("填写支付宝账号");
		item = "alipay";
		item_code=0;
		//上面是否有默认值？
		if(!accountModel.alipay.equals("null")){
			alipay.input.setText(accountModel.alipay);
		}else{
			alipay.input.setText(myalipay);
		}
		// When valipay is "1" the input is locked. Submit is still wired and resends the
		// pre-filled value.
		if(accountModel.valipay.equals("1")){
			alipay.input.setFocusable(false);
			alipay.input.setEnabled(false);
		}
		alipay.submit.setOnClickListener(new OnClickListener() {
			public void onClick(View arg0) {
				myalipay = alipay.input.getText().toString();
				// All four values are sent on every save. Only the one typed here changes; the
				// others are the current local copies.
				accountModel.accountSet(item,myqq,myweixin,myemail,myalipay);
				alipay.dismiss();
			}
		});
		alipay.cancel.setOnClickListener(new OnClickListener() {
			public void onClick(View arg0) {
				alipay.dismiss();
			}
		});
		alipay.show();
	}
	//qq号
	private void dialogInputQQ(){
		qq = new DialogKindInputName(this);
		item = "qq";
		item_code=1;
		qq.setTitle("填写qq号");
		//上面是否有默认值？
		if(!accountModel.qq.equals("null")){
			qq.input.setText(accountModel.qq);
		}else{
			qq.input.setText(myqq);
		}
		qq.submit.setOnClickListener(new OnClickListener() {
			public void onClick(View arg0) {
				myqq = qq.input.getText().toString();
				accountModel.accountSet(item,myqq,myweixin,myemail,myalipay);
				qq.dismiss();
			}
		});
		qq.cancel.setOnClickListener(new OnClickListener() {
			public void onClick(View arg0) {
				qq.dismiss();
			}
		});
		qq.show();
	}
	// 邮箱号
	private void dialogInputEmail(){
		email = new DialogKindInputName(this);
		item = "email";
		item_code=2;
		email.setTitle("填写邮箱账号");
		//上面是否有默认值？
		if(!accountModel.email.equals("null")){
			email.input.setText(accountModel.email);
		}else{
			email.input.setText(myemail);
		}
		email.submit.setOnClickListener(new OnClickListener() {
			public void onClick(View arg0) {
				myemail = email.input.getText().toString();
				accountModel.accountSet(item,myqq,myweixin,myemail,myalipay);
				email.dismiss();
			}
		});
		email.cancel.setOnClickListener(new OnClickListener() {
			public void onClick(View arg0) {
				email.dismiss();
			}
		});
		email.show();
	}
	//微信
	private void dialogInputWeixin(){
		weixin = new DialogKindInputName(this);
		// The key sent for this field is "wxchat", not the "weixin" used for the preferences key
		// and model field.
		item = "wxchat";
		item_code=3;
		weixin.setTitle("填写微信号");
		//上面是否有默认值？
		if(!accountModel.weixin.equals("null")){
			weixin.input.setText(accountModel.weixin);
		}else{
			weixin.input.setText(myweixin);
		}
		weixin.submit.setOnClickListener(new OnClickListener() {
			public void onClick(View arg0) {
				myweixin  = weixin.input.getText().toString();
				accountModel.accountSet(item,myqq,myweixin,myemail,myalipay);
				weixin.dismiss();
			}
		});
		weixin.cancel.setOnClickListener(new OnClickListener() {
			public void onClick(View arg0) {
				weixin.dismiss();
			}
		});
		weixin.show();
	}

	@Override
	public void OnMessageResponse(String url, JSONObject jo, AjaxStatus status) throws JSONException {
		AdConst.Debug_method(jo,this);
		// Responses are told apart by a substring of the request URL. The GET result copies every
		// non-"null" server value into the local fields, so later saves resend server values and
		// not the cached preferences.
		if(url.contains("editotheraccountsGet")){
			if(accountModel.accountStatus.succeed == 1){
				if(!accountModel.qq.equals("null")){//qq账号
					myqq = accountModel.qq;
				}
				if(!accountModel.weixin.equals("null")){//微信
					myweixin = accountModel.weixin;
				}
				if(!accountModel.email.equals("null")){//邮箱账号
					myemail = accountModel.email;
				}
				if(!accountModel.alipay.equals("null")){//收款账号
					myalipay = accountModel.alipay;
				}

			}
		}else if(url.contains("editotheraccountsPost")){
			//设置
			if(accountModel.accountSetStatus.succeed == 1){
				Toast.makeText(MyownaccountActivity.this, "设置成功", 1000).show();
				switch (item_code) {
				case 0:
					accountModel.alipay = myalipay;
					break;
				case 1:
					accountModel.qq = myqq;
					break;
				case 2:
					accountModel.email= myemail;
					break;
				case 3:
					accountModel.weixin = myweixin;
					break;
				}
			}else{
				// On failure the model fields are left as they were, while the local field keeps
				// the rejected input and is resent with the next save of any field.
				Toast.makeText(MyownaccountActivity.this, accountModel.accountSetStatus.error_desc, 1000).show();
			}
		}
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		accountModel.removeResponseListener(this);
	}
}
