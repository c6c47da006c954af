/*
 * Follows a viewer through registration, password recovery, the home ad list, the answer quiz and
 * favourites, against the server WithServer runs. Child screens are built by hand from the intent
 * their parent started. Their results are handed back with shadowOf(...).receiveResult, so whole
 * chains of screens close in the order the app expects. Server state is checked afterwards through
 * user and server.rows.
 */
package com.ad.liuzhi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ListView;

import com.braneza.ecmobile.activity.A0_SigninActivity;
import com.braneza.ecmobile.activity.EcmobileMainActivity;
import com.brivovel.ad.activity.AdcatchmoneyActivity;
import com.brivovel.ad.activity.AdvertiseDetailActivity;
import com.brivovel.ad.activity.ForgetpassActivity;
import com.brivovel.ad.activity.MyofficerActivity;
import com.brivovel.ad.activity.MyowncollectActivity;
import com.brivovel.ad.activity.MyowndataActivity;
import com.brivovel.ad.activity.PasswordActivity;
import com.brivovel.ad.activity.UserregisterActivity;
import com.brivovel.ad.activity.WebviewActivity;
import com.brivovel.ad.model.AdDetailModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class ViewerTest extends WithServer {

	/** Types a password twice and submits it; the screen closes with result 11. */
	private static void setPassword(PasswordActivity screen, String password) throws Exception {
		type(screen, R.id.password_first, password);
		type(screen, R.id.password_second, password);
		tap(screen, R.id.password_submit);
		waitFor(() -> screen.isFinishing());
		// The register and recovery screens below pass result code 11 on to their parents through
		// receiveResult.
		assertEquals(11, shadowOf(screen).getResultCode());
	}

	/** Signs phone in and waits until its profile's gender is cached, as the home rows read it. */
	private static EcmobileMainActivity signedInWithGender(String phone, String gender) throws Exception {
		EcmobileMainActivity main = signedIn(phone);
		// Waiting for "" is different from waiting for null: it requires a loaded profile whose
		// gender is empty.
		waitFor(() -> gender.equals(main.getSharedPreferences("userdata", Context.MODE_PRIVATE).getString("gender", null)));
		return main;
	}

	/** Taps the first row of the home tab's "new" page (暖阳宠物美容) and waits for its detail. */
	private static AdvertiseDetailActivity openFirstNewAd(EcmobileMainActivity main) throws Exception {
		ListView list = (ListView) main.findViewById(R.id.my_home_listview1);
		// The first page of the new list shows 8 rows; row 0 is the ad whose name is checked next.
		waitFor(() -> rows(list) == 8);
		row(list, 0).findViewById(R.id.my_ad_detail).performClick();
		AdvertiseDetailActivity detail = next(main, AdvertiseDetailActivity.class);
		waitFor(() -> "暖阳宠物美容".equals(text(detail, R.id.ad_detail_name_new)));
		return detail;
	}

	/** Taps, for each character of chars in turn, a shown grid button that holds it. */
	private static void pick(AdcatchmoneyActivity quiz, String chars) throws Exception {
		GridView grid = (GridView) quiz.findViewById(R.id.gv_test);
		for (char c : chars.toCharArray()) {
			// A one-element array lets the lambda hand back the button it found, since a lambda
			// cannot assign a local variable.
			Button[] shown = new Button[1];
			waitFor(() -> {
				// Each poll scans the children currently laid out and takes the first visible
				// button holding the character; hidden buttons are skipped.
				for (int i = 0; i < grid.getChildCount() && shown[0] == null; i++) {
					Button b = (Button) grid.getChildAt(i).findViewById(R.id.item_btn);
					if (b.isShown() && b.getText().toString().equals(String.valueOf(c))) {
						shown[0] = b;
					}
				}
				return shown[0] != null;
			});
			shown[0].performClick();
		}
	}

	@Test
	public void registerUnderAnInviterThenSignInWithTheNewAccount() throws Exception {
		EcmobileMainActivity main = StartTest.openMain();
		A0_SigninActivity signin = signInScreen(main);
		tap(signin, R.id.login_register);
		MyofficerActivity officer = next(signin, MyofficerActivity.class);
		type(officer, R.id.officer_phone, "13800000009");
		tap(officer, R.id.officer_next);
		// An unknown introducer gets the server's message and the screen stays, so the number is
		// replaced and submitted again.
		waitForToast("介绍人不存在");
		type(officer, R.id.officer_phone, "13800000003");
		tap(officer, R.id.officer_next);
		UserregisterActivity register = nextAfterReply(officer, UserregisterActivity.class);

		type(register, R.id.register_name, "13800000002");
		tap(register, R.id.register_sendSMS);
		waitForToast("该手机号已注册");
		type(register, R.id.register_name, "13800000009");
		tap(register, R.id.register_sendSMS);
		waitForToast("短信验证码已发送");
		String code = server.lastSmsCode("13800000009");
		// Picks a wrong code that is certain to differ from the real one: 111111 if the real code
		// is 000000, otherwise 000000.
		type(register, R.id.register_email, code.equals("000000") ? "111111" : "000000");
		tap(register, R.id.register_register);
		waitForToast("验证码错误");
		type(register, R.id.register_email, code);
		tap(register, R.id.register_register);
		PasswordActivity password = nextAfterReply(register, PasswordActivity.class);
		setPassword(password, "abc123");
		assertEquals("密码设置成功", toast());

		// The password screen's 11 closes the register screen, whose own 11 then closes the
		// introducer screen. This order follows the chain the screens were opened in.
		shadowOf(register).receiveResult(password.getIntent(), 11, null);
		assertTrue(register.isFinishing());
		shadowOf(officer).receiveResult(register.getIntent(), 11, null);
		assertTrue(officer.isFinishing());
		assertEquals(11, shadowOf(officer).getResultCode());
		// The new user's inviter field holds the introducer's id, not the introducer's phone
		// number.
		assertEquals(user("13800000003").getString("id"), user("13800000009").getString("inviter"));

		A0_SigninActivity again = signIn(main, "13800000009", "abc123");
		waitFor(() -> again.isFinishing());
	}

	@Test
	public void forgottenPasswordIsReplacedAfterTheSmsCode() throws Exception {
		EcmobileMainActivity main = StartTest.openMain();
		A0_SigninActivity signin = signInScreen(main);
		tap(signin, R.id.forget_pass);
		ActivityController<ForgetpassActivity> screen = Robolectric.buildActivity(ForgetpassActivity.class,
				shadowOf(signin).getNextStartedActivity()).setup();
		ForgetpassActivity forget = screen.get();
		type(forget, R.id.forget_pass_name, "13800000009");
		tap(forget, R.id.check_code_request);
		waitForToast("用户不存在");
		type(forget, R.id.forget_pass_name, "13800000003");
		tap(forget, R.id.check_code_request);
		waitForToast("短信已发送");
		// The device turns while the code is on its way: the screen is made again from its saved state.
		forget = screen.recreate().get();
		type(forget, R.id.check_code, server.lastSmsCode("13800000003"));
		tap(forget, R.id.check_submit);
		PasswordActivity password = nextAfterReply(forget, PasswordActivity.class);
		setPassword(password, "654321");
		shadowOf(forget).receiveResult(password.getIntent(), 11, null);
		assertTrue(forget.isFinishing());

		// After the change, the old password is refused and the screen stays open.
		A0_SigninActivity old = signIn(main, "13800000003", "123456");
		waitForToast("密码错误");
		assertFalse(old.isFinishing());
		A0_SigninActivity renewed = signIn(main, "13800000003", "654321");
		waitFor(() -> renewed.isFinishing());
	}

	@Test
	public void homeRowOpensTheAdsDetailUnlessTheProfileLacksGenderOrBirth() throws Exception {
		EcmobileMainActivity main = signedInWithGender("13800000002", "女");
		AdvertiseDetailActivity detail = openFirstNewAd(main);
		assertEquals("宠物洗澡美容套餐，新客首次八折。", text(detail, R.id.ad_detail_information_new));
		assertEquals("021-55550112", text(detail, R.id.ad_company_phone_new));
		assertEquals("上海市宝山区牡丹江路50号", text(detail, R.id.ad_company_address_new));
		assertEquals("新客首次打几折?", text(detail, R.id.ad_question_show));
		tap(detail, R.id.ad_website_new);
		WebviewActivity web = next(detail, WebviewActivity.class);
		assertEquals("http://www.example.com/ad/12", shadowOf((WebView) web.findViewById(R.id.help_web)).getLastLoadedUrl());

		// Signs out as the account screen does, then signs in the user whose profile is empty.
		RuntimeEnvironment.getApplication().getSharedPreferences("userInfo", Context.MODE_PRIVATE).edit()
				.putString("uid", "").putString("sid", "").commit();
		// This user's profile has no gender, so tapping the same row opens the profile screen
		// instead of the ad's detail.
		EcmobileMainActivity empty = signedInWithGender("13800000004", "");
		ListView list = (ListView) empty.findViewById(R.id.my_home_listview1);
		waitFor(() -> rows(list) == 8);
		row(list, 0).findViewById(R.id.my_ad_detail).performClick();
		next(empty, MyowndataActivity.class);
	}

	@Test
	public void rightAnswerAfterAWrongOneEarnsThePriceOnce() throws Exception {
		EcmobileMainActivity main = signedInWithGender("13800000002", "女");
		AdvertiseDetailActivity detail = openFirstNewAd(main);
		tap(detail, R.id.ad_catch_money);
		// peek leaves the intent queued for next and keeps a copy. That copy is used to hand the
		// result to detail and to build a second quiz later.
		Intent quizIntent = shadowOf(detail).peekNextStartedActivity();
		AdcatchmoneyActivity quiz = next(detail, AdcatchmoneyActivity.class);
		// The right characters in the wrong order count as a wrong answer.
		pick(quiz, "折八");
		assertEquals("答案错误，请重新回答！", toast());
		pick(quiz, "八");
		((ViewGroup) quiz.findViewById(R.id.select_container)).getChildAt(0).performClick();
		pick(quiz, "八折");
		waitForToast("恭喜你获得0.5元");
		// Result 5 is what detail turns into the answered label and a button that can no longer be
		// clicked.
		assertEquals(5, shadowOf(quiz).getResultCode());
		shadowOf(detail).receiveResult(quizIntent, 5, null);
		assertEquals("已答题", text(detail, R.id.ad_catch_info));
		assertFalse(detail.findViewById(R.id.ad_catch_money).isClickable());

		// The same quiz answered again (a second screen of it) is refused by the server.
		pick(Robolectric.buildActivity(AdcatchmoneyActivity.class, quizIntent).setup().get(), "八折");
		waitForToast("网络繁忙！");
		assertEquals(5.8, user("13800000002").getDouble("money"), 1e-9);

		ListView fresh = (ListView) main.findViewById(R.id.my_home_listview1);
		// Reloading moves the answered ad off the new page and onto the first row of the viewed
		// page.
		pullDown(fresh);
		waitFor(() -> rows(fresh) == 8 && "乐享影城会员日".equals(rowText(fresh, 0, R.id.my_ad_name)));
		tap(main, R.id.ad_old);
		ListView viewed = (ListView) main.findViewById(R.id.my_home_listview2);
		waitFor(() -> rows(viewed) == 3 && "暖阳宠物美容".equals(rowText(viewed, 0, R.id.my_ad_name)));
		tap(main, R.id.ad_new);
		tap(main, R.id.lay_four);
		waitFor(() -> main.findViewById(R.id.my_level) != null && "5.8".equals(text(main, R.id.my_level)));
	}

	@Test
	public void favouritesAreAddedRemovedListedAndAnsweredFromTheirList() throws Exception {
		EcmobileMainActivity main = signedInWithGender("13800000002", "女");
		// Seven ads are favourited through the model directly. Each request is waited on, so all
		// are stored before the detail screen opens.
		for (String aid : "1 2 3 4 6 7 8".split(" ")) {
			AdDetailModel model = new AdDetailModel(RuntimeEnvironment.getApplication());
			model.adcollect(aid);
			waitFor(() -> model.collectStatus != null);
		}
		AdvertiseDetailActivity detail = openFirstNewAd(main);
		assertEquals("收藏", text(detail, R.id.ad_collection_info));
		// Three taps toggle the favourite on, off and on again; the label is awaited after each
		// because the change follows the server's reply.
		tap(detail, R.id.ad_collection);
		waitFor(() -> "已收藏".equals(text(detail, R.id.ad_collection_info)));
		tap(detail, R.id.ad_collection);
		waitFor(() -> "收藏".equals(text(detail, R.id.ad_collection_info)));
		assertEquals(8, server.rows("favorites").length());
		tap(detail, R.id.ad_collection);
		waitFor(() -> "已收藏".equals(text(detail, R.id.ad_collection_info)));

		tap(main, R.id.lay_four);
		waitFor(() -> main.findViewById(R.id.profile_collect) != null);
		tap(main, R.id.profile_collect);
		MyowncollectActivity collect = next(main, MyowncollectActivity.class);
		ListView list = (ListView) collect.findViewById(R.id.myown_collect_list);
		waitFor(() -> list.getAdapter() != null && rows(list) == 8);
		assertEquals("暖阳宠物美容", rowText(list, 0, R.id.myown_collect_list_name));
		pullUp(list);
		// The data rows and getCount are checked separately, since after the second page they
		// differ by two.
		waitFor(() -> rows(list) == 9 && list.getCount() == 11);
		// Loading the second page leaves the list scrolled, so its first visible position is past
		// 0.
		assertTrue(list.getFirstVisiblePosition() > 0);
		row(list, 8).findViewById(R.id.my_collect_pro).performClick();
		AdvertiseDetailActivity favourite = next(collect, AdvertiseDetailActivity.class);
		waitFor(() -> "安居家政上门保洁".equals(text(favourite, R.id.ad_detail_name_new)));
		tap(favourite, R.id.ad_catch_money);
		// The quiz is answered straight from the favourites path, and its reward differs from the
		// first ad's.
		pick(next(favourite, AdcatchmoneyActivity.class), "二十元");
		waitForToast("恭喜你获得0.3元");
	}
}
