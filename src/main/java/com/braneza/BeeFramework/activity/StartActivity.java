/*
 * Restores the stored uid and sid from the private "userInfo" preferences into the shared SESSION,
 * then starts the main screen and finishes, so Back from the main screen does not lead here.
 */
package com.braneza.BeeFramework.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;

import com.braneza.ecmobile.activity.EcmobileMainActivity;
import com.braneza.ecmobile.protocol.SESSION;

/**
 * The launcher: restores the stored session, opens the main screen and closes itself.
 */
public class StartActivity extends BaseActivity {
	/**
	 * The place handed to the sign-in request; empty while none is known.
	 */
	public static String address = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// LoginModel writes these same keys after a successful sign-in; until then both read as
		// empty strings.
		SharedPreferences shared = getSharedPreferences("userInfo", MODE_PRIVATE);
		SESSION.getInstance().uid = shared.getString("uid", "");
		SESSION.getInstance().sid = shared.getString("sid", "");

		Intent intent = new Intent(this, EcmobileMainActivity.class);
		startActivity(intent);
		finish();
	}
}
