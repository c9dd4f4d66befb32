/*
 * Robolectric tests for the bet-record and winnings screens, run against the stub server after a
 * login. Each test builds a LotteryRedcords_1, LotteryRecords or MyListView screen with its intent
 * extras and waits until the Lottery_Records list has an adapter. It then pages with the syy and
 * xyy buttons, expecting a toast at either end and a fresh adapter otherwise. Some tests swap
 * Global.Server for a subclass that records, for each C202 query, whether it ran on the main
 * looper. The swap must happen before a screen is built so that its first query is counted.
 */
package com.briteria;

import static com.briteria.AccountScreens.message;
import static com.briteria.AccountScreens.row;
import static com.briteria.AccountScreens.waiting;
import static com.briteria.BuyTicketTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;

import com.briteria.Interface.QueryOrderData;
import com.briteria.Interface.Server;

import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** 投注记录 / 中奖查询: LotteryRedcords_1 over all lotteries, 选择彩种 → MyListView → LotteryRecords. */
@RunWith(RobolectricTestRunner.class)
public class RecordsTest extends StubTest {

	/**
	 * JUnit 4 runs the inherited resetState before this method, so the login always meets freshly
	 * reloaded stub data and a plain Global.Server.
	 */
	@Before
	public void logIn() {
		AccountScreens.logIn();
	}

	/**
	 * Returns only once the screen has set an adapter on the list, which the tests take as the
	 * first page having been shown.
	 */
	private static ListView loaded(Activity a) {
		ListView list = (ListView) a.findViewById(R.id.Lottery_Records);
		waitFor(() -> list.getAdapter() != null);
		return list;
	}

	/** Taps a paging button; with no toast expected, waits for the page to be shown. */
	private static void click(Activity a, int id, String toast) {
		ListView list = (ListView) a.findViewById(R.id.Lottery_Records);
		// The adapter before the click is kept so a new page can be recognised by identity: a
		// screen that refilled the same adapter object would make the wait time out after 10
		// seconds.
		Object before = list.getAdapter();
		// The toast is read straight after the click, without running the looper, so a toast at
		// the first or last page must be shown from within the click handler itself.
		a.findViewById(id).performClick();
		if (toast != null)
			assertEquals(toast, ShadowToast.getTextOfLatestToast());
		else
			waitFor(() -> list.getAdapter() != before);
	}

	/** Points the app at the stub through a client that notes, for each C202 query, whether it ran on the UI thread. */
	private static List<Boolean> queriesOnUiThread() {
		// A copy-on-write list, because entries are added from the app's worker threads while the
		// test thread reads it.
		List<Boolean> onUi = new CopyOnWriteArrayList<>();
		Global.Server = new Server(server.url()) {
			@Override
			public QueryOrderData DoQueryOrder(String user, String lottery, int type, int size, int page) {
				// On a worker thread without a looper, myLooper() gives null, so the entry is
				// false; it is true only for a call made on the main thread.
				onUi.add(Looper.myLooper() == Looper.getMainLooper());
				return super.DoQueryOrder(user, lottery, type, size, page);
			}
		};
		return onUi;
	}

	@Test
	public void winningsListAllLotteriesFiveAPage() {
		List<Boolean> onUi = queriesOnUiThread();
		// fflag 2 opens the winnings view, titled 中奖查询 as asserted below.
		LotteryRedcords_1 a = Robolectric.buildActivity(LotteryRedcords_1.class, new Intent().putExtra("fflag", 2)).setup().get();
		ListView list = loaded(a);
		assertEquals("  中奖查询", text(a.getWindow().getDecorView(), R.id.title));
		// The stub sorts bets newest first by time and then by order id, so row 0 is the newest
		// winning bet over all lotteries.
		assertEquals(5, list.getAdapter().getCount());
		assertEquals("5 | 彩种：时时彩 期号：20261213070  倍数：1  金额：2.00   中奖金额：10.00  玩法: 一星", row(list, 0));
		assertTrue(row(list, 1), row(list, 1).contains("彩种：十一运夺金"));

		click(a, R.id.syy, "已到首页");
		// Page 1 holds 5 rows and page 2 holds 3, so there are eight matches: with the stub's
		// paging that gives (8 + 5 - 1) / 5 = 2 pages.
		click(a, R.id.xyy, null);
		assertEquals(3, list.getAdapter().getCount());
		assertEquals("01,05,12,18,25,30|09 | 彩种：双色球 期号：20261201001  倍数：1  金额：2.00   中奖金额：5.00  玩法: 直选", row(list, 2));
		click(a, R.id.xyy, "已到尾页");
		click(a, R.id.syy, null);
		assertEquals(5, list.getAdapter().getCount());
		// Exactly three queries: the first load, xyy and syy. The two end-of-list taps made no
		// C202 call, and none of the three calls ran on the UI thread.
		assertEquals("[false, false, false]", onUi.toString());
	}

