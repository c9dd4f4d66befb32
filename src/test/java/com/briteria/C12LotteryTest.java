/*
 * Tests 胜负彩, from the tile in initHeMai through C12_Lottery's pick, confirm and payment request,
 * and also tests Lottery12's counting on its own. open() waits both for the startup login to set
 * Global.IsLogin and for the games layout to appear, because both depend on server answers.
 * withData runs a body against a second stub server built from an edited copy of the data file,
 * swapping Global.Server and restoring it in a finally.
 */
package com.briteria;

import static com.briteria.AccountScreens.waiting;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.briteria.Interface.Server;
import com.briteria.Lottery.Lottery12;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.function.UnaryOperator;
import java.util.stream.Collectors;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stub.LotteryServer;

/** 胜负彩: the 体彩 tile, C12_Lottery's pick / confirm / order path, and Lottery12's rules. */
@RunWith(RobolectricTestRunner.class)
public class C12LotteryTest extends StubTest {

	@Test
	public void seventhTileOpensC12LotteryWithType12() {
		initHeMai a = Robolectric.buildActivity(initHeMai.class).setup().get();
		GridView grid = (GridView) a.findViewById(R.id.viewTab888);
		assertEquals(7, grid.getAdapter().getCount());
		assertEquals("胜负彩", ((Map<?, ?>) grid.getAdapter().getItem(6)).get("txt"));
		// Position 6 is the seventh tile; the click passes no view, and the intent it started is
		// read back from the shadow.
		grid.performItemClick(null, 6, 6);
		Intent started = shadowOf(a).getNextStartedActivity();
		assertEquals(C12_Lottery.class.getName(), started.getComponent().getClassName());
		assertEquals(12, started.getIntExtra("LotteryType", 0));
	}

	/** Opens C12_Lottery as the tile does and waits for the issue's rows and the login. */
	private static C12_Lottery open() {
		C12_Lottery a = Robolectric.buildActivity(C12_Lottery.class, new Intent().putExtra("LotteryType", 12)).setup().get();
		waitFor(() -> Global.IsLogin && a.findViewById(R.id.games) != null);
		return a;
	}

	/** Picks 3 / 1 / 0 in turn on the first n rows. */
	private static void pick(C12_Lottery a, int n) {
		LinearLayout games = (LinearLayout) a.findViewById(R.id.games);
		int[] buttons = { R.id.but1, R.id.but2, R.id.but3 };
		for (int i = 0; i < n; i++)
			games.getChildAt(i).findViewById(buttons[i % 3]).performClick();
	}

	@Test
	public void fullPickIsOrderedAndReachesPayment() {
		C12_Lottery a = open();
		LinearLayout games = (LinearLayout) a.findViewById(R.id.games);
		// Fourteen rows, one per match of the issue.
		assertEquals(14, games.getChildCount());
		View row = games.getChildAt(0);
		assertEquals("英超", ((TextView) row.findViewById(R.id.match)).getText().toString());
		assertEquals("曼城 VS 利物浦", ((TextView) row.findViewById(R.id.team)).getText().toString());
		assertTrue(((TextView) row.findViewById(R.id.time)).getText().toString().matches("开赛时间: \\d\\d-\\d\\d 20:30"));
		assertEquals("平均指数: 2.10  3.20  3.50", ((TextView) row.findViewById(R.id.odds)).getText().toString());
		assertEquals(R.drawable.g27, shadowOf(((ImageView) row.findViewById(R.id.matchImg)).getDrawable()).getCreatedFromResId());

		pick(a, 14);
		assertEquals(R.drawable.ball_ry, shadowOf(row.findViewById(R.id.but1).getBackground()).getCreatedFromResId());
		a.findViewById(R.id.add).performClick();
		AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
		// One pick on each of the 14 rows is a single bet of 2 元.
		assertEquals("您本次投注选择了1注。\n2元。", shadowOf(confirm).getMessage().toString());
		confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();

		IntentForResult pay = awaitPayment(a);
		Bundle extras = pay.intent.getExtras();
		assertEquals("100009", extras.getString("ORDERID"));
		// The amount is twelve zero-padded digits, with 2 元 written as 200.
		assertEquals("000000000200", extras.getString("TXNAMOUNT"));
		assertEquals(MOBILE, extras.getString("PRODUCTNO"));
	}

