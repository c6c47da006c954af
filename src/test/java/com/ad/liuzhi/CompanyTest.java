package com.ad.liuzhi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.widget.EditText;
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
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class CompanyTest extends WithServer {
	private EcmobileMainActivity main;

	/** Signs the seed advertiser in and opens the company account from tab two. */
	private MycompanyInfo openAccount() throws Exception {
		if (main == null) {
			main = signedIn("13800000001");
			main.findViewById(R.id.lay_two).performClick();
			waitFor(() -> main.findViewById(R.id.advertising_company) != null);
		}
		main.findViewById(R.id.advertising_company).performClick();
		return next(main, MycompanyInfo.class);
	}

	private JSONObject company() throws Exception {
		return server.rows("companies").getJSONObject(0);
	}

	private static void type(android.app.Activity screen, int id, String text) {
		((EditText) screen.findViewById(id)).setText(text);
	}

	/** Taps the picture view and 相册 in the dialog it shows, and answers the gallery pick. */
	private static Bitmap pick(android.app.Activity screen, int view, int color) throws Exception {
		screen.findViewById(view).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.photo).performClick();
		return answerGalleryPickWithImage(screen, color);
	}

	/** Whether the view shows the picture (same size, near the same colour after JPEG). */
	private static boolean shows(android.app.Activity screen, int view, Bitmap picture) {
		Drawable d = ((ImageView) screen.findViewById(view)).getDrawable();
		if (!(d instanceof BitmapDrawable)) {
			return false;
		}
		Bitmap shown = ((BitmapDrawable) d).getBitmap();
		int a = shown.getPixel(8, 8), b = picture.getPixel(8, 8);
		return shown.getWidth() == picture.getWidth() && Math.abs(Color.red(a) - Color.red(b)) < 8
				&& Math.abs(Color.green(a) - Color.green(b)) < 8 && Math.abs(Color.blue(a) - Color.blue(b)) < 8;
	}

	@Test
	public void accountShowsBalanceAndFreeBalanceAndLinksToItsScreens() throws Exception {
		MycompanyInfo info = openAccount();
		// Seed: 5000 in the account, 2557.7 locked by the live ads' unspent budgets.
		waitFor(() -> "5000元".equals(text(info, R.id.companyinfo_left)));
		assertEquals("2442.3元", text(info, R.id.companyinfo_living));

		int[] links = { R.id.companyinfo_data, R.id.companyinfo_check, R.id.companyinfo_moneyin, R.id.companyinfo_pay };
		Class<?>[] screens = { CompanyinfoActivity.class, CompanycheckActivity.class, MymoneyinActivity.class,
				PayforcpyActivity.class };
		for (int i = 0; i < links.length; i++) {
			info.findViewById(links[i]).performClick();
			Intent intent = shadowOf(info).getNextStartedActivity();
			assertEquals(screens[i].getName(), intent.getComponent().getClassName());
		}
		info.findViewById(R.id.companyinfo_bill).performClick();
		MybillActivity bills = next(info, MybillActivity.class);
		assertEquals("公司账单", text(bills, R.id.mybill_title));
	}
}
