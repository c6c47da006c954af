/*
 * Drives the advertiser's ad screens through Robolectric against the test server from WithServer.
 * It checks paging, state filtering, name search, each ad's figures, and one ad's path from edit
 * to republish. Each test signs an account in, opens tab two of the main screen and taps an entry.
 * The list helper then returns that screen's ListView once it holds the expected row count. The
 * assertions depend on the seed ads and their row order, so a test that takes ads offline or
 * deletes them sets the counts that its own later steps expect.
 */
package com.ad.liuzhi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import com.braneza.ecmobile.activity.EcmobileMainActivity;
import com.brivovel.ad.activity.Advertising_xx;
import com.brivovel.ad.activity.Advertisingdsfirst;
import com.brivovel.ad.activity.Advertisingfggfirststep;
import com.brivovel.ad.activity.Advertisingfggfourth;
import com.brivovel.ad.activity.Advertisingfggsecoundtwo;
import com.brivovel.ad.activity.Advertisingfggseventh;
import com.brivovel.ad.activity.Advertisingfggsixth;
import com.brivovel.ad.activity.Advertisingfggthrid;
import com.brivovel.ad.activity.Advertisingtoufirst;
import com.brivovel.ad.activity.Advertisingxgfirst;
import com.brivovel.ad.activity.Advertisingxxsecound;
import com.brivovel.ad.activity.PayforcpyActivity;
import com.brivovel.ad.activity.PhonelistActivity;
import com.brivovel.ad.model.AdDetailModel;
import com.brivovel.ad.model.DeleteModel;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * Robolectric runner, so activities, dialogs and popup windows run on the JVM and can be inspected
 * through their shadows.
 */
@RunWith(RobolectricTestRunner.class)
public class AdListsTest extends WithServer {
	/**
	 * View ids of an ad row's name and state text, shared by the lists of all three ad screens.
	 */
	private static final int NAME = R.id.advertising_xg_list_kind_name;
	private static final int STATE = R.id.advertising_xg_list_kind_status;
	/**
	 * Main screen of the current account. list() taps its entries, so advertiser() or the test
	 * must set it first.
	 */
	private EcmobileMainActivity main;

	/** Signs the seed advertiser in and opens tab two. */
	private void advertiser() throws Exception {
		main = signedIn("13800000001");
		main.findViewById(R.id.lay_two).performClick();
		waitFor(() -> main.findViewById(R.id.advertising_ds) != null);
	}

	/** Taps tab two's entry and returns the list of the screen it opens once it holds rows ads. */
	private ListView list(int entry, Class<? extends Activity> screen, int listId, int rows) throws Exception {
		main.findViewById(entry).performClick();
		final ListView list = (ListView) next(main, screen).findViewById(listId);
		// The count is exact, not a minimum, so callers pass 0 to expect an empty list.
		waitFor(() -> rows(list) == rows);
		return list;
	}

