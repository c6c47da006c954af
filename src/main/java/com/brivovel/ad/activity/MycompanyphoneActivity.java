/*
 * Shows two support phone numbers and lets the user call either after a confirmation dialog.
 * onCreate fills both labels from the "userInfo" preferences, then creates a ComphoneModel,
 * requests the numbers and registers as its listener. A mysupportGet reply copies the model's
 * values into the labels. Each call button builds a new MyDialog whose positive button dials the
 * number currently shown in the matching label.
 */
package com.brivovel.ad.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ad.liuzhi.R;
import com.androidquery.callback.AjaxStatus;
import com.braneza.BeeFramework.activity.BaseActivity;
import com.braneza.BeeFramework.model.BusinessResponse;
import com.braneza.BeeFramework.view.MyDialog;
import com.brivovel.ad.cons.AdConst;
import com.brivovel.ad.model.ComphoneModel;

import org.json.JSONException;
import org.json.JSONObject;

public class MycompanyphoneActivity extends BaseActivity implements View.OnClickListener,BusinessResponse{

	private ImageView mycompany_back;
	private TextView company_telephone;
	private TextView company_mobile;
	private SharedPreferences shared;
	private SharedPreferences.Editor editor;
	private ImageView company_telephone_call;
	private ImageView company_mobile_call;
	private MyDialog telephoneDialog;
	private MyDialog mobileDialog;
	private ComphoneModel phoneModel;
	
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mycompany_phone);
		
		shared = getSharedPreferences("userInfo", MODE_PRIVATE);
		editor = shared.edit();
		
		mycompany_back = (ImageView)findViewById(R.id.mycompany_back);
		company_telephone = (TextView)findViewById(R.id.company_telephone);
		company_mobile = (TextView)findViewById(R.id.company_mobile);
		company_telephone_call = (ImageView)findViewById(R.id.company_telephone_call);
		company_mobile_call = (ImageView)findViewById(R.id.company_mobile_call);
		
		mycompany_back.setOnClickListener(this);
		company_telephone_call.setOnClickListener(this);
		company_mobile_call.setOnClickListener(this);
		
		// A stored literal "null" leaves the label's layout text, while a missing key reads as ""
		// and blanks it.
		if (!shared.getString("telphone", "").equals("null")) {
			company_telephone.setText(shared.getString("telphone", ""));
		}
		
		if (!shared.getString("mobile", "").equals("null")) {
			company_mobile.setText(shared.getString("mobile", ""));
		}
		
		// The cached numbers stay shown until the reply replaces them.
		if (phoneModel == null) {
			phoneModel = new ComphoneModel(this);
			phoneModel.getcomphone();
		}
		phoneModel.addResponseListener(this);
	}
	
	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.mycompany_back:
			this.finish();
			break;
		case R.id.company_telephone_call:
			// A new dialog is built on each click, and its message uses the label text at that
			// moment.
			telephoneDialog = new MyDialog(this, "拨打电话", "是否拨打"+company_telephone.getText().toString()+"?");
			telephoneDialog.show();

			telephoneDialog.positive.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					telephoneDialog.dismiss();
					// ACTION_CALL places the call directly rather than opening the dialer, so the
					// app needs the CALL_PHONE permission; the number is taken from the label when
					// the button is pressed.
					startActivity(new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + company_telephone.getText().toString())));
				}
			});
			telephoneDialog.negative.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					telephoneDialog.dismiss();
				}
			});
			break;
		
		case R.id.company_mobile_call:
			// Same flow as the telephone button, but for the mobile label and its own dialog
			// field.
			mobileDialog = new MyDialog(this, "拨打电话", "是否拨打"+company_mobile.getText().toString()+"?");
			mobileDialog.show();

			mobileDialog.positive.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					mobileDialog.dismiss();
					startActivity(new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + company_mobile.getText().toString())));
				}
			});
			mobileDialog.negative.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					mobileDialog.dismiss();
				}
			});
			break;
		default:
			break;
		}
	}
	
	public void OnMessageResponse(String url, JSONObject jo, AjaxStatus status) throws JSONException {
		AdConst.Debug_method(jo, this);
		// No status field is checked here; any mysupportGet reply copies the model's two fields,
		// and a field equal to the string "null" leaves its label unchanged.
		if (url.contains("mysupportGet")) {
			if (!phoneModel.telphone.equals("null")) {
				company_telephone.setText(phoneModel.telphone);
			}
			if (!phoneModel.mobile.equals("null")) {
				company_mobile.setText(phoneModel.mobile);
			}
		}
	}
}
