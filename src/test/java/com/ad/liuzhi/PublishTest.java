/*
 * Drives the ad-publishing screens against the test server: the multi-step wizard and the one-page
 * form. wizardToQuestion walks the steps from naming through targeting filters, pictures and the
 * question. The step that follows depends on the account: a certified company goes to the budget
 * step and an uncertified one to ID-card upload. Each step's refusal toasts are checked on the
 * way. Tests then publish, save a draft or hit the recharge path, and read the ads and companies
 * rows back. The draft is a static singleton, so it is cleared before every test, and main is kept
 * in a field so that My ads can later be opened from the same tab.
 */
package com.ad.liuzhi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.Adapter;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.braneza.ecmobile.activity.EcmobileMainActivity;
import com.braneza.ecmobile.model.LoginModel;
import com.brivovel.ad.activity.Advertisingdsfirst;
import com.brivovel.ad.activity.Advertisingfggdesc;
import com.brivovel.ad.activity.Advertisingfggeasy;
import com.brivovel.ad.activity.Advertisingfggfifth;
import com.brivovel.ad.activity.Advertisingfggfirststep;
import com.brivovel.ad.activity.Advertisingfggfourth;
import com.brivovel.ad.activity.Advertisingfggsecound;
import com.brivovel.ad.activity.Advertisingfggsecoundtwo;
import com.brivovel.ad.activity.Advertisingfggseventh;
import com.brivovel.ad.activity.Advertisingfggsixth;
import com.brivovel.ad.activity.Advertisingfggthrid;
import com.brivovel.ad.activity.MaplocationActivity;
import com.brivovel.ad.activity.PayforcpyActivity;
import com.brivovel.ad.cons.ProtocolConst;
import com.brivovel.ad.model.ADVDECLEAR;

