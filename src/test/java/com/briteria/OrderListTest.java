/*
 * Follows a LotteryList order from 确认投注 to the payment screen, and covers editing its rows. If
 * Global.IsLogin is false, submitting first logs in the launch's mobile number and sends an
 * unknown number to RegisterActivity. Otherwise it places the order and starts the payment screen
 * for a result, and the result code decides the toast. Global.Server can be swapped for a subclass
 * whose calls fail a set number of times, to check which failures are retried, which reach the
 * user, and that the wait dialog always closes. Rows are edited through a long-press menu or a
 * delete icon.
 */
package com.briteria;

import static com.briteria.AccountScreens.message;
import static com.briteria.BuyTicketTest.assertRows;
import static com.briteria.BuyTicketTest.click;
import static com.briteria.BuyTicketTest.confirm;
import static com.briteria.BuyTicketTest.idle;
import static com.briteria.BuyTicketTest.openList;
import static com.briteria.BuyTicketTest.pick;
import static com.briteria.BuyTicketTest.row;
import static com.briteria.BuyTicketTest.startPicker;
import static com.briteria.BuyTicketTest.tap;
import static com.briteria.BuyTicketTest.text;
import static com.briteria.AccountScreens.waiting;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.briteria.Interface.LoginData;
import com.briteria.Interface.QueryOrderDataItem;
import com.briteria.Interface.ResultData;
import com.briteria.Interface.Server;
import com.briteria.Lottery.Lottery;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** The order list: 确认投注 → login → order → payment screen, and editing the rows. */
@RunWith(RobolectricTestRunner.class)
public class OrderListTest extends StubTest {

	/** A 双色球 list holding a hand-picked bet of 7 red + 1 blue (7 bets, 14 yuan), and a machine pick (1 bet). */
	static LotteryList listWithTwoBets() throws Exception {
		// Red taps are zero-based positions, so 0 to 6 are balls 01 to 07 and 15 is blue 16. Seven
		// reds give C(7,6) = 7 bets, or 14 yuan.
		LotteryList list = openList(1);
		Activity p = pick(list, 0);
		tap(p, R.id.red_balls, 0, 1, 2, 3, 4, 5, 6);
		tap(p, R.id.blue_balls, 15);
		confirm(list, p);
		p = pick(list, 1);
		click(p, R.id.red_auto);
		click(p, R.id.blue_auto);
		confirm(list, p);
		assertEquals("注数：1  倍数：1  金额：2", text(row(list, 1), R.id.info));
		return list;
	}

	/**
	 * Drains the queue of started activities until one of the given class turns up, so any intents
	 * ahead of it are consumed. It returns null once the queue is empty.
	 */
	static Intent started(LotteryList list, Class<?> activity) {
		for (Intent i; (i = shadowOf(list).getNextStartedActivity()) != null;)
			if (i.getComponent().getClassName().equals(activity.getName()))
				return i;
		return null;
	}

	@Test
	public void submitLogsInOrdersAndStartsPayment() throws Exception {
		// An unknown number is sent to RegisterActivity and no order is placed.
		Global.mobile = "13399999999";
		LotteryList unknown = listWithTwoBets();
		click(unknown, R.id.button_Submit);
		Intent[] register = new Intent[1];
		// The register screen starts after a background answer, so the test polls for it, and the
		// array lets the lambda pass the intent out.
		waitFor(() -> (register[0] = started(unknown, RegisterActivity.class)) != null);
		assertFalse(Global.IsLogin);
		// Drains every activity started for a result, and none of them may use request code 123.
		for (ShadowActivity.IntentForResult r; (r = shadowOf(unknown).getNextStartedActivityForResult()) != null;)
			assertNotEquals(123, r.requestCode);

		// The launch's number logs in (C010), the order goes out (C110), the payment screen starts.
		Global.mobile = MOBILE;
		LotteryList list = listWithTwoBets();
		click(list, R.id.button_Submit);
		Intent pay = awaitPayment(list).intent;
		Bundle x = pay.getExtras();
		assertTrue(Global.IsLogin);
		assertEquals("1001", Global.UserID);
		assertEquals("100009", x.getString("ORDERID"));
		// Both rows together cost 14 + 2 = 16 yuan, written as 1600 and padded to twelve digits.
		assertEquals("000000001600", x.getString("TXNAMOUNT"));
		assertEquals("000000001600", x.getString("RATING"));
		assertEquals("双色球", x.getString("GOODSNAME"));
		assertEquals("1", x.getString("GOODSCOUNT"));
		assertEquals(MOBILE, x.getString("PRODUCTNO"));
		assertEquals("1000001", x.getString("PARTNERID"));
		assertEquals("北京彩票服务中心", x.getString("PARTNERNAME"));
		assertEquals("01", x.getString("LOCATION"));
		// The partner id comes first, then fourteen digits, then the order id.
		assertTrue(x.getString("PARTNERORDERID").matches("1000001\\d{14}100009"));
		assertEquals(32, x.getString("SIG").length());
		List<String> placed = new ArrayList<>();
		// Reads the placed orders back from the stub server. The hand-picked row must be there
		// with its content, play type 1, scale 1 and 14.00.
		for (QueryOrderDataItem o : new Server(server.url()).DoQueryOrder("1001", "01", 2, 50, 1).Orders)
			placed.add(o.Content + "@" + o.PlayType + "@" + o.Scale + "@" + o.Money);
		assertTrue(placed.toString(), placed.contains("01,02,03,04,05,06,07|16@1@1@14.00"));

		// The payment screen's answer: 0 is success, anything else failure.
		shadowOf(list).receiveResult(pay, 0, null);
		assertEquals("购彩成功", ShadowToast.getTextOfLatestToast());
		// RESULT_OK is -1 on Android, so it falls on the failure side.
		shadowOf(list).receiveResult(pay, Activity.RESULT_OK, null);
		assertEquals("购彩失败", ShadowToast.getTextOfLatestToast());

		// Already logged in, a second submit orders straight away.
		click(list, R.id.button_Submit);
		// Order ids continue from 100009, so a second order placed without a new login gets
		// 100010.
		assertEquals("100010", awaitPayment(list).intent.getExtras().getString("ORDERID"));
	}

