/*
 * Sets the ecmobile_main layout and nothing else; StartActivity opens it once the session is
 * restored.
 */
package com.braneza.ecmobile.activity;

import android.os.Bundle;

import com.ad.liuzhi.R;
import com.braneza.BeeFramework.activity.BaseActivity;

/**
 * The main screen: the tab bar fragment swaps the tab pages into fragment_container_new.
 */
public class EcmobileMainActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ecmobile_main);
	}
}
