/*
 * Robolectric tests for the two withdrawal screens. Both end in a C301 call, and the stub
 * subtracts that amount from the account's 200.00 bonus. yonghutixian is reached after a separate
 * login, and its fields are filled, then refused locally or submitted. yonghutixian_1 logs in by
 * itself on opening, waits for the bonus to show, and submits through a confirm dialog. The tests
 * read the stub's C010 reply afterwards to see the new bonus, and they count requests to prove
 * that refusals happen before any call.
 */
package com.briteria;

import static com.briteria.AccountScreens.calls;
import static com.briteria.AccountScreens.message;
import static com.briteria.AccountScreens.type;
import static com.briteria.BuyTicketTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;
import android.widget.Spinner;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** 奖金提现 (yonghutixian) and 翼支付返奖 (yonghutixian_1), both ending in C301. */
@RunWith(RobolectricTestRunner.class)
public class WithdrawalTest extends StubTest {

	/** yonghutixian after the 兑奖 tab's login, its bank spinner settled. */
	private yonghutixian bankForm() {
		AccountScreens.logIn();
		yonghutixian a = Robolectric.buildActivity(yonghutixian.class).setup().get();
		// One idle pass runs the work the screen posted while being set up, so the bank spinner
		// has its selection before the test reads it.
		shadowOf(Looper.getMainLooper()).idle();
		return a;
	}

	private static void fill(yonghutixian a, String amount) {
		type(a, R.id.realname, "广东");
		type(a, R.id.a1, "广州");
		type(a, R.id.password, "天河支行");
		type(a, R.id.a2, "6222020000000001");
		// The amount goes into the IDnum field; the other four fields get fixed bank details, so
		// only the amount varies between cases.
		type(a, R.id.IDnum, amount);
	}

	/** yonghutixian_1 once its own login has shown the bonus. */
	private yonghutixian_1 refundForm() {
		yonghutixian_1 a = Robolectric.buildActivity(yonghutixian_1.class).setup().get();
		// 200.00 is the data file account's bonus, so seeing it means the screen's login reply has
		// arrived and been shown.
		waitFor(() -> "200.00".equals(text(a.getWindow().getDecorView(), R.id.usernamee)));
		return a;
	}

	@Test
	public void bankWithdrawalIsSubmitted() {
		yonghutixian a = bankForm();
		assertEquals("招商银行", ((Spinner) a.findViewById(R.id.bank_type)).getSelectedItem());
		fill(a, "50");
		a.findViewById(R.id.register).performClick();
		waitFor(() -> "提交成功".equals(ShadowToast.getTextOfLatestToast()));
		assertTrue(a.isFinishing());
		// The stub takes the 50 from the bonus: 200.00 - 50 = 150.00.
		assertEquals("150.00", Global.Server.DoDxcheck(Global.partnercode, MOBILE).Bonus);
	}

	@Test
	public void bankWithdrawalRefusals() {
		yonghutixian a = bankForm();
		a.findViewById(R.id.register).performClick();
		assertEquals("输入信息不完整！", message());
		// A leading zero, a negative sign, a unit suffix and an amount above the 200.00 bonus must
		// each be refused with its own text.
		String[][] cases = { { "05", "错误的提现金额 ! " }, { "-50", "错误的提现金额 ! " }, { "5元", "提现金额不正确！" }, { "201", "余额不足 ! " } };
		for (String[] c : cases) {
			fill(a, c[0]);
			a.findViewById(R.id.register).performClick();
			assertEquals(c[0], c[1], message());
		}
		// calls() staying 0 proves that every refusal, the over-bonus one included, is decided on
		// the phone.
		assertEquals(0, calls());
	}

	@Test
	public void refundShowsNumberAndBonusThenSubmits() {
		yonghutixian_1 a = refundForm();
		assertEquals(MOBILE, text(a.getWindow().getDecorView(), R.id.username));
		type(a, R.id.IDnum, "20");
		a.findViewById(R.id.register).performClick();
		assertEquals("您的提现金额为：20元", message());
		// The neutral button of the confirmation dialog is the one that sends the request.
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
		waitFor(() -> "提交成功".equals(ShadowToast.getTextOfLatestToast()));
		assertTrue(a.isFinishing());
		// 200.00 - 20 = 180.00 after the stub's C301.
		assertEquals("180.00", Global.Server.DoDxcheck(Global.partnercode, MOBILE).Bonus);
	}

	@Test
	public void refundLoginFailureShowsAccountDialog() {
		// This number has no account in the stub data, so the screen's login fails.
		Global.mobile = "13399999999";
		Robolectric.buildActivity(yonghutixian_1.class).setup();
		// getItems stays null for a plain message dialog, so this waits for the list dialog that
		// offers the three choices.
		waitFor(() -> shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getItems() != null);
		assertEquals("[去注册翼支付账户, 已拥有翼支付账户, 放弃本次活动]",
				Arrays.toString(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getItems()));
	}

	@Test
	public void refundRefusals() {
		yonghutixian_1 a = refundForm();
		for (String amount : new String[] { "", "0", "05", "-20", "2x", "201" }) {
			type(a, R.id.IDnum, amount);
			a.findViewById(R.id.register).performClick();
			assertEquals(amount, "提现金额不正确！", message());
		}
		// All six amounts are refused locally; the one request is the login made when the screen
		// opens.
		assertEquals(1, calls()); // only the login on opening
	}
}
