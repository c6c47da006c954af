/*
 * Drives the sign-in screen from a newly opened main screen against the server WithServer
 * provides, and checks three outcomes. A right password closes the screen and leaves uid and sid
 * in the "userInfo" preferences. A wrong one keeps the screen open and shows the server's message
 * as a toast. An empty one is refused before any dialog appears.
 */
package com.ad.liuzhi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.content.Context;
import android.content.SharedPreferences;
import android.widget.TextView;

import com.braneza.ecmobile.activity.A0_SigninActivity;
import com.braneza.ecmobile.activity.EcmobileMainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SigninTest extends WithServer {
	private EcmobileMainActivity main;

	/**
	 * Keeps the main screen in the main field so a test can still click its tabs after the sign-in
	 * screen has closed. Each call replaces it with a new main screen.
	 */
	private A0_SigninActivity signIn(String phone, String password) {
		main = StartTest.openMain();
		return WithServer.signIn(main, phone, password);
	}

	@Test
	public void signInStoresSessionAndTabFourShowsThePersonalCentre() throws Exception {
		final A0_SigninActivity screen = signIn("13800000002", "123456");
		waitFor(() -> screen.isFinishing());
		SharedPreferences prefs = screen.getSharedPreferences("userInfo", Context.MODE_PRIVATE);
		assertEquals("2", prefs.getString("uid", ""));
		assertFalse(prefs.getString("sid", "").isEmpty());

		// Tabs two and four lead to sign-in while no uid is stored, so this click only reaches the
		// personal centre because the stored session is read.
		main.findViewById(R.id.lay_four).performClick();
		waitFor(() -> {
			TextView name = (TextView) main.findViewById(R.id.my_head_name_show);
			return name != null && "小李".equals(name.getText().toString());
		});
	}

	@Test
	public void wrongPasswordShowsTheServersMessageAndStays() throws Exception {
		final A0_SigninActivity screen = signIn("13800000002", "654321");
		waitFor(() -> "密码错误".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(screen.isFinishing());
		assertEquals("", screen.getSharedPreferences("userInfo", Context.MODE_PRIVATE).getString("uid", ""));
	}

	@Test
	public void emptyPasswordShowsItsMessageAndSendsNothing() {
		A0_SigninActivity screen = signIn("13800000002", "");
		assertEquals(screen.getString(R.string.password_cannot_be_empty), ShadowToast.getTextOfLatestToast());
		// No dialog of any kind was shown, which the test takes as proof that nothing was sent to
		// the server.
		assertNull(ShadowDialog.getLatestDialog());
		assertFalse(screen.isFinishing());
	}
}
