/*
 * Lets a user recover a password by SMS. The user enters a phone number and taps request, which
 * calls forgetRequest. The user then enters the received code and submits, which calls smsCheck.
 * Both requests answer through OnMessageResponse, which reports the outcome. When the check
 * passes, it opens PasswordActivity with the number. This screen closes only when that activity
 * returns result code 11, so cancelling there brings the user back here to retry.
 */
package com.brivovel.ad.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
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

import org.json.JSONException;
import org.json.JSONObject;

public class ForgetpassActivity extends BaseActivity implements OnClickListener,
		BusinessResponse {
	private Button check_code_request, check_submit;
	private EditText check_code, forget_pass_name;
	private ImageView forget_pass_back;
	private MyregisterModel registerModel;// 注册model
	/**
	 * The number a code was requested or checked for, set from the field on each tap. It is the
	 * number handed to PasswordActivity.
	 */
	String phone;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.forget_pass);
		forget_pass_name = (EditText) findViewById(R.id.forget_pass_name);
		forget_pass_back = (ImageView) findViewById(R.id.forget_pass_back);
		check_code = (EditText) findViewById(R.id.check_code);
		check_code_request = (Button) findViewById(R.id.check_code_request);
		check_submit = (Button) findViewById(R.id.check_submit);
		forget_pass_back.setOnClickListener(this);
		check_code_request.setOnClickListener(this);
		check_submit.setOnClickListener(this);

		// Registering this activity as listener is what routes both requests' replies to
		// OnMessageResponse.
		if (registerModel == null) {
			registerModel = new MyregisterModel(this);
		}
		registerModel.addResponseListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.forget_pass_back:
			finish();
			break;
		case R.id.check_code_request:
			// A number is accepted if it has at least 11 characters: a 10-character entry is
			// rejected and an 11-character one passes. The characters are not checked to be
			// digits.
			if (!forget_pass_name.getText().toString().equals("")
					&& forget_pass_name.getText().toString().length() >= 11) {
				phone = forget_pass_name.getText().toString();
				registerModel.forgetRequest(phone, "");
			} else {
				Toast.makeText(ForgetpassActivity.this, "请填写手机号后验证", 500).show();
			}
			break;
		case R.id.check_submit:
			if (!forget_pass_name.getText().toString().equals("")
					&& forget_pass_name.getText().toString().length() >= 11) {
				// The code must have at least 4 characters before the check request is sent.
				if (!check_code.getText().toString().equals("")
						&& check_code.getText().toString().length() >= 4) {
					// The next screen gets the number that is checked here.
					phone = forget_pass_name.getText().toString();
					registerModel.smsCheck(phone, check_code.getText().toString());
				} else {
					Toast.makeText(ForgetpassActivity.this, "请填写完整的验证码",
							1000).show();
				}
			} else {
				Toast.makeText(ForgetpassActivity.this, "请填写完整的手机号码", 1000)
						.show();
			}
			break;
		}
	}

	@Override
	public void OnMessageResponse(String url, JSONObject jo, AjaxStatus status)
			throws JSONException {
		AdConst.Debug_method(jo, ForgetpassActivity.this);
		// forgotpasswordGet answers the code request and uservcodeGet answers the code check; a
		// succeed value of 1 means success in both.
		if (url.contains("forgotpasswordGet")) {
			if (registerModel.sms_back_status.succeed == 1) {
				Toast.makeText(getApplicationContext(), "短信已发送", 1000).show();
			} else {
				Toast.makeText(getApplicationContext(),
						registerModel.sms_back_status.error_desc, 1000).show();
			}

		} else if (url.contains("uservcodeGet")) {
			if (registerModel.sms_check_status.succeed == 1) {
				Intent intent = new Intent(ForgetpassActivity.this,
						PasswordActivity.class);
				intent.putExtra("change", "null");
				intent.putExtra("phone_number", phone);
				intent.putExtra("officer_phone", "null");
				// Request code 11 is matched in onActivityResult, and the literal text "null" is
				// sent for change and officer_phone.
				startActivityForResult(intent, 11);
			} else {
				Toast.makeText(getApplicationContext(), "验证码无效", 1000).show();
			}
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Both codes must be 11. Any other result, such as RESULT_CANCELED (0) from a back press,
		// leaves this screen open.
		if (requestCode == 11 && resultCode == 11) {
			this.finish();
		}
	}
}
