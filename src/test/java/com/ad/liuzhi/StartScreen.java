/*
 * Opens the main screen through StartTest.openMain. When a phone is given, it first reaches the
 * sign-in screen through tab four and waits for it to close. It then reopens the main screen and
 * lets the main looper run so its loads can arrive. Finally it walks the view tree to print the
 * texts and draws the decor view into a bitmap. NATIVE graphics mode is what makes that drawing
 * produce real pixels.
 */
package com.ad.liuzhi;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.braneza.ecmobile.activity.A0_SigninActivity;
import com.braneza.ecmobile.activity.EcmobileMainActivity;

import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start command (see README): opens the launcher with the real manifest and Application,
 * follows it to the main screen, prints the texts it shows and writes target/start-screen.png.
 * With -Dphone=... -Dpassword=... it first signs that user in through tab four, against the
 * stand-in server the README starts. Not part of the test run.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartScreen {

	@Test
	public void show() throws Exception {
		EcmobileMainActivity main = StartTest.openMain();
		String phone = System.getProperty("phone");
		if (phone != null) {
			main.findViewById(R.id.lay_four).performClick();
			// The click only records an intent on the shadow and does not launch anything, so the
			// sign-in screen is built by hand from that intent.
			Intent signin = shadowOf(main).getNextStartedActivity();
			A0_SigninActivity screen = Robolectric.buildActivity(A0_SigninActivity.class, signin).setup().get();
			((EditText) screen.findViewById(R.id.login_name)).setText(phone);
			((EditText) screen.findViewById(R.id.login_password)).setText(System.getProperty("password", ""));
			screen.findViewById(R.id.my_ad_login).performClick();
			// Polls for up to 10 seconds. Each round runs pending main-looper tasks so server
			// replies posted to the main thread are handled, then sleeps 50 ms. A screen that has
			// started finishing counts as a successful sign-in.
			long end = System.currentTimeMillis() + 10000;
			while (!screen.isFinishing() && System.currentTimeMillis() < end) {
				shadowOf(Looper.getMainLooper()).idle();
				Thread.sleep(50);
			}
			System.out.println(screen.isFinishing() ? "signed in as " + phone : "sign-in failed");
			// A fresh main screen is built after the session has been stored, so the captured
			// screen reflects the signed-in user.
			main = StartTest.openMain();
		}
		// Three more seconds of idling give the main screen's asynchronous loads time to land
		// before anything is printed or drawn.
		long end = System.currentTimeMillis() + 3000;
		while (System.currentTimeMillis() < end) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(50);
		}
		View root = main.getWindow().getDecorView();
		System.out.println("== texts on " + main.getClass().getSimpleName());
		print(root);
		// The bitmap takes the decor view's laid-out size. createBitmap throws if the width or
		// height is zero.
		Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		// The target directory must already exist, or FileOutputStream throws before anything is
		// written.
		FileOutputStream out = new FileOutputStream("target/start-screen.png");
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		System.out.println("== wrote target/start-screen.png");
	}

	private static void print(View view) {
		// A hidden or zero-height view is skipped together with all of its children, so only what
		// is actually on screen gets printed.
		if (!view.isShown() || view.getHeight() == 0) {
			return;
		}
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			System.out.println(((TextView) view).getText());
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				print(((ViewGroup) view).getChildAt(i));
			}
		}
	}
}
