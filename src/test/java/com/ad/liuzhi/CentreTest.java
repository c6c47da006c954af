/*
 * Exercises the personal centre on tab four against the test server: the header figures and
 * balance, the profile form with its avatar, the linked accounts and password, income, and the
 * team slogan. Screens whose first reply is cached in the "userdata" preferences are opened with
 * openLoaded, which clears the key first and waits for it to come back. This way a test never acts
 * on data left from an earlier reply. Results are checked both on screen and in the server's user
 * rows, and each test signs in the seed account it needs.
 */
package com.ad.liuzhi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;

import com.braneza.ecmobile.activity.A0_SigninActivity;
import com.braneza.ecmobile.activity.EcmobileMainActivity;
import com.brivovel.ad.activity.ImageBigpic;
import com.brivovel.ad.activity.MyownaccountActivity;
import com.brivovel.ad.activity.MyowndataActivity;
import com.brivovel.ad.activity.MyownincomeActivity;
import com.brivovel.ad.activity.MyownsetActivity;
import com.brivovel.ad.activity.MyownteamActivity;
import com.brivovel.ad.activity.MyownwordActivity;
import com.brivovel.ad.activity.PasswordActivity;
import com.brivovel.ad.activity.WebviewActivity;
import com.brivovel.ad.component.DialogKindInputName;
import com.brivovel.ad.component.DialogKindSex;
import com.brivovel.ad.component.Dialogpaylist;
import com.nostra13.universalimageloader.core.ImageLoader;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * Robolectric runner; activities, dialogs, popups and started intents are inspected through their
 * shadows.
 */
@RunWith(RobolectricTestRunner.class)
public class CentreTest extends WithServer {

	/** Opens the personal centre (tab four) of a signed-in main screen. */
	private static EcmobileMainActivity centre(EcmobileMainActivity main) throws Exception {
		main.findViewById(R.id.lay_four).performClick();
		waitFor(() -> main.findViewById(R.id.profile_set) != null);
		return main;
	}

	/** Opens the account screen once its accounts' reply has come, which only its model caches under "weixin". */
	private static MyownaccountActivity accounts(EcmobileMainActivity main) throws Exception {
		// From the settings screen, the safe row opens the account screen.
		return openLoaded(open(main, R.id.profile_set, MyownsetActivity.class), R.id.myown_set_safe, MyownaccountActivity.class, "weixin");
	}

	/** Opens the screen that view id of from opens, once the first reply its model caches under key in "userdata" has come. */
	private static <T extends Activity> T openLoaded(Activity from, int id, Class<T> screen, String key) throws Exception {
		// Removing the key first means the wait below can only end on a reply that arrives for
		// this screen, not on one cached earlier.
		prefs("userdata").edit().remove(key).commit();
		T opened = open(from, id, screen);
		waitFor(() -> prefs("userdata").contains(key));
		return opened;
	}

	/** Taps a row that asks for a text and returns its input dialog. */
	private static DialogKindInputName input(Activity screen, int row) {
		screen.findViewById(row).performClick();
		// Assumes the tap shows a DialogKindInputName as the latest dialog; otherwise the cast
		// fails.
		return (DialogKindInputName) ShadowDialog.getLatestDialog();
	}

	private static Bitmap bitmap(ImageView view) {
		// Works only when the content is a BitmapDrawable; any other drawable fails the cast.
		return ((BitmapDrawable) view.getDrawable()).getBitmap();
	}

	private static SharedPreferences prefs(String name) {
		// The application's own preference files, the same ones the app writes, so tests can read
		// and clear its cached state.
		return RuntimeEnvironment.getApplication().getSharedPreferences(name, Context.MODE_PRIVATE);
	}

