/*
 * Covers reading one news item and paying an order with points. ViewNews takes the item id from
 * its intent and fills its fields once the stub server answers, or it toasts the server's message.
 * The points tests first place an order through LotteryList, which logs in and reaches the payment
 * screen. They then open Exchange, tap the points account and confirm. The result is read from the
 * toast, from whether Exchange finishes, and from the points left on the server.
 */
package com.briteria;

import static com.briteria.BuyTicketTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** ViewNews (C502) and Exchange, 积分购彩 (C110 with a pay type). */
@RunWith(RobolectricTestRunner.class)
public class NewsAndPointsTest extends StubTest {

	@Test
	public void newsItemShowsTitleDateAndText() {
		ViewNews v = Robolectric.buildActivity(ViewNews.class, new Intent().putExtra("id", "1")).setup().get();
		// The text arrives asynchronously, so the test waits for a non-empty title before
		// comparing.
		waitFor(() -> text(v, R.id.NewsTitle).length() > 0);
		assertEquals("双色球第20261210001期开奖公告", text(v, R.id.NewsTitle));
		assertEquals("2026-12-10", text(v, R.id.NewsDate));
		assertEquals("本期开奖号码为01 07 14 22 29 31，蓝球11。", text(v, R.id.NewsContent));
	}

	@Test
	public void unknownNewsIdShowsTheServersAnswer() {
		Robolectric.buildActivity(ViewNews.class, new Intent().putExtra("id", "99")).setup();
		waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
		assertEquals("该新闻不存在", ShadowToast.getTextOfLatestToast());
	}

	/** Builds a 双色球 order in LotteryList (reds with one blue, times scale) and submits it, which logs in. */
	private static void orderInLotteryList(int reds, String scale) {
		LotteryList l = Robolectric.buildActivity(LotteryList.class, new Intent().putExtra("LotteryType", 1)).setup().get();
		TicaiHelpTabTest.click((ListView) l.findViewById(R.id.list_Lottery), 0);
		IntentForResult picker = shadowOf(l).getNextStartedActivityForResult();
		// The picker must close itself once its balls are chosen, and its result is then handed
		// back to LotteryList by hand.
		assertTrue(DrawsAndPackagesTest.pick(picker.intent, reds, 1, scale).isFinishing());
		shadowOf(l).receiveResult(picker.intent, android.app.Activity.RESULT_OK, new Intent());
		l.findViewById(R.id.button_Submit).performClick();
		awaitPayment(l);
	}

	/** Opens Exchange, checks the row, taps it and confirms. */
	private static Exchange exchange() {
		Exchange e = Robolectric.buildActivity(Exchange.class).setup().get();
		ListView list = e.getListView();
		View row = list.getAdapter().getView(0, null, list);
		assertEquals("天翼积分账户", text(row, R.id.ItemTitle));
		assertEquals("积分剩余：1000.00", text(row, R.id.ItemText));
		// Clears any earlier toast so the wait below ends only on the exchange's own answer.
		ShadowToast.reset();
		TicaiHelpTabTest.click(list, 0);
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
		return e;
	}

	@Test
	public void pointsPayTheLastOrder() {
		orderInLotteryList(6, "1");
		Exchange e = exchange();
		assertEquals("兑换成功", ShadowToast.getTextOfLatestToast());
		assertTrue(e.isFinishing());
		// Six reds and one blue make one 2-yuan bet, which takes 1000.00 down to 998.00. The
		// balance is read back from the server through DoDxcheck.
		assertEquals("998.00", Global.Server.DoDxcheck(Global.partnercode, MOBILE).Balance);
	}

	@Test
	public void tooFewPointsAreRefused() {
		orderInLotteryList(8, "20"); // 28 bets x 20 x 2 = 1120 > 1000
		Exchange e = exchange();
		assertEquals("兑换遇到问题：积分余额不足", ShadowToast.getTextOfLatestToast());
		// Exchange stays open after a refusal.
		assertFalse(e.isFinishing());
	}
}
