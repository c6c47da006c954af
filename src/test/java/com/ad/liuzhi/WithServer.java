package com.ad.liuzhi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.ad.liuzhi.server.StandInServer;
import com.braneza.ecmobile.activity.A0_SigninActivity;
import com.braneza.ecmobile.activity.EcmobileMainActivity;
import com.brivovel.ad.model.CatchmoneyModel;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * Runs the stand-in server in this JVM on the address the app's server_address setting names, and
 * holds the steps the job tests share.
 */
public abstract class WithServer {
	protected StandInServer server;

	@Before
	public void startServer() throws Exception {
		String address = RuntimeEnvironment.getApplication().getString(R.string.server_address);
		server = StandInServer.start(Uri.parse(address).getPort());
	}

	@After
	public void stopServer() {
		server.stop();
	}

	/**
	 * Runs the main looper, where the replies arrive and the views are laid out, until done holds
	 * (10 s at most).
	 */
	static void waitFor(Callable<Boolean> done) throws Exception {
		long end = System.currentTimeMillis() + 10000;
		while (!done.call() && System.currentTimeMillis() < end) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
			Thread.sleep(20);
		}
		assertTrue(done.call());
	}

	/** Builds the screen that from started last, after checking that it is of class screen. */
	static <T extends Activity> T next(Activity from, Class<T> screen) {
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertEquals(screen.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(screen, intent).setup().get();
	}

	/** Opens the sign-in screen from the main screen's tab four and taps sign-in with phone and password. */
	static A0_SigninActivity signIn(EcmobileMainActivity main, String phone, String password) {
		main.findViewById(R.id.lay_four).performClick();
		A0_SigninActivity screen = next(main, A0_SigninActivity.class);
		((EditText) screen.findViewById(R.id.login_name)).setText(phone);
		((EditText) screen.findViewById(R.id.login_password)).setText(password);
		screen.findViewById(R.id.my_ad_login).performClick();
		return screen;
	}

	/** Starts from the launcher, signs phone in (password 123456) and returns the main screen. */
	static EcmobileMainActivity signedIn(String phone) throws Exception {
		EcmobileMainActivity main = StartTest.openMain();
		final A0_SigninActivity screen = signIn(main, phone, "123456");
		waitFor(() -> screen.isFinishing());
		return main;
	}

	/** The text of the latest toast, a plain one or the app's ToastView; null if none was shown. */
	static String toast() {
		Toast toast = ShadowToast.getLatestToast();
		View view = toast == null ? null : toast.getView();
		if (view != null && view.findViewById(R.id.toast_text) != null) {
			return ((TextView) view.findViewById(R.id.toast_text)).getText().toString();
		}
		return ShadowToast.getTextOfLatestToast();
	}

	static void waitForToast(final String text) throws Exception {
		waitFor(() -> text.equals(toast()));
	}

	static String text(Activity screen, int id) {
		return ((TextView) screen.findViewById(id)).getText().toString();
	}

	/** Answers an ad the way the quiz screen does once the answer is right. */
	static void answer(String aid) throws Exception {
		final CatchmoneyModel model = new CatchmoneyModel(RuntimeEnvironment.getApplication());
		model.catchmoney(aid, "0.5");
		waitFor(() -> model.responseStatus != null);
	}

	/** Scrolls to the top and drags the list down. */
	static void pullDown(ListView list) throws Exception {
		list.scrollListBy(-10000);
		waitFor(() -> list.getFirstVisiblePosition() == 0);
		long t = SystemClock.uptimeMillis();
		list.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
		list.onTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 10, 400, 0));
		list.onTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, 10, 400, 0));
	}

	/**
	 * Plays the gallery and the crop for a screen that has just started a gallery pick
	 * (ACTION_PICK, for a result): answers the pick with a small picture file, then the crop the
	 * screen starts next with a picture of the crop's outputX x outputY, in the "data" extra and,
	 * when the crop names an "output" file, in that file too. Returns the cropped picture.
	 */
	static Bitmap pickAndCropImage(Activity screen) throws Exception {
		Intent pick = shadowOf(screen).getNextStartedActivity();
		assertEquals(Intent.ACTION_PICK, pick.getAction());
		File picked = new File(screen.getCacheDir(), "picked.jpg");
		writeImage(Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888), picked);
		shadowOf(screen).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));

		Intent crop = shadowOf(screen).getNextStartedActivity();
		assertEquals("com.android.camera.action.CROP", crop.getAction());
		Bitmap cropped = Bitmap.createBitmap(crop.getIntExtra("outputX", 40), crop.getIntExtra("outputY", 30),
				Bitmap.Config.ARGB_8888);
		cropped.eraseColor(Color.BLUE);
		Uri output = crop.getParcelableExtra("output");
		if (output != null) {
			writeImage(cropped, new File(output.getPath()));
		}
		shadowOf(screen).receiveResult(crop, Activity.RESULT_OK,
				new Intent().setData(output != null ? output : crop.getData()).putExtra("data", cropped));
		return cropped;
	}

	private static void writeImage(Bitmap image, File file) throws Exception {
		FileOutputStream out = new FileOutputStream(file);
		image.compress(Bitmap.CompressFormat.JPEG, 90, out);
		out.close();
	}
}