	@Test
	public void centreShowsTheUserAndPullDownShowsTheBalanceAfterAReward() throws Exception {
		EcmobileMainActivity main = centre(signedIn("13800000002"));
		waitFor(() -> "小李".equals(text(main, R.id.my_head_name_show)));
		assertEquals("13800000002", text(main, R.id.my_head_count_show));
		assertEquals("1", text(main, R.id.my_head_level_show));
		assertEquals("5.3", text(main, R.id.my_level));
		assertEquals("2", text(main, R.id.my_team_count));
		assertEquals("5.3", text(main, R.id.my_money_all));

		answer("3");
		pullDown((ListView) main.findViewById(R.id.profile_list));
		// Answering ad 3 adds 1.0 for this viewer, so after the pull-down both the level and the
		// balance read 6.3 where they read 5.3 before.
		waitFor(() -> "6.3".equals(text(main, R.id.my_level)) && "6.3".equals(text(main, R.id.my_money_all)));
	}

	@Test
	public void profileIsSavedWithItsAvatarAndShownAgainAndTheAvatarEnlarges() throws Exception {
		EcmobileMainActivity main = centre(signedIn("13800000004"));
		// The sign-in's profile reply comes first; the screen's own reply would undo what the test sets.
		waitFor(() -> prefs("userdata").contains("gender"));
		MyowndataActivity data = openLoaded(main, R.id.my_head_show, MyowndataActivity.class, "gender");
		DialogKindInputName name = input(data, R.id.myown_data_account);
		name.input.setText("小周");
		name.submit.performClick();
		data.findViewById(R.id.myown_data_pay).performClick();
		((Dialogpaylist) ShadowDialog.getLatestDialog()).tag_selector_list.performItemClick(null, 2, 2);
		data.findViewById(R.id.myown_data_submit).performClick();
		assertEquals("请填写性别和生日", toast());

		data.findViewById(R.id.myown_data_sex).performClick();
		// The sex and birth rows each ask for confirmation first; the chooser appears only after
		// confirm().
		confirm();
		((DialogKindSex) ShadowDialog.getLatestDialog()).womanbt.performClick();
		data.findViewById(R.id.myown_data_birth).performClick();
		confirm();
		DatePickerDialog birth = (DatePickerDialog) ShadowDialog.getLatestDialog();
		// DatePicker months count from 0, so month 4 is May and the row reads 1990-5-6.
		birth.updateDate(1990, 4, 6);
		birth.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		waitFor(() -> "1990-5-6".equals(text(data, R.id.myown_data_birth_show)));

		Bitmap avatar = pickPicture(data, R.id.myown_data_head, Color.BLUE);
		ImageBigpic big = open(data, R.id.myown_data_head_image, ImageBigpic.class);
		// The enlarged view must show the picked picture, compared by width.
		assertEquals(avatar.getWidth(), bitmap((ImageView) big.findViewById(R.id.image_big_pic_show)).getWidth());

		// An edit the server turns down is not kept as the profile.
		String sid = session("ended");
		data.findViewById(R.id.myown_data_submit).performClick();
		waitForToast("请先登录");
		assertEquals("", prefs("userdata").getString("name", ""));
		// Restoring the saved session id lets the same submit succeed and close the screen.
		session(sid);
		data.findViewById(R.id.myown_data_submit).performClick();
		waitFor(() -> data.isFinishing());
		JSONObject me = user("13800000004");
		assertEquals("小周 女 1990-5-6 2000-3000", me.getString("name") + " " + me.getString("gender") + " "
				+ me.getString("birth") + " " + me.getString("income"));
		// The server stores the avatar upload under an upload path.
		assertTrue(me.getString("mypic").startsWith("upload/"));

		MyowndataActivity again = open(main, R.id.my_head_show, MyowndataActivity.class);
		// Gender locks when the server's reply has it.
		waitFor(() -> !again.findViewById(R.id.myown_data_sex).isClickable());
		assertEquals("小周", text(again, R.id.myown_data_account_show));
		assertEquals("女", text(again, R.id.myown_data_sex_show));
		assertEquals("1990-5-6", text(again, R.id.myown_data_birth_show));
		assertEquals("2000-3000", text(again, R.id.myown_data_pay_show));
		// The avatar comes back from the server's copy and must match the picked picture's width.
		assertEquals(avatar.getWidth(), bitmap((ImageView) again.findViewById(R.id.myown_data_head_image)).getWidth());
	}

