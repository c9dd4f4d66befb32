/*
 * Tests the draw-history screen and the package screen SetBet. pick() drives a 双色球 picker from
 * whatever intent a screen started, and setBetWithPick feeds the picker's result back to SetBet so
 * that its 选择号码 button shows the numbers. Failure cases replace Global.Server with anonymous
 * Server subclasses whose calls throw or block. They then wait for the message dialog and check
 * that the wait dialog was released.
 */
package com.briteria;

import static com.briteria.AccountScreens.message;
import static com.briteria.AccountScreens.waiting;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.briteria.Interface.BetData;
import com.briteria.Interface.LoginData;
import com.briteria.Interface.QueryWinData;
import com.briteria.Interface.Server;

import java.util.concurrent.CountDownLatch;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** 开奖公告 (LotteryHistory) and 套餐服务 (SetBet). */
@RunWith(RobolectricTestRunner.class)
public class DrawsAndPackagesTest extends StubTest {

	/** Opens the 双色球 picker the intent names, picks the first reds and blues, sets the multiplier and taps add. */
	static Activity pick(Intent intent, int reds, int blues, String scale) {
		@SuppressWarnings("unchecked")
		Class<? extends Activity> cls = (Class<? extends Activity>) classOf(intent);
		Activity p = Robolectric.buildActivity(cls, intent).setup().get();
		GridView red = (GridView) p.findViewById(R.id.red_balls), blue = (GridView) p.findViewById(R.id.blue_balls);
		for (int i = 0; i < reds; i++)
			red.performItemClick(red.getAdapter().getView(i, null, red), i, i);
		for (int i = 0; i < blues; i++)
			blue.performItemClick(blue.getAdapter().getView(i, null, blue), i, i);
		((TextChanger) p.findViewById(R.id.time)).setText(scale);
		p.findViewById(R.id.add).performClick();
		return p;
	}

	private static Class<?> classOf(Intent intent) {
		try {
			return Class.forName(intent.getComponent().getClassName());
		} catch (ClassNotFoundException e) {
			// A missing class fails the test as an assertion instead of a checked exception.
			throw new AssertionError(e);
		}
	}

	/** SetBet with 选择号码 tapped, the picker's answer received. */
	private static SetBet setBetWithPick(int reds, int blues) {
		SetBet s = Robolectric.buildActivity(SetBet.class).setup().get();
		s.findViewById(R.id.choose).performClick();
		IntentForResult picker = shadowOf(s).getNextStartedActivityForResult();
		assertEquals(C01_Lottery_1.class.getName(), picker.intent.getComponent().getClassName());
		// The result is delivered only when the picker accepted the pick and finished; a refused
		// pick leaves SetBet without a selection.
		if (pick(picker.intent, reds, blues, "1").isFinishing())
			shadowOf(s).receiveResult(picker.intent, Activity.RESULT_OK, new Intent());
		return s;
	}

	@Test
	public void drawHistoryShowsLatestDraws() {
		LotteryHistory h = Robolectric.buildActivity(LotteryHistory.class).setup().get();
		ListView list = (ListView) h.findViewById(R.id.Lottery_Records);
		// The draws come from a server call, so the list stays empty until the answer arrives.
		waitFor(() -> list.getAdapter().getCount() > 0);
		assertEquals("开奖信息 - 双色球", ((TextView) h.findViewById(R.id.title)).getText().toString());
		assertEquals(4, list.getAdapter().getCount());
		View row = list.getAdapter().getView(0, null, list);
		assertEquals("01,07,14,22,29,31|11", ((TextView) row.findViewById(R.id.title)).getText().toString());
		assertEquals("20261210001", ((TextView) row.findViewById(R.id.info)).getText().toString());
		// text_Null stays hidden once there are rows.
		assertEquals(View.GONE, h.findViewById(R.id.text_Null).getVisibility());
	}

	@Test
	public void drawHistoryFailures() throws Exception {
		// The query throws: the wait dialog closes and the message shows.
		Global.Server = new Server(server.url()) {
			@Override
			public QueryWinData DoQueryWin(String lotteryID, int issueNum) {
				throw new IllegalStateException("no network");
			}
		};
		Robolectric.buildActivity(LotteryHistory.class).setup();
		waitFor(() -> "网络状况异常,请稍后再试".equals(message()));
		assertFalse(waiting());

		// The screen is left before the answer, a reply or a throwing call: the wait dialog goes with it, the answer is dropped.
		for (boolean fails : new boolean[] { false, true }) {
			// worker is a one-element array so the anonymous Server can record its calling thread
			// from inside the override.
			Thread[] worker = new Thread[1];
			CountDownLatch left = new CountDownLatch(1);
			Global.Server = new Server("http://127.0.0.1:1/") {
				@Override
				public QueryWinData DoQueryWin(String lotteryID, int issueNum) {
					worker[0] = Thread.currentThread();
					try {
						// The call blocks until the test has destroyed the screen, so the answer
						// or the failure always comes after the screen is gone.
						left.await();
					} catch (InterruptedException e) {
						throw new IllegalStateException(e);
					}
					if (fails)
						throw new IllegalStateException("no network");
					return super.DoQueryWin(lotteryID, issueNum);
				}
			};
			ActivityController<LotteryHistory> h = Robolectric.buildActivity(LotteryHistory.class).setup();
			h.pause().stop().destroy();
			// Destroying the screen must close the wait dialog even while the call is still
			// blocked.
			assertFalse(waiting());
			AlertDialog shown = ShadowAlertDialog.getLatestAlertDialog();
			left.countDown();
			waitFor(() -> worker[0] != null);
			// join makes sure the call has ended, with an answer or a throw, before the checks.
			worker[0].join();
			waitFor(() -> true);
			// No toast and no new dialog appeared, so the late outcome was dropped in both cases.
			assertNull(ShadowToast.getTextOfLatestToast());
			assertSame(shown, ShadowAlertDialog.getLatestAlertDialog());
		}
	}

