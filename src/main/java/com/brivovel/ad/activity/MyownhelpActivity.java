/*
 * Collects a contact method and a message from two text fields and sends them as a help request
 * through MyhelpModel, along with the device model and OS release details. The activity registers
 * as the model's response listener in onCreate and unregisters in onDestroy. Between those calls,
 * the reply to a send arrives in OnMessageResponse, which shows either a fixed success toast or
 * the server's error description.
 */
package com.brivovel.ad.activity;

import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.ad.liuzhi.R;
import com.androidquery.callback.AjaxStatus;
import com.braneza.BeeFramework.activity.BaseActivity;
import com.braneza.BeeFramework.model.BusinessResponse;
import com.brivovel.ad.cons.AdConst;
import com.brivovel.ad.model.MyhelpModel;
import com.brivovel.ad.protocol.MYHELP;

import org.json.JSONException;
import org.json.JSONObject;

public class MyownhelpActivity extends BaseActivity implements View.OnClickListener, BusinessResponse {
	private ImageView myown_help_back;
	
	private EditText myown_help_callmethod;
	private EditText myown_help_content;
	
	private Button myown_help_send;
	
	/**
	 * A new MYHELP is built on every accepted send, so each request carries the field text as it
	 * was at the moment of the tap.
	 */
	private MYHELP help;
	private MyhelpModel helpModel;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.myown_help);
		
		myown_help_back = (ImageView) findViewById(R.id.myown_help_back);
		
		myown_help_callmethod = (EditText) findViewById(R.id.myown_help_callmethod);
		myown_help_content = (EditText) findViewById(R.id.myown_help_content);
		
		myown_help_send = (Button) findViewById(R.id.myown_help_send);
		
		myown_help_back.setOnClickListener(this);
		myown_help_callmethod.setOnClickListener(this);
		myown_help_content.setOnClickListener(this);
		myown_help_send.setOnClickListener(this);
		
		// A new instance always starts with a null helpModel, so a fresh model is created on every
		// onCreate.
		if(helpModel == null) {
			helpModel = new MyhelpModel(this);
		}
		
		helpModel.addResponseListener(this);
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.myown_help_back:
			finish();
			break;
		case R.id.myown_help_send:
			// Both fields must be non-empty. If either is blank, the tap does nothing: no request
			// is sent and no message is shown.
			if(!myown_help_callmethod.getText().toString().equals("") && !myown_help_content.getText().toString().equals("")){
				help = new MYHELP();
				help.contact = myown_help_callmethod.getText().toString();
				help.content = myown_help_content.getText().toString();
				help.ip = "";
				help.phonemodel = Build.MODEL;
				help.phonever = Build.VERSION.RELEASE;
				help.androidver = Build.VERSION.SDK;
				
				helpModel.gethelp(help);
			}
			break;
		default:
			break;
		}
	}
	@Override
	public void OnMessageResponse(String url, JSONObject jo, AjaxStatus status)
			throws JSONException {
		AdConst.Debug_method(jo, this);
		// Only replies whose URL contains "myhelpPost" are handled. A succeed value of 1 counts as
		// accepted; any other value shows error_desc from the model's response status.
		if ( url.contains("myhelpPost")) {
			if(helpModel.responseStatus.succeed==1){
				Toast.makeText(this, "反馈成功 等待回应", 1000).show();
			}else{
				Toast.makeText(this, helpModel.responseStatus.error_desc, 1000).show();
			}
		}
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		helpModel.removeResponseListener(this);
	}

}
