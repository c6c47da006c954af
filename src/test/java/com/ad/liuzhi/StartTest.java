/*
 * Starts the app at StartActivity and follows the intent it fires to the main screen. It checks
 * the home tab's two buttons and its two-page pager. It also checks that tabs two and four send a
 * user with no stored uid to sign-in. openMain is the entry point the other test classes reuse.
 */
package com.ad.liuzhi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.widget.Button;

import com.braneza.BeeFramework.activity.StartActivity;
import com.braneza.ecmobile.activity.A0_SigninActivity;
import com.braneza.ecmobile.activity.EcmobileMainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

	/**
	 * Robolectric only records started activities. The intent from StartActivity is therefore
	 * checked to target the main screen and then used to build it, keeping whatever extras it
	 * carries.
	 */
	static EcmobileMainActivity openMain() {
		StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
		Intent next = shadowOf(start).getNextStartedActivity();
		assertEquals(EcmobileMainActivity.class.getName(), next.getComponent().getClassName());
		return Robolectric.buildActivity(EcmobileMainActivity.class, next).setup().get();
	}

	@Test
	public void startShowsTabBarAndHomeTabWithItsTwoPages() {
		EcmobileMainActivity main = openMain();
		assertNotNull(main.findViewById(R.id.lay_one));
		assertEquals("新广告", ((Button) main.findViewById(R.id.ad_new)).getText().toString());
		assertEquals("已看广告", ((Button) main.findViewById(R.id.ad_old)).getText().toString());
		assertEquals(2, ((ViewPager) main.findViewById(R.id.my_home_vPager)).getAdapter().getCount());
	}

	@Test
	public void tabsTwoAndFourWithoutUidOpenSignIn() {
		EcmobileMainActivity main = openMain();
		// getNextStartedActivity consumes each recorded intent, so the second iteration checks
		// only the intent that tab four started.
		for (int tab : new int[] { R.id.lay_two, R.id.lay_four }) {
			main.findViewById(tab).performClick();
			Intent next = shadowOf(main).getNextStartedActivity();
			assertEquals(A0_SigninActivity.class.getName(), next.getComponent().getClassName());
		}
	}
}
