/*
 * Shows a static layout whose only wired control is a back image; tapping it closes the activity
 * with the left-slide transition.
 */
package com.brivovel.ad.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.ad.liuzhi.R;
import com.braneza.BeeFramework.activity.BaseActivity;

public class Advertisingxgsecound extends BaseActivity implements View.OnClickListener{
	private ImageView advertising_xg_secound_back;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.advertising_xg_secound);
		advertising_xg_secound_back = (ImageView) findViewById(R.id.advertising_xg_secound_back);
		advertising_xg_secound_back.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Only the back image uses this listener, so there is one case.
		switch (v.getId()) {
		case R.id.advertising_xg_secound_back: {
			finish();
			overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
		}
			break;
		}
	}
}
