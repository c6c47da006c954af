/*
 * Exercises the personal centre's team, invitation and help screens for signed-in users against
 * the server WithServer runs. Each test goes through fromCentre and then checks both what the
 * screens show and the rows the server stored. Dialogs are read as ShadowDialog's latest one, so
 * each dialog step must follow straight after the tap that opens it. register fills the team
 * through the registration model without any screens.
 */
package com.ad.liuzhi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.braneza.ecmobile.activity.EcmobileMainActivity;
import com.brivovel.ad.activity.ImageBigpic;
import com.brivovel.ad.activity.MycompanyphoneActivity;
import com.brivovel.ad.activity.MyinventerActivity;
import com.brivovel.ad.activity.MyownQRcodeActivity;
import com.brivovel.ad.activity.MyownhelpActivity;
import com.brivovel.ad.activity.MyownhelpandcompanyActivity;
import com.brivovel.ad.activity.MyownteamActivity;
import com.brivovel.ad.activity.MyteamdataActivity;
import com.brivovel.ad.activity.MyteamlistActivity;
import com.brivovel.ad.activity.WebviewActivity;
import com.brivovel.ad.model.MyregisterModel;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.tencent.tauth.Tencent;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class TeamTest extends WithServer {

	/** Signs phone in, opens tab four and taps the centre's entry id, which opens screen. */
	private static <T extends Activity> T fromCentre(String phone, final int id, Class<T> screen) throws Exception {
		final EcmobileMainActivity main = signedIn(phone);
		main.findViewById(R.id.lay_four).performClick();
		// The entry may not exist right after the tab click, so it is waited for; clicking earlier
		// would call performClick on null.
		waitFor(() -> main.findViewById(id) != null);
		main.findViewById(id).performClick();
		return next(main, screen);
	}

	/** Registers phone under the inviter through the app's registration steps. */
	private void register(String phone, String inviter) throws Exception {
		// Each step waits for the status field the server's reply sets before starting the next
		// one. The SMS check needs the code generated for the first request, and only a reply with
		// succeed == 1 lets the last wait end.
		final MyregisterModel model = new MyregisterModel(RuntimeEnvironment.getApplication());
		model.registerRequest(phone, "");
		waitFor(() -> model.sms_back_status != null);
		// lastSmsCode reads the code the server issued for this phone, so no real message is
		// involved.
		model.smsCheck(phone, server.lastSmsCode(phone));
		waitFor(() -> model.sms_check_status != null);
		model.passup(phone, inviter, "123456", "");
		waitFor(() -> model.pass_status != null && model.pass_status.succeed == 1);
	}

	/**
	 * Only the most recently shown dialog is returned, so a step that opens a new dialog changes
	 * what later calls see.
	 */
	private static Dialog dialog() {
		return ShadowDialog.getLatestDialog();
	}

	/** The tag buttons a member's screen shows, row by row. */
	private static List<Button> tagButtons(Activity member) {
		List<Button> buttons = new ArrayList<Button>();
		// Expects myteam_data_word to hold one ViewGroup per row, each with only Button children.
		// Any other child view makes a cast throw ClassCastException.
		ViewGroup rows = (ViewGroup) member.findViewById(R.id.myteam_data_word);
		for (int i = 0; i < rows.getChildCount(); i++) {
			ViewGroup row = (ViewGroup) rows.getChildAt(i);
			for (int j = 0; j < row.getChildCount(); j++) {
				buttons.add((Button) row.getChildAt(j));
			}
		}
		return buttons;
	}

	private static List<String> tags(Activity member) {
		List<String> texts = new ArrayList<String>();
		for (Button b : tagButtons(member)) {
			texts.add(b.getText().toString());
		}
		return texts;
	}

	/**
	 * Keeps the tag of every server row whose uid matches, in table order. Duplicates are kept, so
	 * the string comparisons below also check that nothing was stored twice.
	 */
	private List<String> storedTags(String uid) throws Exception {
		JSONArray rows = server.rows("tags");
		List<String> tags = new ArrayList<String>();
		for (int i = 0; i < rows.length(); i++) {
			if (uid.equals(rows.getJSONObject(i).getString("uid"))) {
				tags.add(rows.getJSONObject(i).getString("tag"));
			}
		}
		return tags;
	}

	/** Asserts that tapping call asks "是否拨打number?" and, once confirmed, calls number. */
	private static void assertCalls(Activity screen, View call, String number) {
		call.performClick();
		// The click alone starts no activity. The call intent appears only after the dialog is
		// confirmed.
		assertNull(shadowOf(screen).getNextStartedActivity());
		assertEquals("是否拨打" + number + "?", ((TextView) dialog().findViewById(R.id.dialog_message)).getText().toString());
		confirm();
		Intent intent = shadowOf(screen).getNextStartedActivity();
		assertEquals(Intent.ACTION_CALL, intent.getAction());
		assertEquals("tel:" + number, intent.getDataString());
	}

	@Test
	public void myTeamShowsFiveLevelsAndTheIntroducersSloganLinkingToItsPage() throws Exception {
		final MyownteamActivity team = fromCentre("13800000002", R.id.profile_head_team, MyownteamActivity.class);
		// Both the level counts and the introducer's name come from the server, so both are waited
		// on before any row is read.
		waitFor(() -> "1".equals(text(team, R.id.team_count_1)) && "星河传媒".equals(text(team, R.id.team_data_name)));
		int[][] rows = { { R.id.team_num_1, R.id.team_count_1, R.id.team_money_1 }, { R.id.team_num_2, R.id.team_count_2, R.id.team_money_2 },
				{ R.id.team_num_3, R.id.team_count_3, R.id.team_money_3 }, { R.id.team_num_4, R.id.team_count_4, R.id.team_money_4 },
				{ R.id.team_num_5, R.id.team_count_5, R.id.team_money_5 } };
		// Each inner array holds one level's number, member count and money. For example, level 2
		// shows one member and 0 money.
		String[][] shown = { { "1", "1", "1" }, { "2", "1", "0" }, { "3", "0", "0" }, { "4", "0", "0" }, { "5", "0", "0" } };
		for (int i = 0; i < 5; i++) {
			for (int j = 0; j < 3; j++) {
				assertEquals(shown[i][j], text(team, rows[i][j]));
			}
		}
		assertEquals("加入星河团队，一起看广告领红包", text(team, R.id.team_data_word));
		View banner = team.findViewById(R.id.team_officer_pics);
		assertEquals(View.VISIBLE, banner.getVisibility());
		// A positive layout height is required as well as visibility, so a banner that collapsed
		// to zero height fails here.
		assertTrue(banner.getLayoutParams().height > 0);
		banner.performClick();
		assertEquals("http://www.example.com/team", next(team, WebviewActivity.class).getIntent().getStringExtra("web_url"));
	}

	@Test
	public void teamListPagesMembersAndAMemberShowsProfileTakesTagsAndCalls() throws Exception {
		// i runs from 11 to 18, giving eight new phone numbers registered under the first user.
		// Together with its one existing member, that makes nine members, more than the first page
		// of 8 holds.
		for (int i = 11; i <= 18; i++) {
			register("138000000" + i, "13800000001");
		}
		MyownteamActivity team = fromCentre("13800000001", R.id.profile_head_team, MyownteamActivity.class);
		team.findViewById(R.id.myown_income_teamincome).performClick();
		final MyteamlistActivity members = next(team, MyteamlistActivity.class);
		final ListView list = (ListView) members.findViewById(R.id.myteam_one_list);
		waitFor(() -> rows(list) == 8);
		assertEquals("小李", rowText(list, 0, R.id.myteam_list_kind_name));
		// Pulling up loads the next page, which holds the ninth member.
		pullUp(list);
		waitFor(() -> rows(list) == 9);
		assertEquals("100012", rowText(list, 8, R.id.myteam_list_kind_num));

		// The row is kept so the same member can be opened again later on a fresh screen.
		View first = row(list, 0);
		first.findViewById(R.id.myteam_list_kind_layout).performClick();
		final MyteamdataActivity member = next(members, MyteamdataActivity.class);
		waitFor(() -> "小李".equals(text(member, R.id.myteam_data_name)) && tags(member).size() == 1);
		assertEquals("13800000002", text(member, R.id.myteam_data_phone));
		assertEquals("1992-8-20", text(member, R.id.myteam_data_birth));
		assertEquals("女", text(member, R.id.myteam_data_sex));
		assertEquals("积极", tags(member).get(0));

		member.findViewById(R.id.myteam_data_add).performClick();
		// The typed tag path: the six-character input is stored as its first five characters,
		// which is why the check below looks for the shorter text.
		dialog().findViewById(R.id.tag_choose_def).performClick();
		((EditText) dialog().findViewById(R.id.input)).setText("勤奋好学的人");
		dialog().findViewById(R.id.submit).performClick();
		waitFor(() -> storedTags("2").contains("勤奋好学的"));
		member.findViewById(R.id.myteam_data_add).performClick();
		dialog().findViewById(R.id.tag_choose_normal).performClick();
		ListView kinds = (ListView) dialog().findViewById(R.id.tag_selector_list);
		kinds.performItemClick(null, 0, 0);
		// The dialog reuses the same list id for the preset tags once a kind is picked, so the
		// view is looked up again. Position 0 picks the first kind and position 1 the second
		// preset within it.
		ListView presets = (ListView) dialog().findViewById(R.id.tag_selector_list);
		presets.performItemClick(null, 1, 1);
		waitFor(() -> storedTags("2").contains("学生"));
		// Tags show in the order they were added: the server's own tag, the typed one, then the
		// preset.
		assertEquals("[积极, 勤奋好学的, 学生]", tags(member).toString());

		// A fresh member screen reloads the tags from the server. Three buttons there prove both
		// additions were stored.
		first.findViewById(R.id.myteam_list_kind_layout).performClick();
		final MyteamdataActivity again = next(members, MyteamdataActivity.class);
		waitFor(() -> tags(again).size() == 3);
		// performLongClick returns true only when a listener handled it; here that long click
		// removes the second tag both on screen and on the server.
		assertTrue(tagButtons(again).get(1).performLongClick());
		waitFor(() -> "[积极, 学生]".equals(tags(again).toString()));
		assertEquals("[积极, 学生]", storedTags("2").toString());

		// The member's phone field uses the same ask-then-call flow as the support numbers.
		assertCalls(again, again.findViewById(R.id.myteam_data_phone), "13800000002");
	}

	@Test
	public void inviteLinkIsCopiedSharedToQqAndQzoneAndItsQrCodeSavedAndEnlarged() throws Exception {
		MyinventerActivity invite = fromCentre("13800000002", R.id.profile_inventer, MyinventerActivity.class);
		// The link ends in the signed-in user's uid, 2.
		String link = "http://api.sample.example/?u=2";
		assertEquals(link, text(invite, R.id.myinventer_url));
		invite.findViewById(R.id.myinventer_url).performLongClick();
		ClipboardManager clipboard = (ClipboardManager) invite.getSystemService(Context.CLIPBOARD_SERVICE);
		assertEquals(link, clipboard.getText().toString());
		assertEquals("链接已复制到剪贴板", toast());

		invite.findViewById(R.id.myinventer_web).performClick();
		dialog().findViewById(R.id.qq).performClick();
		assertEquals(link, Tencent.lastShare.getString("targetUrl"));
		assertEquals("http://api.sample.example/logo.jpg", Tencent.lastShare.getString("imageUrl"));
		// lastShare holds the bundle of the latest share. Clearing it ensures the QZone checks
		// read a new bundle rather than the QQ one.
		Tencent.lastShare = null;
		invite.findViewById(R.id.myinventer_web).performClick();
		dialog().findViewById(R.id.qqzone).performClick();
		assertEquals(link, Tencent.lastShare.getString("targetUrl"));
		// The QZone share carries its image as a one-item string list, whereas the QQ share uses a
		// single string.
		assertEquals("[http://api.sample.example/logo.jpg]", Tencent.lastShare.getStringArrayList("imageUrl").toString());

		invite.findViewById(R.id.myinventer_qrcode).performClick();
		MyownQRcodeActivity qr = next(invite, MyownQRcodeActivity.class);
		View code = qr.findViewById(R.id.myown_qrcode_show);
		// Before the code has been saved, a tap opens nothing. Only after the long click has saved
		// the file does a tap open the enlarged view.
		code.performClick();
		assertNull(shadowOf(qr).getNextStartedActivity());
		code.performLongClick();
		assertEquals("二维码已保存", toast());
		code.performClick();
		ImageBigpic big = next(qr, ImageBigpic.class);
		String path = big.getIntent().getStringExtra("FilePath");
		assertTrue(path.endsWith("2-Samplecode.png"));
		Bitmap saved = BitmapFactory.decodeFile(path);
		// The saved PNG's ARGB pixels are decoded with ZXing to prove they encode the invite link.
		// They are then compared with the bitmap the enlarged view shows.
		int[] pixels = new int[saved.getWidth() * saved.getHeight()];
		saved.getPixels(pixels, 0, saved.getWidth(), 0, 0, saved.getWidth(), saved.getHeight());
		BinaryBitmap image = new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(saved.getWidth(), saved.getHeight(), pixels)));
		assertEquals(link, new QRCodeReader().decode(image).getText());
		Bitmap shown = ((BitmapDrawable) ((ImageView) big.findViewById(R.id.image_big_pic_show)).getDrawable()).getBitmap();
		assertTrue(saved.sameAs(shown));
		// The file is deleted so a later run again starts with no saved code, which the
		// tap-before-save check depends on.
		new File(path).delete();
	}

	@Test
	public void feedbackIsStoredAndConfirmedButNotSentWithAFieldEmpty() throws Exception {
		MyownhelpandcompanyActivity help = fromCentre("13800000002", R.id.profile_help, MyownhelpandcompanyActivity.class);
		help.findViewById(R.id.helpandcompany_help).performClick();
		final MyownhelpActivity feedback = next(help, MyownhelpActivity.class);
		EditText contact = (EditText) feedback.findViewById(R.id.myown_help_callmethod);
		EditText content = (EditText) feedback.findViewById(R.id.myown_help_content);
		// Earlier toasts are cleared so the count below covers only these three sends.
		ShadowToast.reset();
		content.setText("提现什么时候到账?");
		// The first send has no contact and the second has no content. A single toast and a single
		// "helps" row afterwards show that neither of them was sent.
		feedback.findViewById(R.id.myown_help_send).performClick();
		contact.setText("qq 12345");
		content.setText("");
		feedback.findViewById(R.id.myown_help_send).performClick();
		content.setText("提现什么时候到账?");
		feedback.findViewById(R.id.myown_help_send).performClick();
		waitForToast("反馈成功 等待回应");
		assertEquals(1, ShadowToast.shownToastCount());
		JSONArray helps = server.rows("helps");
		assertEquals(1, helps.length());
		assertEquals("qq 12345", helps.getJSONObject(0).getString("contact"));
		assertEquals("提现什么时候到账?", helps.getJSONObject(0).getString("content"));
		// The stored uid is the signed-in user's, 2, since the form has no field for it.
		assertEquals("2", helps.getJSONObject(0).getString("uid"));
	}

	@Test
	public void supportNumbersShowAndEachCallButtonAsksThenCalls() throws Exception {
		MyownhelpandcompanyActivity help = fromCentre("13800000002", R.id.profile_help, MyownhelpandcompanyActivity.class);
		help.findViewById(R.id.helpandcompany_phone).performClick();
		final MycompanyphoneActivity phones = next(help, MycompanyphoneActivity.class);
		waitFor(() -> "400-000-0000".equals(text(phones, R.id.company_telephone)) && "13900000000".equals(text(phones, R.id.company_mobile)));
		// Each call button goes through the question dialog first, then starts ACTION_CALL with
		// the shown number.
		assertCalls(phones, phones.findViewById(R.id.company_telephone_call), "400-000-0000");
		assertCalls(phones, phones.findViewById(R.id.company_mobile_call), "13900000000");
	}
}