	@Test
	public void openBetsKeepTheirWordsWhenRedrawnAndPage() {
		// Six open 时时彩 bets, the first 大小单双 (9900): two pages of five.
		assertEquals(0, Global.Server.DoBetForPayment(Global.UserID, "1,4@9900@1@2" + "%5E5@9910@1@2".repeat(5), 11).ReturnCode);
		// The recorder is installed after the bets are placed and before either screen exists, so
		// it counts only the screens' own queries.
		List<Boolean> onUi = queriesOnUiThread();
		LotteryRedcords_1 all = Robolectric.buildActivity(LotteryRedcords_1.class, new Intent().putExtra("fflag", 1)).setup().get();
		LotteryRecords one = Robolectric.buildActivity(LotteryRecords.class, new Intent().putExtra("flag", 1).putExtra("flagg", 9)).setup().get();
		// The same checks run on the all-lotteries screen and on the single-lottery screen, each
		// with its own list.
		for (Activity a : new Activity[] { all, one }) {
			ListView list = loaded(a);
			// Row 0 is read twice, so a second rendering of the same position must give the same
			// words as the first.
			for (int draw = 0; draw < 2; draw++)
				assertTrue(row(list, 0), row(list, 0).startsWith("小,双 | 彩种：时时彩") && row(list, 0).endsWith("玩法: 大小单双"));
			// Six open bets at five a page: page 1 has 5 and page 2 the remaining 1.
			assertEquals(5, list.getAdapter().getCount());
			click(a, R.id.xyy, null);
			assertEquals(1, list.getAdapter().getCount());
			click(a, R.id.syy, null);
			assertEquals(5, list.getAdapter().getCount());
		}
		// Six queries, three per screen (load, next, previous), all off the UI thread.
		assertEquals("[false, false, false, false, false, false]", onUi.toString());
	}

	@Test
	public void failedQueryShowsDialog() {
		// Every C202 call throws, so both screens' failure path is exercised without touching the
		// network.
		Global.Server = new Server(server.url()) {
			@Override
			public QueryOrderData DoQueryOrder(String user, String lottery, int type, int size, int page) {
				throw new IllegalStateException("no network");
			}
		};
		Robolectric.buildActivity(LotteryRedcords_1.class, new Intent().putExtra("fflag", 2)).setup();
		waitFor(() -> "网络连接失败,请稍后".equals(message()));
		assertFalse(waiting());
		// Clears Robolectric's record of the last dialog, so the second wait cannot be satisfied
		// by the first screen's dialog.
		ShadowAlertDialog.reset();
		Robolectric.buildActivity(LotteryRecords.class, new Intent().putExtra("flag", 2)).setup();
		waitFor(() -> "网络连接失败,请稍后".equals(message()));
		assertFalse(waiting());
	}

	@Test
	public void historyWithoutOpenBetsShowsDialog() {
		// After the reset, this account has no open bets, so the 投注记录 view shows the empty-history
		// dialog instead of a list.
		LotteryRedcords_1 a = Robolectric.buildActivity(LotteryRedcords_1.class, new Intent().putExtra("fflag", 1)).setup().get();
		waitFor(() -> "您目前没有投注记录,请返回。".equals(message()));
		assertEquals("  投注记录", text(a.getWindow().getDecorView(), R.id.title));
		// The negative button of that dialog must close the screen; waitFor polls isFinishing
		// until it does.
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		waitFor(a::isFinishing);
	}

	@Test
	public void historyListsABetStillOpen() {
		// A bet placed now goes into the issue currently on sale, which the stub treats as open
		// until that issue's close time.
		assertEquals(0, Global.Server.DoBetForPayment(Global.UserID, "1,2,3@1@1@2", 5).ReturnCode);
		LotteryRedcords_1 a = Robolectric.buildActivity(LotteryRedcords_1.class, new Intent().putExtra("fflag", 1)).setup().get();
		ListView list = loaded(a);
		assertEquals(1, list.getAdapter().getCount());
		assertTrue(row(list, 0), row(list, 0).startsWith("1,2,3 | 彩种：3D"));
	}

	@Test
	public void selectTypeListsOneLottery() {
		LotteryRedcords_1 a = Robolectric.buildActivity(LotteryRedcords_1.class, new Intent().putExtra("fflag", 2)).setup().get();
		loaded(a);
		a.findViewById(R.id.select_type).performClick();
		Intent toTypes = shadowOf(a).getNextStartedActivity();
		assertEquals(MyListView.class.getName(), toTypes.getComponent().getClassName());
		// MyListView must receive the same fflag so that the screen it opens keeps the winnings
		// view and its title.
		assertEquals(2, toTypes.getIntExtra("fflag", 0));

		MyListView types = Robolectric.buildActivity(MyListView.class, toTypes).setup().get();
		assertEquals("  中奖查询", text(types.getWindow().getDecorView(), R.id.title));
		ListView lotteries = (ListView) types.findViewById(R.id.list_Lottery);
		assertEquals(11, lotteries.getAdapter().getCount());
		assertEquals("双色球", ((Map<?, ?>) lotteries.getAdapter().getItem(0)).get("txt"));
		// A null row view and id 0 are passed, so the item handler must work from the position
		// alone.
		lotteries.performItemClick(null, 0, 0);
		Intent toRecords = shadowOf(types).getNextStartedActivity();
		assertEquals(LotteryRecords.class.getName(), toRecords.getComponent().getClassName());

		LotteryRecords r = Robolectric.buildActivity(LotteryRecords.class, toRecords).setup().get();
		ListView list = loaded(r);
		assertEquals("  中奖查询", text(r.getWindow().getDecorView(), R.id.title));
		assertEquals(3, list.getAdapter().getCount());
		for (int i = 0; i < 3; i++)
			assertTrue(row(list, i), row(list, i).contains("彩种：双色球"));
		// All three 双色球 rows fit on one page, so both directions hit an end and only toasts are
		// expected, with no query.
		click(r, R.id.syy, "已到首页");
		click(r, R.id.xyy, "已到尾页");
	}
}
