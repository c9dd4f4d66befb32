/*
 * Launches MainActivity with a product number, a location and a signature, then checks what it
 * builds. This covers the title, the four tabs with the activity each one hosts, the item counts
 * of its grid and lists, and the product number copied into Global.mobile. The second list's rows
 * are clicked to see which screen each opens. A launch without these extras must show a dialog
 * instead.
 */
package com.briteria;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TabHost;
import android.widget.TextView;

import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest extends StubTest {

	@Test
	public void startShowsTitleTabsAndLists() {
		Intent launch = new Intent().putExtra("PRODUCTNO", MOBILE).putExtra("LOCATION", "01").putExtra("SIG", "s");
		MainActivity a = Robolectric.buildActivity(MainActivity.class, launch).setup().get();
		assertEquals("  手机购彩", ((TextView) a.findViewById(R.id.title)).getText().toString());
		String[] labels = { "福彩", "体彩", "兑奖", "帮助" };
		Class<?>[] tabs = { initXuanCai.class, initHeMai.class, PersonalCentre.class, initJingCai.class };
		for (int i = 0; i < 4; i++) {
			// tab_host is static, so it is read from the class after setup, and each tab is
			// selected before its spec is read back.
			MainActivity.tab_host.setCurrentTab(i);
			TabHost.TabSpec spec = shadowOf(MainActivity.tab_host).getCurrentTabSpec();
			assertEquals(labels[i], shadowOf(spec).getIndicatorLabel());
			assertEquals(tabs[i].getName(), shadowOf(spec).getContentAsIntent().getComponent().getClassName());
		}
		assertEquals(5, ((GridView) a.findViewById(R.id.viewTab1)).getAdapter().getCount());
		assertEquals(2, ((ListView) a.findViewById(R.id.viewTab2)).getAdapter().getCount());
		assertEquals(4, ((ListView) a.findViewById(R.id.viewTab3)).getAdapter().getCount());
		assertEquals(MOBILE, Global.mobile);

		// The second tab's rows: 开奖公告 opens LotteryHistory, 套餐服务 SetBet.
		ListView tab2 = (ListView) a.findViewById(R.id.viewTab2);
		String[] rows = { "开奖公告", "套餐服务" };
		Class<?>[] opens = { LotteryHistory.class, SetBet.class };
		for (int i = 0; i < 2; i++) {
			assertEquals(rows[i], ((Map<?, ?>) tab2.getAdapter().getItem(i)).get("txt"));
			// The click passes only a position with a null row view, so the list's listener is
			// expected to work from the position alone.
			tab2.performItemClick(null, i, i);
			assertEquals(opens[i].getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
		}
	}

	@Test
	public void withoutProductNoShowsDialog() {
		// An empty intent carries no PRODUCTNO, and that must end in an alert instead of the
		// normal screen.
		Robolectric.buildActivity(MainActivity.class, new Intent()).setup();
		assertNotNull(ShadowAlertDialog.getLatestAlertDialog());
		assertEquals("未正确获取用户信息，请重新进入手机购彩应用",
				shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
	}
}
