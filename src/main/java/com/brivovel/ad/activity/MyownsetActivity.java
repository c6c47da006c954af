/*
 * Presents a settings menu. The back image closes the screen, and each of three rows opens another
 * activity: MyowndataActivity, MyownwordActivity, or MyownaccountActivity for the safety row.
 * There is no state; every tap is resolved in onClick by view id.
 */
package com.brivovel.ad.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.ad.liuzhi.R;
import com.braneza.BeeFramework.activity.BaseActivity;

public class MyownsetActivity extends BaseActivity implements View.OnClickListener {
	private ImageView myown_set_back;
	private LinearLayout myown_set_owndata;
	private LinearLayout myown_set_safe;
	private LinearLayout myown_set_word;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.myown_set);
		
		myown_set_back = (ImageView) findViewById(R.id.myown_set_back);
		myown_set_owndata = (LinearLayout) findViewById(R.id.myown_set_owndata);
		myown_set_safe = (LinearLayout) findViewById(R.id.myown_set_safe);
		myown_set_word = (LinearLayout) findViewById(R.id.myown_set_word);
		
		myown_set_back.setOnClickListener(this);
		myown_set_owndata.setOnClickListener(this);
		myown_set_safe.setOnClickListener(this);
		myown_set_word.setOnClickListener(this);
	}
	@Override
	public void onClick(View v) {
		Intent intent;
		// The safety row leads to MyownaccountActivity. Any id without a case falls to default and
		// is ignored.
		switch (v.getId()) {
		case R.id.myown_set_back:
			finish();
			break;
		case R.id.myown_set_owndata:
			intent = new Intent(MyownsetActivity.this, MyowndataActivity.class);
			startActivity(intent);
			break;
		case R.id.myown_set_word:
			intent = new Intent(MyownsetActivity.this, MyownwordActivity.class);
			startActivity(intent);
			break;
		case R.id.myown_set_safe:
			intent = new Intent(MyownsetActivity.this, MyownaccountActivity.class);
			startActivity(intent);
			break;
		default:
			break;
		}
	}

}
