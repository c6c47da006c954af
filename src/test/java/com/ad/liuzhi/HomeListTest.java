/*
 * Checks the home screen's two ad lists as a signed-in viewer: the new list, with paging and
 * pull-down reload, and the viewed list, with its placeholder. openHomeAs logs in through
 * LoginModel directly and opens the main activity only once a session id has been saved. answer
 * changes server state between list loads, so a reload can be seen to reflect it.
 */
package com.ad.liuzhi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.braneza.ecmobile.activity.EcmobileMainActivity;
import com.braneza.ecmobile.model.LoginModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class HomeListTest extends WithServer {

	private static Context app() {
		return RuntimeEnvironment.getApplication();
	}

	private EcmobileMainActivity openHomeAs(String phone) throws Exception {
		new LoginModel(app()).login(phone, "123456", "");
		// The session id in the "userInfo" preferences becomes non-empty only after the login
		// response arrives; opening the main activity earlier would load the lists with no
		// session.
		waitFor(() -> !app().getSharedPreferences("userInfo", Context.MODE_PRIVATE).getString("sid", "").isEmpty());
		return StartTest.openMain();
	}

	@Test
	public void newPageListsLiveAdsLoadsMoreAndReloadsOnPullDown() throws Exception {
		EcmobileMainActivity main = openHomeAs("13800000002");
		main.findViewById(R.id.ad_new).performClick();
		final ListView list = (ListView) main.findViewById(R.id.my_home_listview1);
		// The first page holds 8 rows even though more live ads exist, as the load-more below
		// shows.
		waitFor(() -> rows(list) == 8);
		assertEquals("暖阳宠物美容", rowText(list, 0, R.id.my_ad_name));
		assertEquals("0.5", rowText(list, 0, R.id.my_ad_price));
		assertEquals("2025-01-01", rowText(list, 0, R.id.my_ad_company_name).trim());

		// The footer is the adapter's last item, so its view is fetched through getView rather
		// than from the list's on-screen children.
		ViewGroup footer = (ViewGroup) list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list);
		footer.getChildAt(0).performClick();
		waitFor(() -> rows(list) == 10);
		// After the last rows are loaded, the footer's load-more child is hidden.
		assertEquals(View.GONE, footer.getChildAt(0).getVisibility());

		// Answering ad 12 before the pull-down reload means the refreshed first page must have a
		// different first ad than before.
		answer("12");
		pullDown(list);
		waitFor(() -> rows(list) == 8 && "乐享影城会员日".equals(rowText(list, 0, R.id.my_ad_name)));
	}

	@Test
	public void viewedPageListsAnsweredAdsOrItsPlaceholderThatAsksAgain() throws Exception {
		EcmobileMainActivity main = openHomeAs("13800000004");
		main.findViewById(R.id.ad_old).performClick();
		final View placeholder = main.findViewById(R.id.home_pic2);
		// The placeholder is shown while this viewer has no answered ads.
		waitFor(() -> placeholder.getVisibility() == View.VISIBLE);

		answer("5");
		// Tapping the placeholder reloads the viewed list, which now contains the ad answered just
		// before.
		placeholder.performClick();
		final ListView list = (ListView) main.findViewById(R.id.my_home_listview2);
		waitFor(() -> list.getVisibility() == View.VISIBLE && rows(list) == 1);
		assertEquals("安居家政上门保洁", rowText(list, 0, R.id.my_ad_name));
		assertFalse(placeholder.isShown());
		View opened = row(list, 0);
		assertEquals("红包已拆", ((TextView) opened.findViewById(R.id.my_ad_detail)).getText().toString());
		main.findViewById(R.id.ad_new).performClick();

		// A row that showed the opened ad, reused for an ad not answered yet, shows it unopened.
		ListView fresh = (ListView) main.findViewById(R.id.my_home_listview1);
		waitFor(() -> rows(fresh) == 8);
		// The row view from the viewed list is passed as convertView to the new list's adapter, so
		// the adapter must reset the opened label it carries.
		View reused = ((HeaderViewListAdapter) fresh.getAdapter()).getWrappedAdapter().getView(0, opened, fresh);
		assertEquals(main.getString(R.string.my_ad_open), ((TextView) reused.findViewById(R.id.my_ad_detail)).getText().toString());
	}
}
