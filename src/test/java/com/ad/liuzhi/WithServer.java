/*
 * Gives each Robolectric job test a StandInServer that listens on the port named in the app's
 * server_address string; it is started before every test and stopped after it. The class also
 * holds static steps that drive the app's screens. A screen is followed by taking the intent
 * Robolectric recorded as started and building it as a fresh activity, so each started screen is
 * taken once, in order. Server replies and view work run on the paused main looper, so any step
 * that depends on them goes through waitFor. Other steps read toasts, replace the stored session
 * id, pull lists that have a header and footer, and answer gallery-pick and crop requests with a
 * generated picture.
 */
package com.ad.liuzhi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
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

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Runs the stand-in server in this JVM on the address the app's server_address setting names, and
 * holds the steps the job tests share.
 */
public abstract class WithServer {
	/**
	 * Null until startServer has run; user() reads its rows, so it relies on JUnit having run
	 * startServer first.
	 */
	protected StandInServer server;

	@Before
	public void startServer() throws Exception {
		String address = RuntimeEnvironment.getApplication().getString(R.string.server_address);
		// Only the port is taken from the address. For an address with no port, Uri.getPort()
		// gives -1.
		server = StandInServer.start(Uri.parse(address).getPort());
	}

	@After
	public void stopServer() {
		// JUnit runs this after each test, whether the test passed or failed.
		server.stop();
	}

