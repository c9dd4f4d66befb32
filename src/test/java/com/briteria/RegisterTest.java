/*
 * Robolectric tests for RegisterActivity, which submits a real name and ID number for the number
 * in Global.mobile. A successful submission must log the app in with the account the stub creates.
 * The stub's refusal codes must be shown as the app's own texts, a request that cannot be built
 * must close the wait dialog, and empty or short input must be refused before any server call. The
 * terms button shows a dialog.
 */
package com.briteria;

import static com.briteria.AccountScreens.calls;
import static com.briteria.AccountScreens.message;
import static com.briteria.AccountScreens.type;
import static com.briteria.AccountScreens.waiting;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** RegisterActivity: 补充信息 (real name, ID number) → C011 with the mobile number. */
@RunWith(RobolectricTestRunner.class)
public class RegisterTest extends StubTest {
	/**
	 * Absent from the stub data, so registering it succeeds and the stub gives it the highest
	 * existing user id plus one.
	 */
	static final String NEW_MOBILE = "13399999999";

	private static void submit(RegisterActivity a, String name, String id, String toast) {
		type(a, R.id.realname, name);
		type(a, R.id.IDnum, id);
		a.findViewById(R.id.register).performClick();
		// A missing toast gives null, and the equals check on null is false, so the wait continues
		// until the expected toast appears or the 10 seconds run out.
		waitFor(() -> toast.equals(ShadowToast.getTextOfLatestToast()));
	}

	@Test
	public void newNumberRegistersAndIsLoggedIn() {
		Global.mobile = NEW_MOBILE;
		RegisterActivity a = Robolectric.buildActivity(RegisterActivity.class).setup().get();
		submit(a, "李四", "110101199202022345", "注册成功");
		assertTrue(Global.IsLogin);
		// The stub's C011 opens accounts with id max + 1 and zero balance and bonus, hence "1002"
		// and "0.00".
		assertEquals("1002", Global.UserID);
		assertEquals("0.00", Global.Bonus);
		assertTrue(a.isFinishing());
		// C010 returns code 0 for the new number only if the stub really stored the account.
		assertEquals(0, Global.Server.DoDxcheck(Global.partnercode, NEW_MOBILE).ReturnCode);
	}

	@Test
	public void serverRefusalsShowTheirTexts() {
		RegisterActivity a = Robolectric.buildActivity(RegisterActivity.class).setup().get();
		// Global.mobile is still MOBILE from resetState, which already has an account in the stub
		// data.
		submit(a, "李四", "110101199202022345", "该用户名已存在,不可以注册"); // 1: MOBILE has an account
		Global.mobile = NEW_MOBILE;
		// A final Y fails the stub's ID pattern (15 digits, or 17 digits then a digit or X), while
		// its length of 18 passes the screen's own check.
		submit(a, "李四", "11010119920202234Y", "请输入正确的身份证号码"); // 5
		submit(a, "李四", "110101199001011234", "该身份号码已存在"); // 6: 张三's ID
		assertFalse(Global.IsLogin);
	}

	@Test
	public void failedRequestClosesTheWaitDialog() {
		Global.mobile = null; // started without PRODUCTNO: building the request throws
		RegisterActivity a = Robolectric.buildActivity(RegisterActivity.class).setup().get();
		type(a, R.id.realname, "李四");
		type(a, R.id.IDnum, "110101199202022345");
		a.findViewById(R.id.register).performClick();
		waitFor(() -> "网络连接失败,请稍后再试".equals(message()));
		assertFalse(waiting());
	}

	@Test
	public void refusalsBeforeAnyCallAndTerms() {
		RegisterActivity a = Robolectric.buildActivity(RegisterActivity.class).setup().get();
		// The third ID has 16 digits: it is neither 15 nor 18, so the screen refuses it locally.
		String[][] cases = { { "李四", "", "请输入身份证号码！" }, { "", "110101199202022345", "请输入真实姓名！" },
				{ "李四", "1101011992020223", "身份证号码不正确！" } };
		for (String[] c : cases) {
			type(a, R.id.realname, c[0]);
			type(a, R.id.IDnum, c[1]);
			a.findViewById(R.id.register).performClick();
			assertEquals(c[2], message());
		}
		// No request may have been made for any of the three refusals.
		assertEquals(0, calls());

		a.findViewById(R.id.impunity).performClick();
		assertEquals("免责条款", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
		assertEquals(a.getString(R.string.impunity), message());
	}
}