	/** Logs out from the account screen; returns the main screen it opens. */
	private static EcmobileMainActivity logOut(MyownaccountActivity account) {
		account.findViewById(R.id.myown_account_loginout).performClick();
		confirm();
		// With defaults of "x", the joined string is empty only when both keys exist and hold
		// empty strings, not when either is missing.
		assertEquals("", prefs("userInfo").getString("uid", "x") + prefs("userInfo").getString("sid", "x"));
		return next(account, EcmobileMainActivity.class);
	}

	@Test
	public void accountsAreSavedVerifiedAlipayIsLockedPasswordChangesAndLogOutEndsTheSession() throws Exception {
		EcmobileMainActivity main = centre(signedIn("13800000001"));
		MyownaccountActivity account = accounts(main);
		// For the first account, the alipay input opens disabled.
		assertFalse(input(account, R.id.myown_account_takeaccount).input.isEnabled());
		EcmobileMainActivity home = logOut(account);
		// Logging out lands on a main screen, from which the second account signs in.
		A0_SigninActivity other = signIn(home, "13800000002", "123456");
		waitFor(() -> other.isFinishing());
		account = accounts(centre(home));
		int[] rows = { R.id.myown_account_qq, R.id.myown_account_weixin, R.id.myown_account_email, R.id.myown_account_takeaccount };
		// Server field names differ from the row names: the weixin row saves to "wxchat" and the
		// takeaccount row to "alipay".
		String[] keys = { "qq", "wxchat", "email", "alipay" };
		String[] values = { "10001", "li_wx", "li@example.com", "li@alipay.example" };
		for (int i = 0; i < rows.length; i++) {
			DialogKindInputName field = input(account, rows[i]);
			field.input.setText(values[i]);
			field.submit.performClick();
			final int n = i;
			// Each save is confirmed on the server before the next dialog opens.
			waitFor(() -> values[n].equals(user("13800000002").getString(keys[n])));
		}
		// Finishing and reopening makes the screen reload the accounts, which must come back
		// filled in and still editable.
		account.finish();
		account = accounts(home);
		for (int i = 0; i < rows.length; i++) {
			DialogKindInputName field = input(account, rows[i]);
			assertEquals(values[i], field.input.getText().toString());
			assertTrue(field.input.isEnabled());
			field.dismiss();
		}

		PasswordActivity password = open(account, R.id.myown_account_adminpass, PasswordActivity.class);
		((EditText) password.findViewById(R.id.password_first)).setText("654321");
		((EditText) password.findViewById(R.id.password_second)).setText("654322");
		password.findViewById(R.id.password_submit).performClick();
		// Mismatched entries are refused on the screen and shown at once as a toast.
		assertEquals("两次输入的密码不一致", toast());
		((EditText) password.findViewById(R.id.password_second)).setText("654321");
		password.findViewById(R.id.password_submit).performClick();
		waitFor(() -> password.isFinishing());

		// After logging out, signing in with the old password must fail, and the new password must
		// then succeed.
		A0_SigninActivity signin = signIn(logOut(account), "13800000002", "123456");
		waitForToast("密码错误");
		((EditText) signin.findViewById(R.id.login_password)).setText("654321");
		signin.findViewById(R.id.my_ad_login).performClick();
		waitFor(() -> signin.isFinishing());
	}