import androidx.test.platform.app.InstrumentationRegistry;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class PublishTest extends WithServer {
	private EcmobileMainActivity main;

	/** The draft lives in a static singleton that outlasts a test. */
	@Before
	public void newDraft() {
		// Without this, a draft left by an earlier test would prefill the wizard and change which
		// refusals appear.
		ADVDECLEAR.advdeclear = null;
	}

	/** Taps button on screen and checks that it refuses with message. */
	private static void refused(Activity screen, int button, String message) {
		tap(screen, button);
		// refused reads the toast right after tapping, so it only suits checks the screen makes at
		// once, with no server call.
		assertEquals(message, toast());
	}

	private static View dialog(int id) {
		// Dialog views are looked up in the latest shown dialog, so each call must come after the
		// tap that opens that dialog.
		return ShadowDialog.getLatestDialog().findViewById(id);
	}

	/** Signs phone in and opens an entry of tab two. */
	private <T extends Activity> T openFromTabTwo(String phone, int entry, Class<T> screen) throws Exception {
		// The main activity is kept so that assertMyAdsListsDraft can return to tab two later in
		// the same test.
		main = signedIn(phone);
		tap(main, R.id.lay_two);
		waitFor(() -> main.findViewById(entry) != null);
		tap(main, entry);
		return next(main, screen);
	}

	/** Adds a targeting filter: age 20-30 and a 5 km radius on the map, refusing a reversed age range and an empty radius. */
	private static void addFilter(Activity from) throws Exception {
		Advertisingfggsecound filter = next(from, Advertisingfggsecound.class);
		tap(filter, R.id.advertising_fgg_secound_age);
		((NumberPicker) dialog(R.id.age_start_picker)).setValue(30);
		((NumberPicker) dialog(R.id.age_end_picker)).setValue(20);
		dialog(R.id.age_submit).performClick();
		assertEquals("请选择正确的年龄区间", toast());
		((NumberPicker) dialog(R.id.age_start_picker)).setValue(20);
		((NumberPicker) dialog(R.id.age_end_picker)).setValue(30);
		dialog(R.id.age_submit).performClick();
		tap(filter, R.id.advertising_fgg_secound_place);
		dialog(R.id.map).performClick();
		MaplocationActivity map = next(filter, MaplocationActivity.class);
		// Confirming an address on the map opens a radius dialog; the test submits it empty first
		// to see that refusal.
		tap(map, R.id.map_address_submit);
		dialog(R.id.submit).performClick();
		assertEquals("请输入投放半径", toast());
		((EditText) dialog(R.id.input)).setText("5");
		dialog(R.id.submit).performClick();
		assertTrue(map.isFinishing());
		tap(filter, R.id.advertising_fgg_secound_submit);
		assertTrue(filter.isFinishing());
	}

	/** Picks a gallery file that is not a picture for view; the crop app then writes nothing and the screen stays. */
	private static void pickNotAPicture(Activity screen, int view) throws Exception {
		tap(screen, view);
		dialog(R.id.photo).performClick();
		File text = File.createTempFile("text", ".txt", screen.getCacheDir());
		Files.write(text.toPath(), "not a picture".getBytes());
		// The first started intent is the gallery pick; answering it with the text file makes the
		// screen start the crop intent, which is then answered with its own output URI.
		shadowOf(screen).receiveResult(shadowOf(screen).getNextStartedActivity(), Activity.RESULT_OK, new Intent().setData(Uri.fromFile(text)));
		Intent crop = shadowOf(screen).getNextStartedActivity();
		shadowOf(screen).receiveResult(crop, Activity.RESULT_OK, new Intent().setData(crop.getData()));
	}

	/** Writes the ad's description, refusing an empty one. */
	private static void describe(Activity from) {
		Advertisingfggdesc desc = next(from, Advertisingfggdesc.class);
		// The empty description is refused before the text is typed.
		refused(desc, R.id.advertising_desc_submit, "请填写广告描述");
		type(desc, R.id.desc_content, "新店开业，全场八折");
		tap(desc, R.id.advertising_desc_submit);
		assertTrue(desc.isFinishing());
	}

	/**
	 * Walks the wizard from tab two to its budget step with three pictures, checking each step's
	 * refusals on the way.
	 */
	private Advertisingfggsixth wizardToBudget() throws Exception {
		final Advertisingfggsixth budget = next(wizardToQuestion("13800000001"), Advertisingfggsixth.class);
		// The budget step loads the company's free balance; checks made before it arrives would
		// compare against zero.
		waitFor(() -> !"0元".equals(text(budget, R.id.advertising_fgg_sixth_left)));
		// Tapping "down" at the starting red-packet price is refused, because the price is already
		// at its minimum.
		refused(budget, R.id.advertising_fgg_sixth_down, "最低红包价格为0.2元");
		type(budget, R.id.advertising_fgg_sixth_count, ".");
		refused(budget, R.id.advertising_fgg_sixth_submit, "请填写预算费用");
		type(budget, R.id.advertising_fgg_sixth_count, "199");
		// 199 is refused because the budget must be at least 200.
		refused(budget, R.id.advertising_fgg_sixth_submit, "预算费用为200元起");
		return budget;
	}

	/** Walks the wizard as phone up to its question step, which has then opened the next step. */
	private Advertisingfggfourth wizardToQuestion(String phone) throws Exception {
		Advertisingfggfirststep first = openFromTabTwo(phone, R.id.advertising_new_step, Advertisingfggfirststep.class);
		refused(first, R.id.advertising_fgg_firststep_next, "任务名不能为空");
		type(first, R.id.advertising_fgg_firststep_name_edit, "新店开业");
		tap(first, R.id.advertising_fgg_firststep_next);

		Advertisingfggsecoundtwo filters = next(first, Advertisingfggsecoundtwo.class);
		tap(filters, R.id.advertising_fgg_secoundtwo_add);
		addFilter(filters);
		// Opening the filter again and coming back to it with no map pick keeps its place.
		((ListView) filters.findViewById(R.id.advertising_fgg_secoundtwo_list)).performItemClick(null, 0, 0);
		Advertisingfggsecound edit = next(filters, Advertisingfggsecound.class);
		InstrumentationRegistry.getInstrumentation().callActivityOnRestart(edit);
		tap(edit, R.id.advertising_fgg_secound_submit);
		tap(filters, R.id.advertising_fgg_secoundtwo_next);

		Advertisingfggthrid pictures = next(filters, Advertisingfggthrid.class);
		tap(pictures, R.id.advertising_fgg_thrid_desc);
		describe(pictures);
		// The non-picture pick comes first, so that a real pick afterwards still works on the same
		// picture slot.
		pickNotAPicture(pictures, R.id.advertising_fgg_thrid_addpic);
		pickPicture(pictures, R.id.advertising_fgg_thrid_addpic, Color.RED);
		// The crop goes to the ad's own file; the picked gallery picture stays whole.
		for (File picked : pictures.getCacheDir().listFiles((dir, name) -> name.startsWith("gallery"))) {
			// Every picked gallery file still decodes at its full width of 16, so the crop writes
			// to its own file and not over the picked picture.
			assertEquals(16, BitmapFactory.decodeFile(picked.getPath()).getWidth());
		}
		pickPicture(pictures, R.id.advertising_fgg_thrid_addpic1, Color.RED);
		pickPicture(pictures, R.id.advertising_fgg_thrid_addpic2, Color.RED);
		tap(pictures, R.id.advertising_fgg_thrid_next);

		final Advertisingfggfourth question = next(pictures, Advertisingfggfourth.class);
		type(question, R.id.advertising_fgg_fourth_question_edit, "开业打几折?");
		tap(question, R.id.advertising_fgg_fourth_next);
		// A question with no answer is refused through a toast that is waited for rather than read
		// at once.
		waitForToast("请设置问题及答案");
		type(question, R.id.advertising_fgg_fourth_answer_edit, "八折");
		tap(question, R.id.advertising_fgg_fourth_next);
		// The step opens its next screen only after an asynchronous check, so the method waits for
		// the started intent and lets the caller's next() decide which step class to expect.
		waitFor(() -> shadowOf(question).peekNextStartedActivity() != null);
		return question;
	}

	@Test
	public void wizardPublishesALiveAdAndLocksItsBudget() throws Exception {
		Advertisingfggsixth budget = wizardToBudget();
		// The lock before publishing is recorded, so the increase can be checked whatever other
		// ads the seed already locks.
		double locked = server.rows("companies").getJSONObject(0).getDouble("cmoneylock");
		type(budget, R.id.advertising_fgg_sixth_count, "300");
		tap(budget, R.id.advertising_fgg_sixth_submit);
		final Advertisingfggseventh confirm = next(budget, Advertisingfggseventh.class);
		tap(confirm, R.id.advertising_fgg_seventh_declear);
		waitForToast("发布成功 审核中");

		JSONArray ads = server.rows("ads");
		JSONObject ad = ads.getJSONObject(ads.length() - 1);
		assertEquals("新店开业", ad.getString("name"));
		assertTrue(ad.getString("code2").startsWith("upload/"));
		// mode is "1" for an ad made by the wizard; the one-page form stores "0".
		assertEquals("1", ad.getString("mode"));
		assertEquals(300, ad.getDouble("lock"), 0);
		// The radius picked in addFilter is appended to the stored area text of the first rule.
		assertTrue(ad.getJSONArray("rules").getJSONObject(0).getString("area").endsWith("（投放半径为5公里）"));
		assertEquals(locked + 300, server.rows("companies").getJSONObject(0).getDouble("cmoneylock"), 0.001);

		Context app = RuntimeEnvironment.getApplication();
		new LoginModel(app).login("13800000002", "123456", "");
		// A second user logs in, and the wait on uid "2" ensures the new session has replaced the
		// advertiser's before the home list loads.
		waitFor(() -> "2".equals(app.getSharedPreferences("userInfo", Context.MODE_PRIVATE).getString("uid", "")));
		EcmobileMainActivity viewer = StartTest.openMain();
		final ListView list = (ListView) viewer.findViewById(R.id.my_home_listview1);
		waitFor(() -> "新店开业".equals(firstRow(list, R.id.my_ad_name)));
	}

	@Test
	public void wizardOfAnUncertifiedCompanyAsksForBothIdCards() throws Exception {
		Advertisingfggfifth cards = next(wizardToQuestion("13800000002"), Advertisingfggfifth.class);
		// A folder holds the front card's file name, so that card's crop can't be written.
		new File(ProtocolConst.CAMERAPATH, "2-myteamword1.jpg").mkdirs();
		pickPicture(cards, R.id.advertising_fgg_fifth_card1, Color.RED);
		pickPicture(cards, R.id.advertising_fgg_fifth_card2, Color.BLUE);
		refused(cards, R.id.advertising_fgg_fifth_next, "请上传法人证件图片");
	}

	@Test
	public void wizardBudgetAboveTheFreeBalanceOpensRecharge() throws Exception {
		Advertisingfggsixth budget = wizardToBudget();
		// 5000 exceeds the free balance, because part of the company's 5000 is already locked.
		type(budget, R.id.advertising_fgg_sixth_count, "5000");
		tap(budget, R.id.advertising_fgg_sixth_submit);
		final Advertisingfggseventh confirm = next(budget, Advertisingfggseventh.class);
		int ads = server.rows("ads").length();
		tap(confirm, R.id.advertising_fgg_seventh_declear);
		waitForToast("企业余额不足，请充值");
		next(confirm, PayforcpyActivity.class);
		// The unchanged row count shows that the refused publish created no ad.
		assertEquals(ads, server.rows("ads").length());
	}

	@Test
	public void wizardSavesADraftListedInMyAds() throws Exception {
		Advertisingfggsixth budget = wizardToBudget();
		type(budget, R.id.advertising_fgg_sixth_count, "300");
		tap(budget, R.id.advertising_fgg_sixth_submit);
		final Advertisingfggseventh confirm = next(budget, Advertisingfggseventh.class);
		// The confirm step's submit button saves a draft instead of publishing.
		tap(confirm, R.id.advertising_fgg_seventh_submit);
		waitForToast("已收入待审广告栏 请提交审核");
		assertMyAdsListsDraft("新店开业");
	}

	/** Opens My ads from tab two and waits for its first row to be the draft name. */
	private void assertMyAdsListsDraft(String name) throws Exception {
		tap(main, R.id.advertising_ds);
		Advertisingdsfirst myAds = next(main, Advertisingdsfirst.class);
		final ListView list = (ListView) myAds.findViewById(R.id.advertising_ds_first_list);
		waitFor(() -> name.equals(firstRow(list, R.id.advertising_xg_list_kind_name)));
		// A saved draft is listed in My ads with the status shown for a draft.
		assertEquals("草稿", firstRow(list, R.id.advertising_xg_list_kind_status));
	}

	/** The text of view id in a list's first row; null while the list is empty. */
	private static String firstRow(ListView list, int id) {
		Adapter rows = ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
		// A fresh row view is built from the wrapped adapter with a null convertView, so the text
		// comes from the adapter's data even when nothing is laid out on screen.
		return rows.getCount() == 0 ? null : ((TextView) rows.getView(0, null, list).findViewById(id)).getText().toString();
	}

	/** Holds a finger on the first row of list past the long-press time, then lifts it. */
	private static void longPress(ListView list) throws Exception {
		// Children exist only after layout, and the press is aimed at the first child's vertical
		// middle.
		waitFor(() -> list.getChildCount() > 0);
		View row = list.getChildAt(0);
		float y = row.getTop() + row.getHeight() / 2f;
		long t = SystemClock.uptimeMillis();
		list.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, y, 0));
		// The main looper is advanced past the tap timeout plus the long-press timeout, with 100
		// ms to spare, so the list's long-press callback runs before the finger lifts.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ViewConfiguration.getTapTimeout() + ViewConfiguration.getLongPressTimeout() + 100));
		list.onTouchEvent(MotionEvent.obtain(t, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 10, y, 0));
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Taps a date row and sets that day of January 2027 in its date picker. */
	private static void pickDate(Activity form, int row, int day) {
		tap(form, row);
		DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
		// updateDate takes a zero-based month, so index 0 is the first month.
		picker.updateDate(2027, 0, day);
		picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Idling the main looper runs what the positive button posts, so the form holds the date
		// before the next check.
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void oneFormRefusesWhatItChecksAndSavesADraftWithThreePictures() throws Exception {
		final Advertisingfggeasy form = openFromTabTwo("13800000001", R.id.advertising_new_easy, Advertisingfggeasy.class);
		// The refusals follow the order in which the form checks its fields, so each one appears
		// only after the previous field has been filled.
		refused(form, R.id.advertising_easy_submit, "请填写任务名称");
		refused(form, R.id.advertising_easy_addpic, "请先填写广告名");
		type(form, R.id.advertising_easy_name_edit, "周末特卖");
		refused(form, R.id.advertising_easy_submit, "请设置开始时间");
		pickDate(form, R.id.advertising_easy_starttime, 10);
		refused(form, R.id.advertising_easy_submit, "请设置结束时间");
		pickDate(form, R.id.advertising_easy_endtime, 20);
		tap(form, R.id.advertising_easy_add);
		addFilter(form);
		// Restarting the form makes it reload the filter list that the filter screen just added
		// to.
		InstrumentationRegistry.getInstrumentation().callActivityOnRestart(form);
		// A long press on the filter asks to delete it and does not open it behind the dialog.
		ListView filters = (ListView) form.findViewById(R.id.advertising_easy_condition_list);
		longPress(filters);
		// No started activity shows that the long press did not also count as a click that opens
		// the filter.
		assertNull(shadowOf(form).peekNextStartedActivity());
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Confirming the delete dialog empties the filter list, so the next refusal is about
		// pictures and not filters.
		waitFor(() -> filters.getAdapter().getCount() == 0);
		refused(form, R.id.advertising_easy_submit, "请设置首页广告");
		pickPicture(form, R.id.advertising_easy_addpic, Color.RED);
		pickPicture(form, R.id.advertising_easy_addpic1, Color.RED);
		pickPicture(form, R.id.advertising_easy_addpic2, Color.RED);
		refused(form, R.id.advertising_easy_submit, "请设置广告描述");
		tap(form, R.id.advertising_easy_desc);
		describe(form);
		refused(form, R.id.advertising_easy_submit, "请设置广告问题");
		type(form, R.id.advertising_easy_question_edit, "特卖在哪天?");
		refused(form, R.id.advertising_easy_submit, "请设置广告答案");
		type(form, R.id.advertising_easy_answer_edit, "周末");
		type(form, R.id.advertising_easy_count, ".");
		refused(form, R.id.advertising_easy_submit, "请设置广告经费");
		type(form, R.id.advertising_easy_count, "199");
		refused(form, R.id.advertising_easy_submit, "预算费用为200元起");
		// With 199 still typed, the price-down tap is refused at the minimum red-packet price,
		// separately from the budget check.
		refused(form, R.id.advertising_easy_down, "最低红包价格为0.2元");
		type(form, R.id.advertising_easy_count, "200");
		tap(form, R.id.advertising_easy_submit);
		waitForToast("已收入待审广告栏 请提交审核");

		JSONArray ads = server.rows("ads");
		JSONObject ad = ads.getJSONObject(ads.length() - 1);
		// mode "0" marks an ad made by the one-page form.
		assertEquals("0", ad.getString("mode"));
		// end_time stores the picked day with the month counted from 1 and no zero padding.
		assertEquals("2027-1-20", ad.getString("end_time"));
		assertTrue(ad.getString("code2").startsWith("upload/"));
		assertMyAdsListsDraft("周末特卖");
	}
}