	/**
	 * Runs the main looper, where the replies arrive and the views are laid out, until done holds
	 * (10 s at most).
	 */
	static void waitFor(Callable<Boolean> done) throws Exception {
		// Each turn advances the paused main looper by 20 ms, which runs the tasks that are due.
		// It then sleeps 20 ms of real time so that replies from server threads can be posted.
		// With a quick check this is at most about 250 turns before the 10,000 ms deadline.
		long end = System.currentTimeMillis() + 10000;
		while (!done.call() && System.currentTimeMillis() < end) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
			Thread.sleep(20);
		}
		// done is called once more here, so it must be safe to call repeatedly. If the deadline
		// passed with done still false, the test fails here.
		assertTrue(done.call());
	}

	/** The stand-in's row of the user with this mobile phone, or null. */
	JSONObject user(String phone) throws JSONException {
		JSONArray users = server.rows("users");
		for (int i = 0; i < users.length(); i++) {
			// optString gives "" for a row with no mobile, so such a row matches no non-empty
			// phone. When several rows match, the first one wins.
			if (phone.equals(users.getJSONObject(i).optString("mobile"))) {
				return users.getJSONObject(i);
			}
		}
		return null;
	}

	/** Builds the screen that from started last, after checking that it is of class screen. */
	static <T extends Activity> T next(Activity from, Class<T> screen) {
		// getNextStartedActivity removes the intent from Robolectric's record, so each call takes
		// one intent. A screen that started two activities needs two calls, made in the order they
		// were started. If none was started, intent is null and the test fails here.
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertEquals(screen.getName(), intent.getComponent().getClassName());
		// The built screen gets the same intent, and so the same extras. setup() carries it
		// through create, start, resume and becoming visible.
		return Robolectric.buildActivity(screen, intent).setup().get();
	}

	/** The sign-in screen that the main screen's tab four opens when no one is signed in. */
	static A0_SigninActivity signInScreen(EcmobileMainActivity main) {
		tap(main, R.id.lay_four);
		return next(main, A0_SigninActivity.class);
	}

	/** Opens the sign-in screen from the main screen's tab four and taps sign-in with phone and password. */
	static A0_SigninActivity signIn(EcmobileMainActivity main, String phone, String password) {
		A0_SigninActivity screen = signInScreen(main);
		((EditText) screen.findViewById(R.id.login_name)).setText(phone);
		((EditText) screen.findViewById(R.id.login_password)).setText(password);
		screen.findViewById(R.id.my_ad_login).performClick();
		return screen;
	}

	/** Starts from the launcher, signs phone in (password 123456) and returns the main screen. */
	static EcmobileMainActivity signedIn(String phone) throws Exception {
		EcmobileMainActivity main = StartTest.openMain();
		final A0_SigninActivity screen = signIn(main, phone, "123456");
		// If the sign-in screen does not finish within 10 s, waitFor fails the test.
		waitFor(() -> screen.isFinishing());
		return main;
	}

	/** The text of the latest toast, a plain one or the app's ToastView; null if none was shown. */
	static String toast() {
		Toast toast = ShadowToast.getLatestToast();
		View view = toast == null ? null : toast.getView();
		// The app's own toast view keeps its text in R.id.toast_text, which ShadowToast's text
		// lookup does not read. So that view is read first, and the plain text is used otherwise.
		if (view != null && view.findViewById(R.id.toast_text) != null) {
			return ((TextView) view.findViewById(R.id.toast_text)).getText().toString();
		}
		return ShadowToast.getTextOfLatestToast();
	}

	/** Stores sid as the session id the app sends, as when its session has ended on the server; returns the one it replaced. */
	static String session(String sid) {
		SharedPreferences prefs = RuntimeEnvironment.getApplication().getSharedPreferences("userInfo", Context.MODE_PRIVATE);
		// Gives "" when no sid is stored. commit() writes at once, so the next request the app
		// builds reads the new sid.
		String old = prefs.getString("sid", "");
		prefs.edit().putString("sid", sid).commit();
		return old;
	}

	static void waitForToast(final String text) throws Exception {
		// The match must be exact. Having no toast gives null, which keeps the wait going.
		waitFor(() -> text.equals(toast()));
	}

	static void type(Activity screen, int id, String text) {
		((EditText) screen.findViewById(id)).setText(text);
	}

	static void tap(Activity screen, int id) {
		screen.findViewById(id).performClick();
	}

	/** Taps view id of from and builds the screen of class screen that it opened. */
	static <T extends Activity> T open(Activity from, int id, Class<T> screen) {
		tap(from, id);
		return next(from, screen);
	}

	/** Taps yes on the confirm dialog (MyDialog) shown last. */
	static void confirm() {
		// Acts on the dialog shown last, so the dialog to confirm must be the latest one opened.
		ShadowDialog.getLatestDialog().findViewById(R.id.yes).performClick();
	}

	static String text(Activity screen, int id) {
		return ((TextView) screen.findViewById(id)).getText().toString();
	}

	/** Answers an ad the way the quiz screen does once the answer is right. */
	static void answer(String aid) throws Exception {
		final CatchmoneyModel model = new CatchmoneyModel(RuntimeEnvironment.getApplication());
		// Sends the request straight through the model rather than through the quiz screen. A
		// non-null responseStatus shows that the reply has been handled.
		model.catchmoney(aid, "0.5");
		waitFor(() -> model.responseStatus != null);
	}

	// ---- list steps (lists with a header and footer) ----

	/** The number of rows a list's adapter holds, its header and footer left out (0 before it has one). */
	static int rows(ListView list) {
		HeaderViewListAdapter adapter = (HeaderViewListAdapter) list.getAdapter();
		// The cast holds only when the ListView has wrapped its adapter because of a header or
		// footer. Example: an XListView with 3 rows has getCount() 5 (header, 3 rows, footer),
		// while this gives 3.
		return adapter == null ? 0 : adapter.getWrappedAdapter().getCount();
	}

	/** A fresh view of one row of a list, as its adapter makes it (its taps act as the row's). */
	static View row(ListView list, int position) {
		// Position 0 is the first data row, not the header. Passing null as convertView makes a
		// new view rather than reusing one of the list's children.
		return ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter().getView(position, null, list);
	}

	static String rowText(ListView list, int position, int id) {
		return ((TextView) row(list, position).findViewById(id)).getText().toString();
	}

	/** Scrolls to the top and drags the list down. */
	static void pullDown(ListView list) throws Exception {
		// Scrolls 10000 px toward the top. The wait then checks that position 0, the header, is on
		// screen.
		list.scrollListBy(-10000);
		waitFor(() -> list.getFirstVisiblePosition() == 0);
		// A 390 px downward drag. XListView grows its header by half of the move, 195 px. At
		// density 1 the threshold is 60 px, so releasing starts a refresh.
		drag(list, 10, 400);
	}

	/** Scrolls to the bottom and drags the list up. */
	static void pullUp(ListView list) throws Exception {
		list.scrollListBy(10000);
		// getCount() includes the footer, so this waits until the footer row is visible.
		waitFor(() -> list.getLastVisiblePosition() == list.getCount() - 1);
		// A 390 px upward drag counts 195 px of pull-up. That starts a load only if loading more
		// is enabled on the list.
		drag(list, 400, 10);
	}

	private static void drag(ListView list, float fromY, float toY) {
		long t = SystemClock.uptimeMillis();
		// All three events share down time t. The single MOVE carries the whole distance in one
		// step, so the list sees the full drag before the UP.
		list.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, fromY, 0));
		list.onTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 10, toY, 0));
		list.onTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, 10, toY, 0));
	}

	/** Waits until from has started a screen (as it does on a server's reply), then builds it as next does. */
	static <T extends Activity> T nextAfterReply(Activity from, Class<T> screen) throws Exception {
		// peek leaves the intent in place, so next can still take it and check its class.
		waitFor(() -> shadowOf(from).peekNextStartedActivity() != null);
		return next(from, screen);
	}

	/**
	 * Answers the gallery pick (ACTION_PICK) that screen started last with a small picture file of
	 * one colour, then the crop the screen asks for next, if any, as a crop app would: the picture
	 * stays at the crop's uri, its top-left quarter is written to the "output" file it names and it
	 * comes back in the "data" extra. Returns the picture.
	 */
	static Bitmap answerGalleryPickWithImage(Activity screen, int color) throws Exception {
		// Takes the pick intent, so a crop started afterwards is the next intent in the record.
		Intent pick = shadowOf(screen).getNextStartedActivity();
		assertEquals(Intent.ACTION_PICK, pick.getAction());
		Bitmap picture = Bitmap.createBitmap(16, 16, Bitmap.Config.ARGB_8888);
		picture.eraseColor(color);
		// The file goes in the screen's cache dir. PNG is lossless, so the quality argument has no
		// effect.
		File file = File.createTempFile("gallery", ".png", screen.getCacheDir());
		try (FileOutputStream out = new FileOutputStream(file)) {
			picture.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		// Delivers onActivityResult with the pick's own request code and a file: uri as its data.
		shadowOf(screen).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
		Intent crop = shadowOf(screen).peekNextStartedActivity();
		// The next intent is taken only when it is a crop. Any other started screen is left for
		// the test.
		if (crop != null && "com.android.camera.action.CROP".equals(crop.getAction())) {
			shadowOf(screen).getNextStartedActivity();
			Uri output = crop.getParcelableExtra("output");
			// Only file: outputs are written; for other schemes nothing is written to the output.
			if (output != null && "file".equals(output.getScheme())) {
				try (FileOutputStream out = new FileOutputStream(output.getPath())) {
					// The 8 x 8 top-left corner of the 16 x 16 picture.
					Bitmap.createBitmap(picture, 0, 0, 8, 8).compress(Bitmap.CompressFormat.PNG, 100, out);
				}
			}
			// The "data" extra carries the full 16 x 16 picture, not the cropped corner. The
			// crop's own uri is passed back as the result's data.
			shadowOf(screen).receiveResult(crop, Activity.RESULT_OK, new Intent().setData(crop.getData()).putExtra("data", picture));
		}
		return picture;
	}

	/** Taps the picture view, then 相册 (R.id.photo) in the dialog it shows, and answers the gallery pick. */
	static Bitmap pickPicture(Activity screen, int view, int color) throws Exception {
		screen.findViewById(view).performClick();
		// The dialog must be the one the tap on the view just opened.
		ShadowDialog.getLatestDialog().findViewById(R.id.photo).performClick();
		return answerGalleryPickWithImage(screen, color);
	}
}
