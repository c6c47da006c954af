/*
 * Drives the advertiser's company-account screens against the test server and checks both what the
 * screens show and the rows the server stores. Every test reaches MycompanyInfo through
 * openAccount, which signs the seed advertiser in once per test instance and keeps the main
 * activity in a field, so a second call in the same test only taps the company entry again.
 * Profile and certification tests type new values, pick generated pictures, submit, read the
 * single companies row back, then reopen the screen to check that the values and pictures are
 * shown again. The recharge test checks that an order stays unpaid until the server marks it paid.
 */
package com.ad.liuzhi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.braneza.ecmobile.activity.EcmobileMainActivity;
import com.brivovel.ad.activity.CompanycheckActivity;
import com.brivovel.ad.activity.CompanyinfoActivity;
import com.brivovel.ad.activity.MybillActivity;
import com.brivovel.ad.activity.MycompanyInfo;
import com.brivovel.ad.activity.MymoneyinActivity;
import com.brivovel.ad.activity.PayforcpyActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CompanyTest extends WithServer {
	/**
	 * Set on the first openAccount call and reused after it; JUnit builds a fresh instance for
	 * every test, so each test starts signed out.
	 */
	private EcmobileMainActivity main;

	/** Signs the seed advertiser in and opens the company account from tab two. */
	private MycompanyInfo openAccount() throws Exception {
		// Only the first call signs in and switches to tab two; later calls reuse that tab and
		// just tap the company entry again, which opens a new MycompanyInfo that reloads the
		// balance.
		if (main == null) {
			main = signedIn("13800000001");
			main.findViewById(R.id.lay_two).performClick();
			// The company entry view appears only after tab two has built its content, so the
			// click waits until findViewById finds it.
			waitFor(() -> main.findViewById(R.id.advertising_company) != null);
		}
		main.findViewById(R.id.advertising_company).performClick();
		return next(main, MycompanyInfo.class);
	}

	private JSONObject company() throws Exception {
		// Index 0 is read because these tests only edit the one seed company.
		return server.rows("companies").getJSONObject(0);
	}

	/** Whether the view shows the picture (same size, near the same colour after JPEG). */
	private static boolean shows(Activity screen, int view, Bitmap picture) {
		Drawable d = ((ImageView) screen.findViewById(view)).getDrawable();
		// A screen that has not yet set a loaded bitmap, or that shows a non-bitmap placeholder,
		// counts as not showing the picture.
		if (!(d instanceof BitmapDrawable)) {
			return false;
		}
		Bitmap shown = ((BitmapDrawable) d).getBitmap();
		// One pixel at (8, 8) is sampled and each channel may differ by up to 7, because JPEG
		// compression shifts colours. For example, a shown red of 250 still matches a pure red of
		// 255. Only the width is compared, not the height, and both bitmaps must be larger than 8
		// pixels.
		int a = shown.getPixel(8, 8), b = picture.getPixel(8, 8);
		return shown.getWidth() == picture.getWidth() && Math.abs(Color.red(a) - Color.red(b)) < 8
				&& Math.abs(Color.green(a) - Color.green(b)) < 8 && Math.abs(Color.blue(a) - Color.blue(b)) < 8;
	}

	@Test
	public void accountShowsBalanceAndFreeBalanceAndLinksToItsScreens() throws Exception {
		MycompanyInfo info = openAccount();
		// Seed: 5000 in the account, 2557.7 locked by the live ads' unspent budgets.
		waitFor(() -> "5000元".equals(text(info, R.id.companyinfo_left)));
		// The free balance is the balance minus the locked amount: 5000 − 2557.7 = 2442.3.
		assertEquals("2442.3元", text(info, R.id.companyinfo_living));

		int[] links = { R.id.companyinfo_data, R.id.companyinfo_check, R.id.companyinfo_moneyin, R.id.companyinfo_pay };
		Class<?>[] screens = { CompanyinfoActivity.class, CompanycheckActivity.class, MymoneyinActivity.class,
				PayforcpyActivity.class };
		for (int i = 0; i < links.length; i++) {
			info.findViewById(links[i]).performClick();
			// getNextStartedActivity removes each intent from the queue, so every click must be
			// followed by its own read, and the links and screens arrays must stay in the same
			// order.
			Intent intent = shadowOf(info).getNextStartedActivity();
			assertEquals(screens[i].getName(), intent.getComponent().getClassName());
		}
		// The bill link is opened with next so that the bill screen's title can be checked, not
		// just the class of its intent.
		info.findViewById(R.id.companyinfo_bill).performClick();
		MybillActivity bills = next(info, MybillActivity.class);
		assertEquals("公司账单", text(bills, R.id.mybill_title));
	}

	@Test
	public void profileIsSavedWithItsLogoAndShownOnReopeningAndAnEmptyFieldIsRefused() throws Exception {
		MycompanyInfo info = openAccount();
		info.findViewById(R.id.companyinfo_data).performClick();
		CompanyinfoActivity profile = next(info, CompanyinfoActivity.class);
		// Waiting for a field the server fills in makes sure the loaded profile is on screen
		// before the test edits it.
		waitFor(() -> "http://www.example.com".equals(text(profile, R.id.company_web)));
		type(profile, R.id.company_name, "");
		profile.findViewById(R.id.company_submit).performClick();
		// An empty name is refused at once with a toast, with no server call, so the toast can be
		// read right away without waiting.
		assertEquals("请填写完整信息", toast());

		type(profile, R.id.company_name, "远山广告有限公司");
		type(profile, R.id.company_address, "杭州市西湖区文三路8号");
		type(profile, R.id.company_web, "http://yuanshan.example");
		type(profile, R.id.company_phone, "0571-88880000");
		// pickPicture returns the bitmap it fed in, so that shows can later compare it with what
		// the reopened screen displays.
		Bitmap logo = pickPicture(profile, R.id.company_pic1, Color.RED);
		profile.findViewById(R.id.company_submit).performClick();
		waitForToast("设置成功");
		JSONObject c = company();
		assertEquals("远山广告有限公司", c.getString("name"));
		assertEquals("杭州市西湖区文三路8号", c.getString("address"));
		assertEquals("http://yuanshan.example", c.getString("url"));
		assertEquals("0571-88880000", c.getString("phone"));
		// A changed logo path shows that the upload replaced the seed logo. The new path itself is
		// not predictable, so it is only checked to differ.
		assertNotEquals("upload/logo1.png", c.getString("logo"));

		info.findViewById(R.id.companyinfo_data).performClick();
		CompanyinfoActivity again = next(info, CompanyinfoActivity.class);
		// The phone is the last field typed, so once it appears the reload has finished and the
		// other fields can be checked without waiting.
		waitFor(() -> "0571-88880000".equals(text(again, R.id.company_phone)));
		assertEquals("远山广告有限公司", text(again, R.id.company_name));
		assertEquals("杭州市西湖区文三路8号", text(again, R.id.company_address));
		assertEquals("http://yuanshan.example", text(again, R.id.company_web));
		assertTrue(shows(again, R.id.company_pic1, logo));
	}

	@Test
	public void certificationStoresIdNumberPhoneAndBothCertificatesAndShowsThemOnReopening() throws Exception {
		MycompanyInfo info = openAccount();
		info.findViewById(R.id.companyinfo_check).performClick();
		CompanycheckActivity check = next(info, CompanycheckActivity.class);
		// The prefilled ID number shows that the stored certification has loaded before the fields
		// are overwritten.
		waitFor(() -> "310101198203150012".equals(text(check, R.id.company_check_idcard)));
		type(check, R.id.company_check_idcard, "330106199001010011");
		type(check, R.id.company_check_phone, "13900001111");
		Bitmap licence = pickPicture(check, R.id.company_check_card1, Color.GREEN);
		Bitmap idCard = pickPicture(check, R.id.company_check_card2, Color.BLUE);
		check.findViewById(R.id.company_check_submit).performClick();
		waitForToast("设置成功");
		JSONObject c = company();
		assertEquals("330106199001010011", c.getString("idnumber"));
		// Certification writes its phone into the same "phone" column of the companies row that
		// the profile form uses.
		assertEquals("13900001111", c.getString("phone"));
		assertNotEquals("upload/license1.png", c.getString("licenseatt"));
		assertNotEquals("upload/idcard1.png", c.getString("supernumberatt"));

		info.findViewById(R.id.companyinfo_check).performClick();
		CompanycheckActivity again = next(info, CompanycheckActivity.class);
		waitFor(() -> "13900001111".equals(text(again, R.id.company_check_phone)));
		assertEquals("330106199001010011", text(again, R.id.company_check_idcard));
		assertTrue(shows(again, R.id.company_check_card1, licence));
		assertTrue(shows(again, R.id.company_check_card2, idCard));
	}

	@Test
	public void rechargeRefusesNoAmountOpensAnUnpaidOrderAndOncePaidRaisesTheBalance() throws Exception {
		MycompanyInfo info = openAccount();
		info.findViewById(R.id.companyinfo_pay).performClick();
		PayforcpyActivity pay = next(info, PayforcpyActivity.class);
		pay.findViewById(R.id.payforcpy_submit).performClick();
		// Submitting with no amount is refused locally, before any order is created.
		assertEquals("请输入充值金额", toast());

		type(pay, R.id.payforcpy_price, "100");
		pay.findViewById(R.id.payforcpy_submit).performClick();
		waitFor(() -> text(pay, R.id.payforcpy_state).startsWith("支付未完成"));
		// Exactly one order row shows that the earlier refused submit wrote nothing.
		assertEquals(1, server.rows("orders").length());
		JSONObject order = server.rows("orders").getJSONObject(0);
		assertEquals("支付未完成，订单号：" + order.getString("out_trade_no"), text(pay, R.id.payforcpy_state));
		assertEquals(100, order.getDouble("price"), 0);
		assertEquals(0, order.getInt("paid"));
		// The unpaid order has not yet changed cmoney.
		assertEquals(5000, company().getDouble("cmoney"), 0);

		// Once the server marks the order paid, reopening the account reloads the balance: 5000 +
		// 100 = 5100.
		server.markPaid(order.getString("out_trade_no"));
		MycompanyInfo after = openAccount();
		waitFor(() -> "5100元".equals(text(after, R.id.companyinfo_left)));
	}
}