	@Test
	public void failedCallsAreRetriedOrReported() throws Exception {
		AtomicInteger loginFails = new AtomicInteger(), orderFails = new AtomicInteger();
		// Each override throws while its counter is positive and decrements on every call. Setting
		// a counter to n therefore fails the next n calls and lets the rest through.
		Global.Server = new Server(server.url()) {
			@Override
			public LoginData DoDxcheck(String partner, String mobile) {
				if (loginFails.getAndDecrement() > 0)
					throw new IllegalStateException("no network");
				return super.DoDxcheck(partner, mobile);
			}

			@Override
			public ResultData DoBetForPayment(String user, String lottery, int lotteryID) {
				if (orderFails.getAndDecrement() > 0)
					throw new IllegalStateException("no network");
				return super.DoBetForPayment(user, lottery, lotteryID);
			}
		};
		LotteryList list = listWithTwoBets();
		String[] messages = { "未正确获取手机号码，请重新进入手机购彩应用", null, null, "网络连接失败,请稍后再试", "网络连接失败,请稍后再试" };
		// Read together with the messages: three failed logins are reported, while one is retried.
		// When logged in, one failed order is retried and two are reported. Right after a fresh
		// login, even one failed order is reported.
		int[][] fails = { { 3, 0 }, { 1, 0 }, { 0, 1 }, { 0, 2 }, { 0, 1 } }; // failed login / order calls in turn; the last after a fresh login
		for (int i = 0; i < fails.length; i++) {
			if (i == 4)
				Global.IsLogin = false;
			loginFails.set(fails[i][0]);
			orderFails.set(fails[i][1]);
			// Forgets earlier dialogs, so the message check sees only one shown in this round.
			ShadowAlertDialog.reset();
			click(list, R.id.button_Submit);
			if (messages[i] == null) {
				awaitPayment(list);
			} else {
				String m = messages[i];
				waitFor(() -> m.equals(message()));
			}
			// Whatever the outcome, the wait dialog must be gone.
			assertFalse(waiting());
		}
	}

	/** Long-presses a row and picks an item of its context menu; false when no menu opens. */
	static boolean contextMenu(LotteryList list, int row, String item) {
		// Resets first so that a dialog from earlier is not taken for this row's menu.
		ShadowAlertDialog.reset();
		ListView rows = list.findViewById(R.id.list_Lottery);
		rows.showContextMenuForChild(row(list, row));
		AlertDialog menu = ShadowAlertDialog.getLatestAlertDialog();
		if (menu == null)
			return false;
		// A ProgressDialog is also an AlertDialog, so it is ruled out as the menu.
		assertFalse(menu instanceof ProgressDialog);
		assertEquals("修改", String.valueOf(menu.getListView().getAdapter().getItem(0)));
		assertEquals("删除", String.valueOf(menu.getListView().getAdapter().getItem(1)));
		shadowOf(menu).clickOnItem(item.equals("修改") ? 0 : 1);
		idle();
		return true;
	}

	@Test
	public void editDeleteAndEmptySubmit() throws Exception {
		LotteryList list = openList(1);
		click(list, R.id.button_Submit);
		assertEquals("请先选择彩票", ShadowToast.getTextOfLatestToast());
		assertFalse(contextMenu(list, 0, "修改")); // an empty row has no menu

		list = listWithTwoBets();
		Lottery first = (Lottery) ((ListView) list.findViewById(R.id.list_Lottery)).getAdapter().getItem(0);

		// 修改 reopens the picker on that bet, with its balls still picked.
		assertTrue(contextMenu(list, 0, "修改"));
		// 修改 hands the picker the row's own Lottery object through Lottery.Current.
		assertSame(first, Lottery.Current);
		Activity p = startPicker(list);
		// Adding ball 08 makes eight reds: C(8,6) = 28 bets, or 56 yuan. The machine pick below
		// keeps its title unchanged.
		tap(p, R.id.red_balls, 7);
		confirm(list, p);
		String second = text(row(list, 1), R.id.title);
		assertRows(list, "[直选]01,02,03,04,05,06,07,08|16 / 注数：28  倍数：1  金额：56",
				second + " / 注数：1  倍数：1  金额：2");

		// 删除 empties the row and the rows below move up.
		assertTrue(contextMenu(list, 0, "删除"));
		assertRows(list, second + " / 注数：1  倍数：1  金额：2");

		// The delete icon does the same.
		assertTrue(row(list, 0).findViewById(R.id.simple_item_2).performClick());
		idle();
		assertRows(list);
		// With no bet left, the row's delete icon is hidden.
		assertEquals(View.GONE, row(list, 0).findViewById(R.id.simple_item_2).getVisibility());
		click(list, R.id.button_Submit);
		assertEquals("请先选择彩票", ShadowToast.getTextOfLatestToast());
		// The empty submit started no picker and no payment screen.
		assertNull(shadowOf(list).getNextStartedActivityForResult());
	}
}