	@Test
	public void packageIsOrderedAfterLoginAndPaid() {
		SetBet s = setBetWithPick(6, 1);
		assertEquals("投注号码: 01,02,03,04,05,06|01", ((Button) s.findViewById(R.id.choose)).getText().toString());
		((Spinner) s.findViewById(R.id.type)).setSelection(1); // 季度套餐: 40 issues at 2 yuan
		s.findViewById(R.id.ok).performClick();
		IntentForResult pay = awaitPayment(s);
		assertTrue(Global.IsLogin);
		assertEquals("1001", Global.UserID);
		// 40 issues x 2 元 = 80 元, written as 8000 in twelve zero-padded digits.
		assertEquals("000000008000", pay.intent.getStringExtra("TXNAMOUNT"));
		assertEquals("双色球", pay.intent.getStringExtra("GOODSNAME"));
		assertEquals(MOBILE, pay.intent.getStringExtra("PRODUCTNO"));
		shadowOf(s).receiveResult(pay.intent, 0, null);
		assertEquals("购彩成功", ShadowToast.getTextOfLatestToast());
		shadowOf(s).receiveResult(pay.intent, Activity.RESULT_OK, null);
		assertEquals("购彩失败", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void packageRefusals() {
		SetBet s = Robolectric.buildActivity(SetBet.class).setup().get();
		s.findViewById(R.id.ok).performClick();
		assertEquals("请先选择号码", ShadowToast.getTextOfLatestToast().trim());

		// Five reds with one blue, then six reds with no blue; each picker stays open with its
		// toast.
		int[][] bad = { { 5, 1 }, { 6, 0 } };
		String[] toasts = { "只能选择6个红球", "只能选择1个篮球" };
		for (int i = 0; i < bad.length; i++) {
			s.findViewById(R.id.choose).performClick();
			Activity p = pick(shadowOf(s).getNextStartedActivityForResult().intent, bad[i][0], bad[i][1], "1");
			assertFalse(p.isFinishing());
			assertEquals(toasts[i], ShadowToast.getTextOfLatestToast());
		}

		Global.mobile = "13399999999"; // no account: login answers 4
		s = setBetWithPick(6, 1);
		s.findViewById(R.id.ok).performClick();
		SetBet unknown = s;
		// The login answer arrives off the main thread, so the test waits until some screen has
		// been started, which must be RegisterActivity.
		waitFor(() -> shadowOf(unknown).peekNextStartedActivityForResult() != null);
		assertEquals(RegisterActivity.class.getName(), shadowOf(s).getNextStartedActivityForResult().intent.getComponent().getClassName());
		assertFalse(Global.IsLogin);
	}

	@Test
	public void packageFailuresShowTheirMessage() {
		// No network: the login reply's own message.
		Global.mobile = MOBILE;
		SetBet s = setBetWithPick(6, 1);
		networkDown();
		s.findViewById(R.id.ok).performClick();
		waitFor(() -> "链接服务器失败".equals(message()));

		// The login call throws, then (login working) the bet call, then the bet call when logged in.
		boolean[] loginFails = { true };
		Global.Server = new Server(server.url()) {
			@Override
			public LoginData DoDxcheck(String partner, String mobile) {
				if (loginFails[0])
					throw new IllegalStateException("no network");
				return super.DoDxcheck(partner, mobile);
			}

			@Override
			public BetData DoSetBet(String user, String ball, int issues) {
				throw new IllegalStateException("no network");
			}
		};
		for (int i = 0; i < 3; i++) {
			// The dialog record is cleared each round, so message() sees only this round's dialog.
			ShadowAlertDialog.reset();
			s.findViewById(R.id.ok).performClick();
			waitFor(() -> "网络连接失败,请稍后再试".equals(message()));
			assertFalse(waiting());
			// IsLogin is false only after round 0, where the login itself threw; loginFails is
			// cleared after each round, so round 1 logs in and round 2 starts logged in.
			assertEquals(i > 0, Global.IsLogin);
			loginFails[0] = false;
		}
		// No bet call ever succeeded, so no payment screen was started.
		assertNull(shadowOf(s).getNextStartedActivityForResult());
	}
}