	@Test
	public void incomeShowsTaskIncomeRisenByAReward() throws Exception {
		EcmobileMainActivity main = centre(signedIn("13800000002"));
		MyownincomeActivity income = open(main, R.id.profile_income, MyownincomeActivity.class);
		waitFor(() -> "1.3".equals(text(income, R.id.myown_income_missionincome_show)));
		answer("3");
		MyownincomeActivity again = open(main, R.id.profile_income, MyownincomeActivity.class);
		// Task income goes from 1.3 to 2.3, the same 1.0 that the answered ad added to the
		// balance.
		waitFor(() -> "2.3".equals(text(again, R.id.myown_income_missionincome_show)));
	}

	@Test
	public void sloganWithLinkAndImageIsSavedShownAgainAndSeenByInvitedMember() throws Exception {
		EcmobileMainActivity main = centre(signedIn("13800000001"));
		MyownsetActivity set = open(main, R.id.profile_set, MyownsetActivity.class);
		MyownwordActivity word = open(set, R.id.myown_set_word, MyownwordActivity.class);
		// The seed slogan's link is shown first, which proves the saved slogan has loaded before
		// it is edited.
		waitFor(() -> "http://www.example.com/team".equals(text(word, R.id.myownword_url)));
		((EditText) word.findViewById(R.id.myownword_text)).setText("");
		word.findViewById(R.id.myownword_submit).performClick();
		// An empty slogan is refused on the screen at once.
		assertEquals("口号不能为空", toast());

		((EditText) word.findViewById(R.id.myownword_text)).setText("星河团队，天天有红包");
		((EditText) word.findViewById(R.id.myownword_url)).setText("https://www.example.com/join");
		word.findViewById(R.id.myownword_image).performClick();
		// The gallery reply is a blue bitmap, which the image view must then show.
		Bitmap image = answerGalleryPickWithImage(word, Color.BLUE);
		assertEquals(image, bitmap((ImageView) word.findViewById(R.id.myownword_image)));
		word.findViewById(R.id.myownword_submit).performClick();
		waitFor(() -> word.isFinishing());
		JSONObject saved = user("13800000001").getJSONObject("adword");
		assertEquals("星河团队，天天有红包", saved.getString("adwordtext"));
		assertEquals("https://www.example.com/join", saved.getString("adwordurl"));
		String path = saved.getString("adwordimage");
		// A fresh upload gets a new path instead of the seed image's path.
		assertNotEquals("upload/word1.png", path);

		MyownwordActivity again = open(set, R.id.myown_set_word, MyownwordActivity.class);
		waitFor(() -> "https://www.example.com/join".equals(text(again, R.id.myownword_url)));
		assertEquals("星河团队，天天有红包", text(again, R.id.myownword_text));
		// The image is loaded through ImageLoader from the API base joined with the saved path.
		assertTrue(ImageLoader.getInstance().getLoadingUriForView((ImageView) again.findViewById(R.id.myownword_image))
				.startsWith("http://api.app.example/" + path));

		// The member signs in on his own phone.
		prefs("userInfo").edit().clear().commit();
		MyownteamActivity team = open(centre(signedIn("13800000002")), R.id.profile_head_team, MyownteamActivity.class);
		waitFor(() -> "星河团队，天天有红包".equals(text(team, R.id.team_data_word)));
		View banner = team.findViewById(R.id.team_officer_pics);
		// The saved image makes the banner visible, and tapping it opens the web screen on the
		// saved link.
		assertEquals(View.VISIBLE, banner.getVisibility());
		banner.performClick();
		Intent link = shadowOf(team).getNextStartedActivity();
		assertEquals(WebviewActivity.class.getName(), link.getComponent().getClassName());
		assertEquals("https://www.example.com/join", link.getStringExtra("web_url"));
		// Building the WebviewActivity from that intent shows that it loads the link passed in
		// "web_url".
		WebviewActivity page = Robolectric.buildActivity(WebviewActivity.class, link).setup().get();
		assertEquals("https://www.example.com/join", shadowOf((WebView) page.findViewById(R.id.help_web)).getLastLoadedUrl());
	}
}
