/*
 * Drives LoginActivity and ShowBalance under Robolectric against the stub server that StubTest
 * provides. The logIn helper fills in the form, sets both remember boxes the same way, submits,
 * and blocks until a toast appears, because every login outcome ends in one and the answer arrives
 * asynchronously. Tests then check the shared Global fields, the requests the server recorded, and
 * a second, freshly built LoginActivity that shows what was remembered.
 */
package com.briteria;

import static com.briteria.AccountScreens.type;
import static com.briteria.BuyTicketTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.CheckBox;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** LoginActivity (name and password, C002) and ShowBalance. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest extends StubTest {

	/**
	 * Both remember boxes take the same flag, so a test either saves nothing or saves both the
	 * name and the password.
	 */
	private static LoginActivity logIn(String name, String password, boolean remember) {
		LoginActivity a = Robolectric.buildActivity(LoginActivity.class).setup().get();
		type(a, R.id.username, name);
		type(a, R.id.password, password);
		((CheckBox) a.findViewById(R.id.savename)).setChecked(remember);
		((CheckBox) a.findViewById(R.id.savepass)).setChecked(remember);
		a.findViewById(R.id.loginpage_loginbutton).performClick();
		// Waits for any toast, not a particular one, so each caller asserts the text itself.
		waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
		return a;
	}

	@Test
	public void loginKeepsTickedNameAndPassword() {
		LoginActivity a = logIn("testuser", "123456", true);
		assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
		assertTrue(Global.IsLogin);
		assertEquals("1001", Global.UserID);
		assertEquals("1000.00", Global.Balance);
		assertTrue(a.isFinishing());
		// the password travels in the POST body, not in the request line that servers and proxies log
		assertEquals("[POST /cgi-bin/zcb_client.cgi?OperateID=C002&UserName=testuser]", server.requests().toString());

		// A new LoginActivity, built after the first one has finished, must refill both fields and
		// tick both boxes from what the ticked login stored.
		View again = Robolectric.buildActivity(LoginActivity.class).setup().get().getWindow().getDecorView();
		assertEquals("testuser", text(again, R.id.username));
		assertEquals("123456", text(again, R.id.password));
		assertTrue(((CheckBox) again.findViewById(R.id.savename)).isChecked());
		assertTrue(((CheckBox) again.findViewById(R.id.savepass)).isChecked());
	}

	@Test
	public void wrongPasswordShowsTheProblem() {
		// Both boxes are unticked here, so nothing from this attempt is meant to be remembered.
		LoginActivity a = logIn("testuser", "654321", false);
		assertEquals("登录遇到问题：用户名或密码错误", ShadowToast.getTextOfLatestToast());
		assertFalse(Global.IsLogin);
		// The screen stays open so the user can correct the password and try again.
		assertFalse(a.isFinishing());
	}

	@Test
	public void registerButtonOpensRegister() {
		LoginActivity a = Robolectric.buildActivity(LoginActivity.class).setup().get();
		a.findViewById(R.id.loginpage_registerbutton).performClick();
		assertEquals(RegisterActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
		assertTrue(a.isFinishing());
	}

	@Test
	public void showBalanceShowsWhatLoginHeld() {
		AccountScreens.logIn();
		View v = Robolectric.buildActivity(ShowBalance.class).setup().get().getWindow().getDecorView();
		assertEquals("  帐户余额", text(v, R.id.title));
		// The balance is shown as 1000, without the two decimals that the bonus keeps.
		assertEquals("1000", text(v, R.id.balance));
		assertEquals("200.00", text(v, R.id.bonus));
	}
}