	/** Taps the footer to load the next page and returns the footer's content. */
	private static View loadMore(ListView list) {
		// The footer is the adapter's last item. Its first child is the control that gets tapped,
		// and it is returned so callers can wait for it to become GONE once no page is left.
		View more = ((ViewGroup) list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list)).getChildAt(0);
		more.performClick();
		return more;
	}

	/** Whether a list's pull-down header still shows its refresh running. */
	private static boolean refreshing(ListView list) {
		// Position 0 of the header-wrapping adapter is the pull-down header.
		return shows(((HeaderViewListAdapter) list.getAdapter()).getView(0, null, list), "正在刷新...");
	}

	private static boolean shows(View view, String text) {
		// Any TextView, a Button included, is judged only by exactly equal text.
		if (view instanceof TextView) {
			return text.equals(((TextView) view).getText().toString());
		}
		// Searches children depth-first. A view that is neither a TextView nor a ViewGroup ends
		// the loop at once and gives false.
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			if (shows(((ViewGroup) view).getChildAt(i), text)) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Sets the search field, then taps its button. An empty name is how the tests reach the
	 * empty-search toast.
	 */
	private static void search(Activity screen, int field, int button, String name) {
		((EditText) screen.findViewById(field)).setText(name);
		screen.findViewById(button).performClick();
	}

	/** Taps an ad's row and returns its screen once it shows the ad. */
	private static Advertisingxxsecound openAd(ListView list, int position) throws Exception {
		// The name is read before the tap and then compared with the opened screen's name field,
		// which shows the screen has loaded this ad and not a blank or earlier one.
		final String name = rowText(list, position, NAME);
		row(list, position).findViewById(R.id.advertising_xg_list_kind_layout).performClick();
		final Advertisingxxsecound ad = next((Activity) list.getContext(), Advertisingxxsecound.class);
		waitFor(() -> name.equals(text(ad, R.id.advertising_name)));
		return ad;
	}

	/** Taps the ad screen's delete (or take-offline) button and confirms its dialog. */
	private static void confirm(Advertisingxxsecound ad) {
		ad.findViewById(R.id.advertising_xx_first_delete).performClick();
		WithServer.confirm();
	}

	/** Renames the ad in the wizard's first step, keeps the next steps as filled, sets the budget and submits. */
	private static void throughWizard(Advertisingfggfirststep first, String name, String budget) throws Exception {
		((EditText) first.findViewById(R.id.advertising_fgg_firststep_name_edit)).setText(name);
		first.findViewById(R.id.advertising_fgg_firststep_next).performClick();
		Advertisingfggsecoundtwo second = next(first, Advertisingfggsecoundtwo.class);
		second.findViewById(R.id.advertising_fgg_secoundtwo_next).performClick();
		Advertisingfggthrid third = next(second, Advertisingfggthrid.class);
		third.findViewById(R.id.advertising_fgg_thrid_next).performClick();
		final Advertisingfggfourth fourth = next(third, Advertisingfggfourth.class);
		fourth.findViewById(R.id.advertising_fgg_fourth_next).performClick();
		// From the fourth step the next screen starts some time after the tap, so the test waits
		// for a started activity to be recorded before taking it. That next screen is the sixth
		// one.
		waitFor(() -> shadowOf(fourth).peekNextStartedActivity() != null);
		Advertisingfggsixth sixth = next(fourth, Advertisingfggsixth.class);
		((EditText) sixth.findViewById(R.id.advertising_fgg_sixth_count)).setText(budget);
		sixth.findViewById(R.id.advertising_fgg_sixth_submit).performClick();
		// Tapping the seventh screen's submit ends the wizard; callers then wait for the resulting
		// toast.
		next(sixth, Advertisingfggseventh.class).findViewById(R.id.advertising_fgg_seventh_submit).performClick();
	}

	@Test
	public void myAdsListsAllEightAPageFiltersByStateAndSearchesByName() throws Exception {
		advertiser();
		ListView list = list(R.id.advertising_ds, Advertisingdsfirst.class, R.id.advertising_ds_first_list, 8);
		assertEquals("老街面馆春节套餐", rowText(list, 0, NAME));
		assertEquals("已下架", rowText(list, 0, STATE));
		assertEquals("草稿", rowText(list, 1, STATE));
		assertEquals("上架中", rowText(list, 2, STATE));
		// Page one holds eight of the account's ads. The tap brings the remaining six, 8 + 6 = 14,
		// and hides the footer.
		View more = loadMore(list);
		waitFor(() -> rows(list) == 14 && more.getVisibility() == View.GONE);

		Activity screen = (Activity) list.getContext();
		// Picking the popup's first state leaves only the single draft.
		screen.findViewById(R.id.advertising_tou_first_select).performClick();
		shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
				.findViewById(R.id.popokind_one).performClick();
		waitFor(() -> rows(list) == 1);
		assertEquals("云端英语口语课", rowText(list, 0, NAME));
		assertEquals("草稿", rowText(list, 0, STATE));
		// Back on the screen, the whole list shows again and its next page loads.
		InstrumentationRegistry.getInstrumentation().callActivityOnRestart(screen);
		waitFor(() -> rows(list) == 8);
		loadMore(list);
		waitFor(() -> rows(list) == 14);

		// Both words appear in the first ad's name, yet no row comes back, so the query is matched
		// as one string, space included.
		search(screen, R.id.advertising_ds_explore, R.id.advertising_ds_submit, "春节 套餐");
		waitFor(() -> rows(list) == 0);
		search(screen, R.id.advertising_ds_explore, R.id.advertising_ds_submit, "");
		// The empty search is checked at once, without waiting, because the screen itself rejects
		// it.
		assertEquals("请输入要搜索的广告名称", toast());
		search(screen, R.id.advertising_ds_explore, R.id.advertising_ds_submit, "面馆");
		waitFor(() -> rows(list) == 2);
		assertEquals("老街面馆春节套餐", rowText(list, 0, NAME));
		assertEquals("老街面馆开业大酬宾", rowText(list, 1, NAME));

		// Refreshed once every ad is gone from the server, the list empties.
		for (int id = 1; id <= 14; id++) {
			final DeleteModel model = new DeleteModel(main);
			model.down(String.valueOf(id));
			waitFor(() -> model.downStatus != null);
			model.delete(String.valueOf(id));
			waitFor(() -> model.dataStatus != null);
		}
		// A pull-down reload after the deletions must bring the list down to zero rows instead of
		// keeping the old ones.
		pullDown(list);
		waitFor(() -> rows(list) == 0);
	}

	@Test
	public void runningAdsListsTheLiveOnesPagedAndSearchesThem() throws Exception {
		advertiser();
		ListView list = list(R.id.advertising_tou, Advertisingtoufirst.class, R.id.advertising_tou_first_list, 8);
		assertEquals("暖阳宠物美容", rowText(list, 0, NAME));
		assertEquals("上架中", rowText(list, 0, STATE));
		View more = loadMore(list);
		// Twelve live ads: 8 on page one plus 4 on page two, after which the footer becomes GONE.
		waitFor(() -> rows(list) == 12 && more.getVisibility() == View.GONE);
		assertEquals("老街面馆开业大酬宾", rowText(list, 11, NAME));

		Activity screen = (Activity) list.getContext();
		search(screen, R.id.advertising_tou_explore, R.id.advertising_tou_submit, "");
		assertEquals("请输入要搜索的广告名称", toast());
		search(screen, R.id.advertising_tou_explore, R.id.advertising_tou_submit, "面馆");
		waitFor(() -> rows(list) == 1);
		assertEquals("老街面馆开业大酬宾", rowText(list, 0, NAME));
		// As on the other list, a query with a space inside it matches no name.
		search(screen, R.id.advertising_tou_explore, R.id.advertising_tou_submit, "开业 大酬宾");
		waitFor(() -> rows(list) == 0);
	}

	@Test
	public void offlineAdsLoadTheirSecondPage() throws Exception {
		advertiser();
		// Takes ads 5 to 12 offline first. Together with the one seed ad already offline that
		// makes nine, so page two of the offline list holds a single row.
		for (int id = 5; id <= 12; id++) {
			final DeleteModel model = new DeleteModel(main);
			model.down(String.valueOf(id));
			waitFor(() -> model.downStatus != null);
		}
		ListView list = list(R.id.advertising_xx, Advertising_xx.class, R.id.advertising_xx_list, 8);
		assertEquals("老街面馆春节套餐", rowText(list, 0, NAME));
		View more = loadMore(list);
		waitFor(() -> rows(list) == 9 && more.getVisibility() == View.GONE);
		assertEquals("安居家政上门保洁", rowText(list, 8, NAME));
		assertEquals("已下架", rowText(list, 8, STATE));
	}

	@Test
	public void aViewerWithoutACompanyPullsHisAdListsAndTheirRefreshStopsOnTheRefusal() throws Exception {
		main = signedIn("13800000002");
		main.findViewById(R.id.lay_two).performClick();
		waitFor(() -> main.findViewById(R.id.advertising_ds) != null);
		ListView mine = list(R.id.advertising_ds, Advertisingdsfirst.class, R.id.advertising_ds_first_list, 0);
		pullDown(mine);
		// The refresh header must leave its running text and the loading dialog must close, even
		// though the reply is a refusal.
		waitFor(() -> !refreshing(mine) && !ShadowDialog.getLatestDialog().isShowing());
		// The same with a status picked.
		((Activity) mine.getContext()).findViewById(R.id.advertising_tou_first_select).performClick();
		shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
				.findViewById(R.id.popokind_one).performClick();
		pullDown(mine);
		waitFor(() -> !refreshing(mine));

		ListView offline = list(R.id.advertising_xx, Advertising_xx.class, R.id.advertising_xx_list, 0);
		pullDown(offline);
		waitFor(() -> !refreshing(offline));
	}

	@Test
	public void statisticsCountWhatViewersDidAndListThosePeople() throws Exception {
		// The viewer opens, saves and answers the newest live ad.
		EcmobileMainActivity viewer = signedIn("13800000002");
		final AdDetailModel detail = new AdDetailModel(viewer);
		detail.fetchGoodDetail("12");
		detail.adcollect("12");
		answer("12");
		// Waits until the favorites table has two rows and the detail reply has arrived, so all
		// three of the viewer's actions reach the server before the account changes.
		waitFor(() -> server.rows("favorites").length() == 2 && detail.adDetail != null);
		// Clearing userInfo drops the viewer's session so that the advertiser can sign in next.
		viewer.getSharedPreferences("userInfo", Context.MODE_PRIVATE).edit().clear().commit();

		advertiser();
		ListView list = list(R.id.advertising_xg, Advertisingxgfirst.class, R.id.advertising_xg_first_list, 8);
		View row = row(list, 1);
		int[] ids = { R.id.advertising_xg_kind_name, R.id.advertising_xg_kind_click, R.id.advertising_xg_kind_back,
				R.id.advertising_xg_kind_collect, R.id.advertising_xg_kind_money, R.id.advertising_xg_kind_left };
		// Row 1 is expected to show one click, one answer and one save by the viewer, with 0.5
		// spent and 149.5 left.
		String[] shown = { "暖阳宠物美容", "1", "1", "1", "0.5", "149.5" };
		for (int i = 0; i < ids.length; i++) {
			assertEquals(shown[i], rowText(list, 1, ids[i]));
		}

		// Each button opens a people list that must hold only the viewer's phone.
		for (int button : new int[] { R.id.advertising_xg_back_looking, R.id.advertising_xg_collect_looking }) {
			row.findViewById(button).performClick();
			final ListView people = (ListView) next((Activity) list.getContext(), PhonelistActivity.class)
					.findViewById(R.id.phonelist_list);
			waitFor(() -> rows(people) == 1);
			assertEquals("13800000002", rowText(people, 0, R.id.phonelist_phone));
		}

		// The next page comes in below, the list staying where it was scrolled to.
		list.setSelection(4);
		waitFor(() -> list.getFirstVisiblePosition() == 4);
		View more = loadMore(list);
		waitFor(() -> rows(list) == 13 && more.getVisibility() == View.GONE);
		// Eight rows plus the five on page two make 13. The first visible position must stay at 4
		// and not jump back to the top.
		assertEquals(4, list.getFirstVisiblePosition());
	}

	@Test
	public void oneAdIsEditedSubmittedDeletedTakenOfflineAndRepublished() throws Exception {
		advertiser();
		// The draft, edited through the wizard, then submitted beyond the free balance.
		Advertisingxxsecound ad = openAd(list(R.id.advertising_ds, Advertisingdsfirst.class, R.id.advertising_ds_first_list, 8), 1);
		ad.findViewById(R.id.advertising_xx_first_fix).performClick();
		Advertisingfggfirststep first = next(ad, Advertisingfggfirststep.class);
		assertEquals("fix", first.getIntent().getStringExtra("kind"));
		assertEquals("云端英语口语课", text(first, R.id.advertising_fgg_firststep_name_edit));
		throughWizard(first, "云端英语周末班", "3000");
		waitForToast("广告修改成功");
		ad = openAd(list(R.id.advertising_ds, Advertisingdsfirst.class, R.id.advertising_ds_first_list, 8), 1);
		assertEquals("云端英语周末班", text(ad, R.id.advertising_name));
		ad.findViewById(R.id.advertising_xx_first_up).performClick();
		waitForToast("企业余额不足，请充值");
		// Besides the toast, the refusal also starts the payment screen.
		assertEquals(PayforcpyActivity.class.getName(), shadowOf(ad).getNextStartedActivity().getComponent().getClassName());

		// The offline ad deleted, the newest live one taken offline.
		confirm(openAd(list(R.id.advertising_xx, Advertising_xx.class, R.id.advertising_xx_list, 1), 0));
		waitForToast("成功删除");
		confirm(openAd(list(R.id.advertising_tou, Advertisingtoufirst.class, R.id.advertising_tou_first_list, 8), 0));
		waitForToast("下架成功");
		// A live ad taken offline elsewhere while its screen is open: taking it offline is refused.
		Advertisingxxsecound stale = openAd(list(R.id.advertising_tou, Advertisingtoufirst.class, R.id.advertising_tou_first_list, 8), 0);
		final DeleteModel elsewhere = new DeleteModel(main);
		// The ad's id is taken from the screen's "id" intent extra, so the other model acts on
		// exactly the ad that is open.
		elsewhere.down(stale.getIntent().getStringExtra("id"));
		waitFor(() -> elsewhere.downStatus != null);
		confirm(stale);
		waitForToast("广告未上架");
		// The offline list now holds the two ads taken offline in this test; the deleted ad is
		// gone.
		ListView offline = list(R.id.advertising_xx, Advertising_xx.class, R.id.advertising_xx_list, 2);
		assertEquals("暖阳宠物美容", rowText(offline, 0, NAME));

		// Republished, it comes back as a new draft without the deleted ad's answers, which goes live.
		ad = openAd(offline, 0);
		ad.findViewById(R.id.advertising_xx_first_fix).performClick();
		throughWizard(next(ad, Advertisingfggfirststep.class), "暖阳宠物美容", "200");
		waitForToast("已收入待审广告栏 请提交审核");
		// The republished ad is taken to be the last row of the server's ads table, and no
		// answered row may point to its id.
		JSONArray ads = server.rows("ads");
		String id = ads.getJSONObject(ads.length() - 1).getString("id");
		JSONArray answered = server.rows("answered");
		for (int i = 0; i < answered.length(); i++) {
			assertNotEquals(id, answered.getJSONObject(i).getString("aid"));
		}
		ListView mine = list(R.id.advertising_ds, Advertisingdsfirst.class, R.id.advertising_ds_first_list, 8);
		// The new draft leads the drafts list. With a budget of 200, putting it up succeeds where
		// 3000 was refused.
		assertEquals("草稿", rowText(mine, 0, STATE));
		openAd(mine, 0).findViewById(R.id.advertising_xx_first_up).performClick();
		waitForToast("发布成功");
		ListView live = list(R.id.advertising_tou, Advertisingtoufirst.class, R.id.advertising_tou_first_list, 8);
		assertEquals("暖阳宠物美容", rowText(live, 0, NAME));
	}
}
