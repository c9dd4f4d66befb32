/*
 * Shared base of the screen tests. startStub runs before each test class, but it starts the stub
 * only once per JVM, and every class reuses it. resetState runs before every test method, ahead of
 * any subclass @Before. It reloads the stub's data and resets the app's Global fields, including a
 * plain Server, so that no test sees another's bets, accounts or overridden client. waitFor lets
 * the tests wait for the app's background work, which completes on the main looper.
 */
package com.briteria;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.briteria.Interface.Server;
import com.briteria.Lottery.Lottery;

import java.nio.file.Paths;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.BeforeClass;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

import stub.LotteryServer;

/**
 * Base of the screen tests: starts the stub lottery server once per test JVM, points the app at
 * it through the serverUrl setting, and gives every test a fresh server state and a logged-out app.
 */
public abstract class StubTest {
	/** The mobile number of the account in stubs/lottery-data.txt. */
	public static final String MOBILE = "13300000001";
	/**
	 * Static and never stopped, so every later test class in the JVM talks to the same server and
	 * URL.
	 */
	protected static LotteryServer server;

	@BeforeClass
	public static void startStub() throws Exception {
		if (server == null) {
			server = LotteryServer.start(0, Paths.get("stubs/lottery-data.txt"));
			System.setProperty("serverUrl", server.url());
		}
	}

	@Before
	public void resetState() {
		// Reloading discards the bets, new accounts and request log that the previous test left in
		// the stub.
		server.reset();
		// A new client also drops any Server subclass a test installed, such as a recorder or a
		// client that throws.
		Global.Server = new Server(server.url());
		Global.IsLogin = false;
		Global.UserID = null;
		Global.Balance = null;
		Global.Bonus = null;
		Global.mobile = MOBILE;
		Global.location = "01";
		Lottery.Result.clear();
		Lottery.Current = null;
	}

	/** Points the app at a closed local port, so that every request fails as with no network. */
	protected static void networkDown() {
		Global.Server = new Server("http://127.0.0.1:1/");
	}

	/** Runs the main looper until cond holds, while the app's worker threads talk to the stub. */
	protected static void waitFor(BooleanSupplier cond) {
		// Ten-second deadline; the condition is checked after each idle pass, so a condition that
		// already holds returns after a single pass.
		long end = System.currentTimeMillis() + 10000;
		while (true) {
			shadowOf(Looper.getMainLooper()).idle();
			if (cond.getAsBoolean())
				return;
			if (System.currentTimeMillis() > end)
				fail("timed out");
			try {
				// The pause gives the worker threads time to reach the stub and post their results
				// before the next idle pass.
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new RuntimeException(e);
			}
		}
	}

	/** Waits for a's start of the payment app's screen (request 123) and returns it. */
	protected static IntentForResult awaitPayment(Activity a) {
		// peek does not consume the intent, so the wait can poll; getNext then removes it for the
		// caller.
		waitFor(() -> shadowOf(a).peekNextStartedActivityForResult() != null);
		IntentForResult pay = shadowOf(a).getNextStartedActivityForResult();
		assertEquals("com.evlevio.bestpayclient.PaymentActivity", pay.intent.getComponent().getClassName());
		assertEquals(123, pay.requestCode);
		return pay;
	}
}
