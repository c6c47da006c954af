/*
 * Reads phone_number, officer_phone and change from the intent and titles the screen for a change
 * or a reset. On submit it checks that the password is non-empty and typed the same twice, then
 * hands all four values to MyregisterModel.passup. Whichever of the three endpoints replies, its
 * status is read from pass_status; success finishes the screen, failure shows error_desc and
 * stays.
 */
package com.brivovel.ad.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.ad.liuzhi.R;
import com.androidquery.callback.AjaxStatus;
import com.braneza.BeeFramework.activity.BaseActivity;
import com.braneza.BeeFramework.model.BusinessResponse;
import com.brivovel.ad.cons.AdConst;
import com.brivovel.ad.model.MyregisterModel;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Password entry. With no "change" extra it sets the password of a new account (its inviter is
 * officer_phone), with "null" it resets a forgotten one, with "change" it changes the signed-in
 * user's. Success returns result 11.
 */
public class PasswordActivity extends BaseActivity implements View.OnClickListener, BusinessResponse {
	private TextView password_title;
	private EditText password_first;
	private EditText password_second;
	private Button password_submit;
	private MyregisterModel registerModel;

	private String phone_number;
	private String officer_phone;
	/**
	 * Kept as given, so passup gets the same null, "null" or "change" the title was chosen from.
	 */
	private String change;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.password);

		phone_number = getIntent().getStringExtra("phone_number");
		officer_phone = getIntent().getStringExtra("officer_phone");
		change = getIntent().getStringExtra("change");

		password_title = (TextView) findViewById(R.id.password_title);
		password_first = (EditText) findViewById(R.id.password_first);
		password_second = (EditText) findViewById(R.id.password_second);
		password_submit = (Button) findViewById(R.id.password_submit);

		findViewById(R.id.password_back).setOnClickListener(this);
		password_submit.setOnClickListener(this);

		// Calling equals on the literal works for a null change, which keeps the layout's own
		// title, used for a new account.
		if ("change".equals(change)) {
			password_title.setText(R.string.screens_password_title_change);
		} else if ("null".equals(change)) {
			password_title.setText(R.string.screens_password_title_reset);
		}

		registerModel = new MyregisterModel(this);
		registerModel.addResponseListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.password_back:
			finish();
			overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
			break;
		case R.id.password_submit:
			String password = password_first.getText().toString();
			// Checks run in order: empty first, then a mismatch with the second box; only a
			// non-empty match is sent.
			if (password.equals("")) {
				Toast.makeText(this, R.string.password_cannot_be_empty, 1000).show();
			} else if (!password.equals(password_second.getText().toString())) {
				Toast.makeText(this, "两次输入的密码不一致", 1000).show();
			} else {
				registerModel.passup(phone_number, officer_phone, password, change);
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void OnMessageResponse(String url, JSONObject jo, AjaxStatus status) throws JSONException {
		AdConst.Debug_method(jo, this);
		// The three paths cover change, reset and registration; this screen sends nothing else, so
		// any of them is the reply to its submit.
		if (url.contains("passchangePost") || url.contains("passresetPost") || url.contains("userregPost")) {
			// Success is read from the model's pass_status, not from jo.
			if (registerModel.pass_status.succeed == 1) {
				Toast.makeText(this, "密码设置成功", 1000).show();
				// Result 11 carries no data, and it is not RESULT_OK, so the caller compares the
				// code itself.
				setResult(11);
				finish();
			} else {
				Toast.makeText(this, registerModel.pass_status.error_desc, 1000).show();
			}
		}
	}

	@Override
	protected void onDestroy() {
		// Unregisters so the model stops calling this screen once it is destroyed.
		registerModel.removeResponseListener(this);
		super.onDestroy();
	}
}