	@Test
	public void confirmBeforeLoginLogsInAndOrdersOnce() {
		C12_Lottery a = open();
		// as when 确定 comes before the startup login has answered
		Global.IsLogin = false;
		Global.UserID = null;
		pick(a, 14);
		a.findViewById(R.id.add).performClick();
		AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
		confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		assertEquals("100009", awaitPayment(a).intent.getStringExtra("ORDERID"));
		// no second order beside the one after the login, and no failed one: the confirm is the only non-wait dialog
		assertNull(shadowOf(a).peekNextStartedActivityForResult());
		assertEquals(1, ShadowDialog.getShownDialogs().stream().filter(d -> !(d instanceof ProgressDialog)).count());
	}

	@Test
	public void startupFailuresAreShownAndReleaseTheWaitDialog() throws Exception {
		// the login request throws (no PRODUCTNO came from the portal)
		Global.mobile = null;
		Robolectric.buildActivity(C12_Lottery.class, new Intent().putExtra("LotteryType", 12)).setup();
		waitFor(() -> "网络连接失败,请稍后再试".equals(AccountScreens.message()));
		// The wait dialog shown for the login call must be dismissed even though the call failed.
		assertFalse(waiting());

		// a match without its odds: the issue's reply cannot be read
		withData(l -> l.startsWith("match; 1;") ? l.substring(0, l.lastIndexOf(';') + 1) : l, () -> {
			C12_Lottery a = Robolectric.buildActivity(C12_Lottery.class, new Intent().putExtra("LotteryType", 12)).setup().get();
			// An unreadable issue reply closes the screen with a toast instead of showing rows.
			waitFor(a::isFinishing);
			assertEquals("链接服务器失败", ShadowToast.getTextOfLatestToast());
			assertFalse(waiting());
		});
	}

	@Test
	public void shortPickIsRefused() {
		C12_Lottery a = open();
		pick(a, 13);
		a.findViewById(R.id.add).performClick();
		// Thirteen picked rows are refused, and no payment is started.
		assertEquals("必须选择14场比赛", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(a).peekNextStartedActivityForResult());
	}

	@Test
	public void noFootballIssueShowsToast() throws Exception {
		// a second stub whose data has no football issue on sale
		withData(l -> l.startsWith("football;") ? null : l, () -> {
			Robolectric.buildActivity(C12_Lottery.class, new Intent().putExtra("LotteryType", 12)).setup();
			waitFor(() -> "该彩种暂时没有销售期次".equals(ShadowToast.getTextOfLatestToast()));
		});
	}

	/** Runs body against a second stub whose data is stubs/lottery-data.txt with edit applied to each line (null drops it). */
	private static void withData(UnaryOperator<String> edit, Runnable body) throws Exception {
		// Each line of the data file passes through edit, and the lines it maps to null are
		// removed.
		List<String> lines = Files.readAllLines(Paths.get("stubs/lottery-data.txt"), StandardCharsets.UTF_8).stream()
				.map(edit).filter(Objects::nonNull).collect(Collectors.toList());
		Path data = Files.createTempFile("c12-data", ".txt");
		Files.write(data, lines, StandardCharsets.UTF_8);
		// The second stub serves the edited copy; the shared Global.Server is pointed at it only
		// for the body.
		LotteryServer other = LotteryServer.start(0, data);
		Server saved = Global.Server;
		try {
			Global.Server = new Server(other.url());
			body.run();
		} finally {
			Global.Server = saved;
			other.stop();
			Files.delete(data);
		}
	}

	@Test
	public void lottery12CountAndMoneyRules() {
		Lottery12 l = new Lottery12();
		l.PlayType = 1;
		for (int i = 0; i < 13; i++)
			l.balls[i][i % 3] = true;
		// Update recomputes count, Count, Money and Content from balls, PlayType and Scale.
		l.Update();
		// a row without a pick is written as '#', is not counted and does not change the bet count
		assertEquals(13, l.count);
		assertEquals(1, l.Count);
		assertEquals("[直选] 3,1,0,3,1,0,3,1,0,3,1,0,3,#", l.Content);

		// every row picked once: one bet of 2 元
		l.balls[13][0] = true;
		l.Update();
		assertEquals(14, l.count);
		assertEquals(1, l.Count);
		assertEquals(2, l.Money);

		// a double (3 and 1) and a triple multiply the bets; the multiplier scales the money
		l.balls[0][1] = true;
		l.balls[1][0] = l.balls[1][2] = true;
		l.Scale = 2;
		l.Update();
		assertEquals(14, l.count);
		// Row 0 now holds 3 and 1 and row 1 holds 3, 1 and 0, so 2 x 3 = 6 bets; 6 x 2 元 x Scale 2
		// = 24.
		assertEquals(6, l.Count);
		assertEquals(24, l.Money);
		assertEquals("[直选] 31,310,0,3,1,0,3,1,0,3,1,0,3,3", l.Content);
	}
}
