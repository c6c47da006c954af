/*
 * Wires four buttons to one click handler: back finishes with a leftward slide, and the other
 * three open the help, company information and company phone screens with a rightward slide.
 */
package com.brivovel.ad.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.ad.liuzhi.R;
import com.braneza.BeeFramework.activity.BaseActivity;

/**
 * Help menu: feedback, the company account and the support numbers.
 */
public class MyownhelpandcompanyActivity extends BaseActivity implements View.OnClickListener {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.myownhelpandcompany);

		findViewById(R.id.helpandcompany_back).setOnClickListener(this);
		findViewById(R.id.helpandcompany_help).setOnClickListener(this);
		findViewById(R.id.helpandcompany_company).setOnClickListener(this);
		findViewById(R.id.helpandcompany_phone).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		Intent intent;
		// Each case only picks the target, so the start and animation below are shared; back
		// returns early because it opens nothing.
		switch (v.getId()) {
		case R.id.helpandcompany_back:
			finish();
			overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
			return;
		case R.id.helpandcompany_help:
			intent = new Intent(this, MyownhelpActivity.class);
			break;
		case R.id.helpandcompany_company:
			intent = new Intent(this, MycompanyInfo.class);
			break;
		case R.id.helpandcompany_phone:
			intent = new Intent(this, MycompanyphoneActivity.class);
			break;
		// Unknown ids return here, so intent is always set when it is used below.
		default:
			return;
		}
		startActivity(intent);
		overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
	}
}
