package com.ad.liuzhi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.ad.liuzhi.server.StandInServer;
import com.braneza.ecmobile.activity.A0_SigninActivity;
import com.braneza.ecmobile.activity.EcmobileMainActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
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

	/**
	 * Answers the gallery pick (ACTION_PICK) that screen started last with a small picture file of
	 * one colour, then the crop the screen asks for next, if any: the crop hands the picture back
	 * in the "data" extra and, where it names an "output" file, writes it there. Returns the picture.
	 */
	static Bitmap answerGalleryPickWithImage(Activity screen, int color) throws Exception {
		Intent pick = shadowOf(screen).getNextStartedActivity();
		assertEquals(Intent.ACTION_PICK, pick.getAction());
		Bitmap picture = Bitmap.createBitmap(16, 16, Bitmap.Config.ARGB_8888);
		picture.eraseColor(color);
		File file = File.createTempFile("gallery", ".png", screen.getCacheDir());
		try (FileOutputStream out = new FileOutputStream(file)) {
			picture.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		shadowOf(screen).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
		Intent crop = shadowOf(screen).getNextStartedActivity();
		if (crop != null && "com.android.camera.action.CROP".equals(crop.getAction())) {
			Uri output = crop.getParcelableExtra("output");
			if (output != null && "file".equals(output.getScheme())) {
				Files.copy(file.toPath(), new File(output.getPath()).toPath(), StandardCopyOption.REPLACE_EXISTING);
			}
			shadowOf(screen).receiveResult(crop, Activity.RESULT_OK, new Intent().putExtra("data", picture));
		}
		return picture;
	}
}
