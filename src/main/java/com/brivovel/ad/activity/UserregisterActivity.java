/*
 * Runs the phone-number step of sign-up: the user asks for an SMS code, enters it, and a verified
 * code leads on to PasswordActivity. Both button actions go through MyregisterModel, which replies
 * asynchronously to OnMessageResponse; the reply is routed by a substring of the request URL and
 * read from status fields the model has filled in. The listener is added in onCreate and removed
 * in onDestroy. When PasswordActivity finishes with result 11, this screen passes 11 to its own
 * caller and closes.
 */
package com.brivovel.ad.activity;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.ad.liuzhi.R;
import com.androidquery.callback.AjaxStatus;
import com.braneza.BeeFramework.activity.BaseActivity;
import com.braneza.BeeFramework.model.BusinessResponse;
import com.brivovel.ad.cons.AdConst;
import com.brivovel.ad.model.MyregisterModel;

import java.net.InetAddress;

import org.json.JSONException;
import org.json.JSONObject;

public class UserregisterActivity extends BaseActivity implements View.OnClickListener,BusinessResponse{
	private ImageView back;
	private EditText phone_num;
	private EditText check_num;
	private Button register;
	private Button sendSMS;//重新发送验证码
	private boolean flag = true;
	private String ip;
	private InetAddress inetAddress;
	
	Resources resource;
	
	private MyregisterModel registerModel;

	private String officer_phone;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.user_register);
		resource = getBaseContext().getResources();
		back = (ImageView)findViewById(R.id.register_back);
		register = (Button)findViewById(R.id.register_register);
		phone_num = (EditText)findViewById(R.id.register_name);
		check_num = (EditText)findViewById(R.id.register_email);
		sendSMS = (Button)findViewById(R.id.register_sendSMS);
		// Read from the launching intent and only forwarded to PasswordActivity; it is null if the
		// caller set no such extra.
		officer_phone = getIntent().getStringExtra("officer_phone");
		
		back.setOnClickListener(this);
		register.setOnClickListener(this);
		sendSMS.setOnClickListener(this);

		registerModel = new MyregisterModel(this);
		registerModel.addResponseListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.register_back:
			finish();
			break;
		case R.id.register_register:
			// Length is the only check: a 10-character entry is rejected before any request, while
			// any 11 characters, letters included, pass. The code needs at least 4 characters.
			if(phone_num.getText().toString().equals("") || phone_num.getText().toString().length()<11){
				Toast.makeText(UserregisterActivity.this,"请填写完整的手机号码", 1000).show();
			}else if(check_num.getText().toString().equals("") || check_num.getText().toString().length()<4){
				Toast.makeText(UserregisterActivity.this,"请填写完整的验证码", 1000).show();
			}else{
				registerModel.smsCheck(phone_num.getText().toString(), check_num.getText().toString());
			}
			break;
		case R.id.register_sendSMS:
			if(phone_num.getText().toString().equals("") || phone_num.getText().toString().length()<11){
				Toast.makeText(UserregisterActivity.this,"请填写手机号后验证", 500).show();
			}else{
				// Asks the model to send an SMS code to the number; the second argument is sent
				// empty.
				registerModel.registerRequest(phone_num.getText().toString(), "");
			}
			break;
		}
	}
	
	public void signup() {
	}

	@Override
	public void OnMessageResponse(String url, JSONObject jo, AjaxStatus status)
			throws JSONException {
		AdConst.Debug_method(jo, this);
		// The reply is recognised by the URL it came from: userregsmsGet is the send-code reply
		// and uservcodeGet the verify reply; any other URL is ignored.
		if(url.contains("userregsmsGet")){//发送信息
			// For sending, succeed equal to 0 is failure and its error_desc is shown; any other
			// value counts as sent.
			if(registerModel.sms_back_status.succeed == 0){
				Toast.makeText(UserregisterActivity.this,registerModel.sms_back_status.error_desc, 1000).show();
			}else{
				Toast.makeText(UserregisterActivity.this,"短信验证码已发送", 1000).show();
			}
		}else if(url.contains("uservcodeGet")){//验证短信
			// For verifying the rule is the reverse: only succeed exactly 1 opens the password
			// screen. The number is read again from the field, so an edit made after the request
			// changes what is passed on.
			if(registerModel.sms_check_status.succeed == 1){
				Intent intent = new Intent(this,PasswordActivity.class);
				intent.putExtra("phone_number", phone_num.getText().toString());
				intent.putExtra("officer_phone", officer_phone);
				// Request code 11 is the one onActivityResult matches.
				startActivityForResult(intent, 11);
			}else{
				Toast.makeText(UserregisterActivity.this,registerModel.sms_check_status.error_desc, 1000).show();
			}
		}
		
	}
	
	/**
	 * Clears focus from the phone field and hides the soft keyboard through that field's window
	 * token.
	 */
	public void CloseKeyBoard() {
		phone_num.clearFocus();
        InputMethodManager imm = (InputMethodManager) this.getSystemService(INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(phone_num.getWindowToken(), 0);

	}
	
	@Override
	public void onDestroy() {
		// Detaching before super stops the model from calling back into a destroyed screen.
		registerModel.removeResponseListener(this);
		super.onDestroy();
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		
		super.onActivityResult(requestCode, resultCode, data);
		// Both request and result code must be 11; any other outcome leaves this screen open for
		// another attempt.
		if(requestCode == 11 && resultCode == 11){
			setResult(11);
			finish();
		}
	}
}
