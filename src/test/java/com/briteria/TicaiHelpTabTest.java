/*
 * Robolectric tests for where the rows of MainActivity's lists lead. Each test launches the screen
 * with its start extras and clicks a row with a real row view. It then reads the intent the screen
 * started, or the latest alert dialog. The help tab's rule rows pass fflag 3 or 4 to MyListView,
 * and those two modes are then checked on their own, together with the customer-service list's
 * phone and web intents.
 */
package com.briteria;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.widget.ListView;

import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/** MainActivity's 体彩 list and the 帮助 tab: where each row leads. */
@RunWith(RobolectricTestRunner.class)
public class TicaiHelpTabTest extends StubTest {

	static void click(ListView list, int position) {
		// Unlike performItemClick(null, ...), this passes the adapter's real row view and the row
		// id, so handlers that read the clicked view still work.
		list.performItemClick(list.getAdapter().getView(position, null, list), position, list.getItemIdAtPosition(position));
	}

	private static MainActivity launch() {
		Intent launch = new Intent().putExtra("PRODUCTNO", MOBILE).putExtra("LOCATION", "01").putExtra("SIG", "s");
		return Robolectric.buildActivity(MainActivity.class, launch).setup().get();
	}

	private static Intent next(Activity a) {
		// Each call consumes the oldest started intent not yet taken, so consecutive calls return
		// successive starts, or null when there are none.
		return shadowOf(a).getNextStartedActivity();
	}

	private static void assertDialog(String title, String message) {
		AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(title, shadowOf(d).getTitle().toString());
		assertEquals(message, shadowOf(d).getMessage().toString());
	}

	@Test
	public void ticaiRowsOpenDrawHistoryAndPackages() {
		MainActivity a = launch();
		ListView list = (ListView) a.findViewById(R.id.viewTab2);
		click(list, 0);
		assertEquals(LotteryHistory.class.getName(), next(a).getComponent().getClassName());
		click(list, 1);
		assertEquals(SetBet.class.getName(), next(a).getComponent().getClassName());
	}

	@Test
	public void helpTabRowsOpenRulesServiceAndHelpDialog() {
		MainActivity a = launch();
		// tab_host is a static field of MainActivity, set once the launched screen is set up.
		MainActivity.tab_host.setCurrentTab(3);
		// the tab's content is initJingCai's window
		ListView list = (ListView) MainActivity.tab_host.getCurrentView().findViewById(R.id.viewTab3);
		for (int row = 0; row < 2; row++) {
			click(list, row);
			Intent i = next(a);
			assertEquals(MyListView.class.getName(), i.getComponent().getClassName());
			// Row 0 passes fflag 3 and row 1 passes fflag 4, the two modes checked in
			// rulesRowsShowTheLotterysText.
			assertEquals(3 + row, i.getIntExtra("fflag", 0));
		}
		click(list, 2);
		assertEquals(MyListView_1.class.getName(), next(a).getComponent().getClassName());
		click(list, 3);
		assertDialog("提现帮助", a.getString(R.string.helpinfo));
	}

	@Test
	public void rulesRowsShowTheLotterysText() {
		String[] titles = { "玩法说明", "领奖说明" };
		for (int fflag = 3; fflag <= 4; fflag++) {
			MyListView v = Robolectric.buildActivity(MyListView.class, new Intent().putExtra("fflag", fflag)).setup().get();
			ListView list = (ListView) v.findViewById(R.id.list_Lottery);
			// Checks row 0 in mode 3 (玩法说明) and row 10 in mode 4 (领奖说明). In each case the dialog
			// text must start with that row's lottery name.
			int row = fflag == 3 ? 0 : 10;
			click(list, row);
			// The name comes from the adapter item's "txt" entry, the same key that holds 双色球 in
			// the lottery-type list.
			String name = (String) ((Map<?, ?>) list.getAdapter().getItem(row)).get("txt");
			AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
			assertEquals(titles[fflag - 3], shadowOf(d).getTitle().toString());
			assertTrue(shadowOf(d).getMessage().toString().startsWith(name));
		}
	}

	@Test
	public void customerServiceDialsAndOpensSite() {
		MyListView_1 v = Robolectric.buildActivity(MyListView_1.class).setup().get();
		ListView list = (ListView) v.findViewById(R.id.list_Lottery);
		click(list, 0);
		Intent call = next(v);
		// Only the action and the URI scheme are checked, not the number or the address.
		assertEquals(Intent.ACTION_CALL, call.getAction());
		assertEquals("tel", call.getData().getScheme());
		click(list, 1);
		Intent site = next(v);
		assertEquals(Intent.ACTION_VIEW, site.getAction());
		assertEquals("http", site.getData().getScheme());
	}
}
