package com.ad.liuzhi;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.ad.liuzhi.server.StandInServer;

import java.time.Duration;
import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Before;

/**
 * Runs the stand-in server in this JVM on the address the app's server_address setting names.
 */
public abstract class WithServer {
	protected StandInServer server;

	@Before
	public void startServer() throws Exception {
		server = StandInServer.start(8090);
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
}
