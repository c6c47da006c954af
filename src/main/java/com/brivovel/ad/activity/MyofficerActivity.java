/*
 * Takes the phone number of the user's inviter and checks it through MyregisterModel before
 * registration. A number that passes the local length test goes to officerCheck. The "inviterGet"
 * reply either opens UserregisterActivity with that number under request code 11, or shows the
 * server's error text. When registration returns result 11, this screen passes 11 to its own
 * caller and closes, so both screens leave together.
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

public class MyofficerActivity extends BaseActivity implements OnClickListener,BusinessResponse{

	private ImageView officer_back;
	private EditText officer_phone;
	private Button officer_next;
	private MyregisterModel dataModel;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.my_officer);
		officer_back = (ImageView) findViewById(R.id.officer_back);
		officer_phone = (EditText) findViewById(R.id.officer_phone);
		officer_next = (Button) findViewById(R.id.officer_next);
		officer_back.setOnClickListener(this);
		officer_next.setOnClickListener(this);
		dataModel = new MyregisterModel(this);
		dataModel.addResponseListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.officer_back:
				finish();
				break;
			case R.id.officer_next:
				// Only length is tested: 10 characters are rejected, while 11 or more are sent,
				// whether or not they are digits.
				if (officer_phone.getText().toString().equals("")||officer_phone.getText().toString().length()<11) {
					Toast.makeText(getApplicationContext(), "请填正确的手机号码", 1000).show();
				}else {
					dataModel.officerCheck(officer_phone.getText().toString());
				}
				break;
		}
		
	}

	@Override
	public void OnMessageResponse(String url, JSONObject jo, AjaxStatus status)
			throws JSONException {
		AdConst.Debug_method(jo, this);
		if (url.contains("inviterGet")) {
			if (dataModel.inviter_status.succeed == 1) {
				Intent intent = new Intent(MyofficerActivity.this,UserregisterActivity.class);
				// The field is read again when the reply arrives, so an edit made while the check
				// was pending is what gets passed on.
				intent.putExtra("officer_phone", officer_phone.getText().toString());
				startActivityForResult(intent, 11);
			}else {
				Toast.makeText(MyofficerActivity.this, dataModel.inviter_status.error_desc, 1000).show();
			}
		}
		
	}
	
	@Override
	public void onDestroy() {
		dataModel.removeResponseListener(this);
		super.onDestroy();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Both the request code and the result code must be 11. Any other result from registration
		// leaves this screen open.
		if (requestCode == 11&&resultCode == 11) {
			setResult(11);
			finish();
		}
	}

}
