/*
 * Opening PersonalCentre logs in straight away with Global.mobile and shows the outcome. A known
 * number gets a toast and filled Global fields. When the login request cannot be built, a message
 * appears and the wait dialog closes. An unknown number goes to RegisterActivity. Once logged in,
 * each of the four rows starts its own screen, and the first two share one activity told apart by
 * the fflag extra.
 */
package com.briteria;

import static com.briteria.AccountScreens.message;
import static com.briteria.AccountScreens.waiting;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;

import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** The 兑奖 tab: logs in on opening, then its four rows open their screens. */
@RunWith(RobolectricTestRunner.class)
public class PersonalCentreTest extends StubTest {

	@Test
	public void knownNumberLogsInAndRowsOpenTheirScreens() {
		PersonalCentre a = Robolectric.buildActivity(PersonalCentre.class).setup().get();
		// The login runs in the background, so the test waits on the flag it sets.
		waitFor(() -> Global.IsLogin);
		assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
		assertEquals("1001", Global.UserID);
		assertEquals("200.00", Global.Bonus);

		ListView list = (ListView) a.findViewById(R.id.list_personal);
		String[] labels = { "投注记录", "中奖查询", "奖金提现", "翼支付返奖" };
		Class<?>[] screens = { LotteryRedcords_1.class, LotteryRedcords_1.class, yonghutixian.class, yonghutixian_1.class };
		for (int i = 0; i < 4; i++) {
			assertEquals(labels[i], ((Map<?, ?>) list.getAdapter().getItem(i)).get("txt"));
			list.performItemClick(null, i, 0);
			Intent next = shadowOf(a).getNextStartedActivity();
			assertEquals(screens[i].getName(), next.getComponent().getClassName());
			// fflag is 1 for 投注记录 and 2 for 中奖查询, the two rows that share LotteryRedcords_1.
			if (i < 2)
				assertEquals(i + 1, next.getIntExtra("fflag", 0));
		}
	}

	@Test
	public void failedLoginClosesTheWaitDialogAndSaysSo() {
		Global.mobile = null; // started without PRODUCTNO: building the login request throws
		PersonalCentre a = Robolectric.buildActivity(PersonalCentre.class).setup().get();
		// Opening shows a shorter message than the one that a row click produces below.
		waitFor(() -> "网络连接失败,请稍后".equals(message()));
		assertFalse(waiting());
		ShadowAlertDialog.getLatestAlertDialog().cancel();
		((ListView) a.findViewById(R.id.list_personal)).performItemClick(null, 0, 0);
		// A row click while logged out tries the login again, fails the same way, and reports it
		// with the longer text.
		waitFor(() -> "网络连接失败,请稍后再试".equals(message()));
		assertFalse(waiting());
		assertFalse(Global.IsLogin);
	}

	@Test
	public void unknownNumberIsSentToRegister() {
		Global.mobile = "13399999999";
		PersonalCentre a = Robolectric.buildActivity(PersonalCentre.class).setup().get();
		waitFor(() -> shadowOf(a).peekNextStartedActivity() != null);
		assertEquals(RegisterActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
		assertFalse(Global.IsLogin);
	}
}
