/*
 * Each test starts with a fresh ActionServer whose URL AppConfig hands to the app's requests, and
 * the static Bluetooth state is cleared before it and shut down after it. The polling helpers pump
 * the Robolectric main looper while the app's background threads work.
 */
package com.mivavel;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.android.volley.RequestQueue;
import com.mivavel.application.AppConfig;
import com.mivavel.application.MyApplication;
import com.mivavel.base.BaseActivity;
import com.mivavel.util.RequestManager;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.util.Set;
import java.util.concurrent.Callable;

import standin.server.ActionServer;

/** Runs each test against the server stand-in on 127.0.0.1, with the app's shared link reset. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
	protected ActionServer server;

	@Before
	public void startServer() {
		server = ActionServer.start(0);
		AppConfig.put("KEY_SERVER_URL", server.url());
		// These are static fields, so without this a link or flag left by an earlier test would
		// carry over.
		BaseActivity.blueToothLink = null;
		MyApplication.isBLEConnection = false;
	}

	@After
	public void stopServer() {
		if (BaseActivity.blueToothLink != null) {
			BaseActivity.blueToothLink.shutdownClient(false);
			BaseActivity.blueToothLink = null;
		}
		server.stop();
	}

	/** Runs the main looper until the app's request queue has delivered every request. */
	protected static void waitForRequests() throws Exception {
		Field queue = RequestManager.class.getDeclaredField("queue");
		queue.setAccessible(true);
		Field current = RequestQueue.class.getDeclaredField("mCurrentRequests");
		current.setAccessible(true);
		// This is Volley's set of unfinished requests. It is locked while read because Volley's
		// threads change it, and a request leaves it only after delivery on the main looper, which
		// waitUntil keeps idling.
		Set<?> requests = (Set<?>) current.get(queue.get(null));
		waitUntil(() -> {
			synchronized (requests) {
				return requests.isEmpty();
			}
		});
	}

	/** Runs the main looper until the condition holds, for at most five seconds. */
	protected static void waitUntil(Callable<Boolean> condition) throws Exception {
		long end = System.currentTimeMillis() + 5000;
		while (true) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.call())
				return;
			assertTrue("timed out", System.currentTimeMillis() < end);
			// The short sleep lets network and Bluetooth threads progress between looper runs, and
			// the assertion fails the test once five seconds have passed.
			Thread.sleep(20);
		}
	}
}
