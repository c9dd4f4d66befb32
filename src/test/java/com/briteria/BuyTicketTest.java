/*
 * Drives each lottery picker as a user would and checks what reaches LotteryList and
 * Lottery.Result. The static helpers chain: openList builds the list, pick taps a row, startPicker
 * builds the activity the list asked for, tap/plus/choose make the picks, and confirm presses 确定
 * and hands RESULT_OK back to the list. Robolectric neither delivers activity results nor runs
 * posted work by itself, so idle() follows each step that posts to the main looper. Other tests
 * open a picker bare through open() and check refusals against Lottery's static Result and
 * FreeSize.
 */
package com.briteria;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.briteria.Interface.Server;
import com.briteria.Lottery.Lottery;
import com.briteria.Lottery.LotteryFactory;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

/**
 * Buying a ticket, one test per lottery type: LotteryList → 点击选号 → the picker → pick → 确定 →
 * the list's row shows the numbers with 注数 / 倍数 / 金额.
 */
@RunWith(RobolectricTestRunner.class)
public class BuyTicketTest extends StubTest {
	/**
	 * Set by the instance pick(int), so confirm(Activity) knows which list gets the picker's
	 * reply.
	 */
	LotteryList list;

	static void idle() {
		// Runs everything posted to the main looper, so adapters and views show the effect of
		// clicks before assertions read them.
		shadowOf(Looper.getMainLooper()).idle();
	}

	static LotteryList openList(int type) {
		LotteryList l = Robolectric.buildActivity(LotteryList.class, new Intent().putExtra("LotteryType", type))
				.setup().get();
		// The title is the lottery's name after two spaces, which also proves the LotteryType
		// extra was read.
		assertEquals("  " + l.getString(LotteryFactory.GetName(type)), text(l, R.id.title));
		return l;
	}

	/** Opens the list for the type and the picker for its first, empty row. */
	Activity pick(int type) throws Exception {
		list = openList(type);
		// A fresh list offers five rows, the first showing the 点击选号 prompt until a pick fills it.
		assertEquals(5, ((ListView) list.findViewById(R.id.list_Lottery)).getAdapter().getCount());
		assertEquals("点击选号", text(row(list, 0), R.id.title));
		Activity picker = pick(list, 0);
		assertEquals(LotteryFactory.GetActivity(type), picker.getClass());
		return picker;
	}

	void confirm(Activity picker) {
		confirm(list, picker);
	}

	/** Taps a row of the list and starts the picker that the list asked for. */
	static Activity pick(LotteryList list, int row) throws Exception {
		ListView rows = list.findViewById(R.id.list_Lottery);
		// performItemClick takes the row's view, its position and an id; the position is passed as
		// the id too.
		rows.performItemClick(row(list, row), row, row);
		return startPicker(list);
	}

	@SuppressWarnings("unchecked")
	static Activity startPicker(LotteryList list) throws Exception {
		// The list must have started the picker for a result with request code 0, and confirm
		// later replays that intent back to the list.
		ShadowActivity.IntentForResult started = shadowOf(list).getNextStartedActivityForResult();
		assertEquals(0, started.requestCode);
		// The picker's class comes from the intent's component name, so one helper serves every
		// lottery type.
		Activity picker = Robolectric.buildActivity(
				(Class<Activity>) Class.forName(started.intent.getComponent().getClassName()), started.intent)
				.setup().get();
		assertAllBallsShown(picker);
		return picker;
	}

	/** 确定 on the picker, then its reply handed back to the list as the framework would. */
	static void confirm(LotteryList list, Activity picker) {
		click(picker, R.id.add);
		// A picker that accepts the pick finishes itself with RESULT_OK; a refused pick leaves it
		// open, as refused() checks.
		assertTrue(picker.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
		// The picker's own intent is replayed to the list with no data, and idle() then lets the
		// list redraw its rows.
		shadowOf(list).receiveResult(picker.getIntent(), Activity.RESULT_OK, null);
		idle();
	}

	/** Rows of the list as "content / info"; the rows after them must be empty. */
	static void assertRows(LotteryList list, String... expected) {
		for (int i = 0; i < expected.length; i++) {
			View row = row(list, i);
			assertEquals(expected[i], text(row, R.id.title) + " / " + text(row, R.id.info));
			assertEquals(View.VISIBLE, row.findViewById(R.id.simple_item_2).getVisibility());
		}
		// The row after the last expected one must still be the empty prompt with its info hidden,
		// which proves no extra tickets were added.
		View next = row(list, expected.length);
		assertEquals("点击选号", text(next, R.id.title));
		assertEquals(View.GONE, next.findViewById(R.id.info).getVisibility());
	}

	/** A row of the list as shown, or as its adapter draws it when it is scrolled out of sight. */
	static View row(LotteryList list, int i) {
		ListView rows = list.findViewById(R.id.list_Lottery);
		// getChildAt covers only visible rows, so the position is shifted by the first visible
		// one; a null child means the row is off screen and the adapter draws it instead.
		View row = rows.getChildAt(i - rows.getFirstVisiblePosition());
		return row != null ? row : rows.getAdapter().getView(i, null, rows);
	}

	static String text(Object parent, int id) {
		View v = parent instanceof Activity ? ((Activity) parent).findViewById(id) : ((View) parent).findViewById(id);
		return ((TextView) v).getText().toString();
	}

	static void click(Activity a, int id) {
		assertTrue(a.findViewById(id).performClick());
	}

	/** Taps balls by their position in the grid (0 is the first ball). */
	static void tap(Activity a, int gridId, int... positions) {
		GridView grid = a.findViewById(gridId);
		for (int p : positions) {
			// Same split as row(): a ball out of sight is drawn by the adapter, so the click still
			// reaches the grid's listener with the right position.
			View ball = grid.getChildAt(p - grid.getFirstVisiblePosition());
			grid.performItemClick(ball != null ? ball : grid.getAdapter().getView(p, null, grid), p, p);
		}
		// One idle after all taps is enough, because each tap's posted work only has to run before
		// the next assertion.
		idle();
	}

	/** Presses + on the multiplier stepper. */
	static void plus(Activity a, int times) {
		for (int i = 0; i < times; i++)
			((View) a.findViewById(R.id.time)).findViewById(R.id.right).performClick();
	}

	/** Chooses a play type on the picker's spinner (position 0 is play type 1). */
	static void choose(Activity a, int position) {
		((Spinner) a.findViewById(R.id.type)).setSelection(position);
		idle();
		// A new play type changes which grids show, so the new layout is checked again for clipped
		// balls.
		assertAllBallsShown(a);
	}

	/** Every grid on screen is high enough for all its balls. */
	static void assertAllBallsShown(Activity a) {
		idle();
		assertGrids(a.getWindow().getDecorView());
	}

	private static void assertGrids(View v) {
		if (v instanceof GridView && v.isShown()) {
			GridView g = (GridView) v;
			String name = v.getResources().getResourceEntryName(v.getId());
			// The last visible position must be the last item, so no ball is scrolled away; the
			// grid's resource name labels the failure.
			assertEquals(name, g.getAdapter().getCount() - 1, g.getLastVisiblePosition());
			// The last child's bottom must fit above the bottom padding, otherwise the grid is too
			// short and that ball is cut off.
			assertTrue(name, g.getChildAt(g.getChildCount() - 1).getBottom() <= g.getHeight() - g.getPaddingBottom());
		} else if (v instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++)
				assertGrids(((ViewGroup) v).getChildAt(i));
	}

	static void waitForIssue(Activity a) {
		TextView title = a.findViewById(R.id.titlee);
		// The issue title is filled from a server answer, so a picker with a countdown is not
		// ready until the title has text.
		waitFor(() -> title.getText().length() > 0);
	}

	@Test
	public void shuangSeQiu01() throws Exception {
		Activity p = pick(1);
		tap(p, R.id.red_balls, 0, 1, 2, 3, 4, 5, 6);
		tap(p, R.id.blue_balls, 15);
		plus(p, 1);
		confirm(p);
		// Seven reds and one blue make C(7,6) = 7 bets; one press of + gives 倍数 2, so 7 x 2 x 2 元
		// = 28.
		assertRows(list, "[直选]01,02,03,04,05,06,07|16 / 注数：7  倍数：2  金额：28");
	}

	@Test
	public void fuCai3D02GroupOfThree() throws Exception {
		Activity p = pick(2);
		click(p, R.id.type2);
		assertEquals(View.GONE, p.findViewById(R.id.page1).getVisibility());
		assertEquals(View.VISIBLE, p.findViewById(R.id.page2).getVisibility());
		assertAllBallsShown(p);
		tap(p, R.id.grid_2_1, 1, 5);
		confirm(p);
		// Two digits picked in 组三 split into two tickets, one with each digit doubled: 1,1,5 and
		// 1,5,5.
		assertRows(list, "[组三]1,1,5 / 注数：1  倍数：1  金额：2", "[组三]1,5,5 / 注数：1  倍数：1  金额：2");
	}

	@Test
	public void qiLeCai03() throws Exception {
		Activity p = pick(3);
		tap(p, R.id.all_Grid, 0, 1, 2, 3, 4, 5, 6, 7);
		confirm(p);
		// Eight numbers make C(8,7) = 8 bets on one ticket, 16 元.
		assertRows(list, "[直选]01 02 03 04 05 06 07 08 / 注数：8  倍数：1  金额：16");
	}

	@Test
	public void shiShiLe04GroupOfSix() throws Exception {
		Activity p = pick(4);
		waitForIssue(p);
		click(p, R.id.type3);
		assertEquals(View.VISIBLE, p.findViewById(R.id.text_6).getVisibility());
		assertEquals(View.GONE, p.findViewById(R.id.grid_2).getVisibility());
		assertAllBallsShown(p);
		tap(p, R.id.grid_1, 1, 2, 3, 4);
		confirm(p);
		String info = " / 注数：1  倍数：1  金额：2";
		// Four digits in 组六 split into C(4,3) = 4 single-bet tickets, listed in ascending order.
		assertRows(list, "[组六]1,2,3" + info, "[组六]1,2,4" + info, "[组六]1,3,4" + info, "[组六]2,3,4" + info);
	}

	@Test
	public void qiXingCai05() throws Exception {
		Activity p = pick(5);
		int[] grids = { R.id.grid_1, R.id.grid_2, R.id.grid_3, R.id.grid_4, R.id.grid_5, R.id.grid_6, R.id.grid_7 };
		// Grid i gets ball i+1, and the digits shown prove that these grids start at 0.
		for (int i = 0; i < 7; i++)
			tap(p, grids[i], i + 1);
		plus(p, 2);
		confirm(p);
		// Two presses of + give 倍数 3, so 1 bet x 3 x 2 元 = 6.
		assertRows(list, "[直选]1,2,3,4,5,6,7 / 注数：1  倍数：3  金额：6");
	}

	@Test
	public void daLeTou06() throws Exception {
		Activity p = pick(6);
		tap(p, R.id.grid1_1, 0, 1, 2, 3, 4, 5);
		tap(p, R.id.grid1_2, 0, 1, 2);
		confirm(p);
		// Six front and three back numbers make C(6,5) x C(3,2) = 6 x 3 = 18 bets, 36 元.
		assertRows(list, "[直选]01,02,03,04,05,06|01,02,03 / 注数：18  倍数：1  金额：36");
	}

	@Test
	public void paiLie3_07() throws Exception {
		Activity p = pick(7);
		tap(p, R.id.grid_1_1, 3);
		tap(p, R.id.grid_1_2, 4);
		tap(p, R.id.grid_1_3, 5);
		plus(p, 1);
		confirm(p);
		assertRows(list, "[直选]3,4,5 / 注数：1  倍数：2  金额：4");
	}

	@Test
	public void paiLie5_08() throws Exception {
		Activity p = pick(8);
		int[] grids = { R.id.grid_1, R.id.grid_2, R.id.grid_3, R.id.grid_4, R.id.grid_5 };
		// Positions are ball indices in grids that start at 0, so index 9 is digit 9 and index 0
		// is digit 0.
		int[] digits = { 9, 0, 1, 2, 3 };
		for (int i = 0; i < 5; i++)
			tap(p, grids[i], digits[i]);
		confirm(p);
		assertRows(list, "[直选]9,0,1,2,3 / 注数：1  倍数：1  金额：2");
	}

	@Test
	public void shiYiXuanWu09AnyThree() throws Exception {
		Activity p = pick(9);
		waitForIssue(p);
		// Spinner position 2 is play type 3, whose hint asks for at least three numbers.
		choose(p, 2);
		assertEquals("至少选择 3个号码", text(p, R.id.text_0));
		tap(p, R.id.grid_1, 0, 1, 2, 3);
		confirm(p);
		// Four numbers in 任选三 make C(4,3) = 4 bets, kept on one ticket.
		assertRows(list, "[任选三]01,02,03,04 / 注数：4  倍数：1  金额：8");
	}

	@Test
	public void shiYiYunDuoJin10FirstTwoDirect() throws Exception {
		Activity p = pick(10);
		waitForIssue(p);
		choose(p, 8);
		assertEquals(View.VISIBLE, p.findViewById(R.id.grid_2).getVisibility());
		assertEquals(View.GONE, p.findViewById(R.id.grid_3).getVisibility());
		tap(p, R.id.grid_1, 0);
		tap(p, R.id.grid_2, 1, 2);
		confirm(p);
		// One first-place number and two second-place numbers split into two 前二直选 tickets, one for
		// each second number.
		assertRows(list, "[前二直选]01,02 / 注数：1  倍数：1  金额：2", "[前二直选]01,03 / 注数：1  倍数：1  金额：2");
	}

	@Test
	public void shiShiCai11ThreeStarsAndMachinePickedSum() throws Exception {
		Activity p = pick(11);
		waitForIssue(p);
		choose(p, 5);
		assertEquals(View.GONE, p.findViewById(R.id.grid_dxds1).getVisibility());
		tap(p, R.id.grid_3, 1);
		tap(p, R.id.grid_4, 2, 3);
		tap(p, R.id.grid_5, 4);
		// 1 / 2,3 / 4 on the last three grids is 1 x 2 x 1 = 2 bets on one ticket, shown with -
		// for the unused places.
		confirm(p);

		// 二星和值 by 机选 on the next row: one sum is marked, and that sum is the bet.
		p = pick(list, 1);
		waitForIssue(p);
		choose(p, 4);
		click(p, R.id.auto);
		idle();
		List<Integer> marked = marked(p, R.id.grid_he);
		assertEquals(1, marked.size());
		// A two-digit sum s can be made s+1 ways up to 9 and 19-s ways above it: sum 3 has 4 ways
		// (0+3 to 3+0), sum 15 has 4 (6+9 to 9+6).
		int sum = marked.get(0), bets = sum <= 9 ? sum + 1 : 19 - sum;
		confirm(p);
		assertRows(list, "[三星]-,-,1,23,4 / 注数：2  倍数：1  金额：4",
				"[二星和值]" + sum + " / 注数：" + bets + "  倍数：1  金额：" + 2 * bets);
	}

	/** Positions of the balls drawn as picked. */
	static List<Integer> marked(Activity a, int gridId) {
		GridView grid = a.findViewById(gridId);
		List<Integer> res = new ArrayList<>();
		for (int i = 0; i < grid.getChildCount(); i++)
			if (shadowOf(grid.getChildAt(i).getBackground()).getCreatedFromResId() != R.drawable.ball_w)
				res.add(grid.getFirstVisiblePosition() + i);
		return res;
	}

	/** A picker opened as LotteryList opens it for an empty row of an empty list (room for 21 bets). */
	static Activity open(Class<? extends Activity> picker) {
		// Both fields are static, so every open() overwrites whatever an earlier picker or test
		// left in them.
		Lottery.Current = null;
		Lottery.FreeSize = 21;
		return Robolectric.buildActivity(picker).setup().get();
	}

	/** 确定 is refused with the toast, and the picker stays open with nothing picked up. */
	static void refused(Activity a, String toast) {
		click(a, R.id.add);
		assertEquals(toast, ShadowToast.getTextOfLatestToast());
		assertFalse(a.isFinishing());
		// Lottery.Result is shared and static; it must stay empty, so a refused 确定 never keeps
		// part of a pick.
		assertTrue(Lottery.Result.isEmpty());
	}

	static int[] range(int from, int to) {
		// from is inclusive and to is exclusive: range(6, 17) gives 6 to 16, eleven positions.
		int[] r = new int[to - from];
		Arrays.setAll(r, i -> from + i);
		return r;
	}

	@Test
	public void pickersRefuseBadPicks() {
		// Taps add up on the same picker, so each later refusal tests the next rule on a pick that
		// already passes the earlier ones.
		Activity a = open(C01_Lottery.class);
		refused(a, "至少选择6个红球");
		tap(a, R.id.red_balls, range(0, 6));
		refused(a, "至少选择1个蓝球");
		// Eleven more reds make 17 with one blue, which is over the 16-red limit.
		tap(a, R.id.red_balls, range(6, 17));
		tap(a, R.id.blue_balls, 0);
		refused(a, "最多选择16个红球");
		// Index 16 was picked by the range above, so tapping it again unpicks it and leaves 16
		// reds.
		tap(a, R.id.red_balls, 16);
		tap(a, R.id.blue_balls, 1); // C(16,6) x 2 bets x 2 = 32032
		refused(a, "金额不能超过20000");

		a = open(C01_Lottery_1.class);
		tap(a, R.id.red_balls, range(0, 7));
		tap(a, R.id.blue_balls, 0);
		refused(a, "只能选择6个红球");
		// Index 6 was already picked, so this tap unpicks it and leaves six reds; the second blue
		// then triggers the next rule.
		tap(a, R.id.red_balls, 6);
		tap(a, R.id.blue_balls, 1);
		refused(a, "只能选择1个篮球");

		a = open(C02_Lottery.class);
		refused(a, "每一位至少选择1个数字");
		tap(a, R.id.grid_1_1, 0, 1, 2);
		tap(a, R.id.grid_1_2, 0, 1, 2);
		tap(a, R.id.grid_1_3, 0, 1, 2);
		// Three digits in each of three places make 3 x 3 x 3 = 27 bets, over 20.
		refused(a, "一次最多选择20注彩票");
		click(a, R.id.type2);
		tap(a, R.id.grid_2_1, 0);
		refused(a, "至少选择2个号码球");
		click(a, R.id.type3);
		tap(a, R.id.grid_3_1, 0, 1);
		refused(a, "至少选择3个号码球");

		a = open(C03_Lottery.class);
		tap(a, R.id.all_Grid, range(0, 6));
		refused(a, "至少选择7个号码");
		tap(a, R.id.all_Grid, range(6, 16));
		refused(a, "最多选择15个号码");

		a = open(C04_Lottery.class);
		waitForIssue(a);
		refused(a, "每一位至少选择1个数字");
		click(a, R.id.type2);
		tap(a, R.id.grid_1, 3);
		tap(a, R.id.grid_2, 3);
		// In 组三 the same digit, 3, picked both as the double and as the single is refused.
		refused(a, "重号和单号不能完全相同");
		click(a, R.id.type3);
		tap(a, R.id.grid_1, 1, 2);
		refused(a, "至少选择3个数字");

		// Both pickers refuse an empty pick before any other rule applies.
		refused(open(C05_Lottery.class), "每行至少选择1个数字");
		refused(open(C08_Lottery.class), "每行至少选择1个数字");

		a = open(C06_Lottery.class);
		tap(a, R.id.grid1_1, range(0, 4));
		tap(a, R.id.grid1_2, 0, 1);
		refused(a, "前区至少选择5个球，后区至少选择2个球");
		// range(4, 16) adds twelve front numbers to the four already picked, sixteen in all, one
		// over the limit.
		tap(a, R.id.grid1_1, range(4, 16));
		refused(a, "前区最多选择15个球");

		a = open(C09_Lottery.class);
		waitForIssue(a);
		choose(a, 2);
		tap(a, R.id.grid_1, 0, 1);
		refused(a, "至少选择3个数字");
		choose(a, 8);
		// 前二直选 needs a number on each row, so one number on the first row alone is refused.
		tap(a, R.id.grid_1, 0);
		refused(a, "每行至少选择1个数字");

		a = open(C10_Lottery.class);
		waitForIssue(a);
		refused(a, "至少选择1个数字");

		a = open(C11_Lottery.class);
		waitForIssue(a);
		refused(a, "至少选择1个组合");
		choose(a, 3);
		tap(a, R.id.grid_1, 5);
		refused(a, "至少选择2个数字");
		choose(a, 4);
		refused(a, "必须选择和值");
		choose(a, 6);
		tap(a, R.id.grid_1, 1);
		refused(a, "每位至少选择1个数字");
	}

	/** 组六 of six digits makes C(6,3) = 20 tickets, which an empty list has room for. */
	@Test
	public void groupOfSixTakesSixDigits() {
		for (Class<? extends Activity> picker : List.of(C02_Lottery.class, C07_Lottery.class)) {
			// Result is static and shared by both pickers, so it is emptied before each one.
			Lottery.Result.clear();
			Activity a = open(picker);
			click(a, R.id.type3);
			tap(a, R.id.grid_3_1, range(0, 6));
			click(a, R.id.add);
			assertTrue(a.isFinishing());
			assertEquals(20, Lottery.Result.size());
		}
	}

	/** Tickets split from one pick carry the lottery's own type id, as its other tickets do. */
	@Test
	public void splitTicketsKeepTheLotteryTypeId() {
		Activity a = open(C09_Lottery.class);
		waitForIssue(a);
		choose(a, 9); // 前三直选
		tap(a, R.id.grid_1, 0);
		tap(a, R.id.grid_2, 1);
		tap(a, R.id.grid_3, 2, 3);
		click(a, R.id.add);
		a = open(C09_Lottery.class);
		waitForIssue(a);
		choose(a, 8); // 前二直选
		tap(a, R.id.grid_1, 0);
		tap(a, R.id.grid_2, 1, 2);
		click(a, R.id.add);
		// 前三直选 with 1 / 1 / 2 numbers splits into two tickets, and 前二直选 with 1 / 2 into two more:
		// four tickets that all must carry the same type id.
		assertEquals(4, Lottery.Result.size());
		for (Lottery l : Lottery.Result)
			assertEquals(l.Content, 23009, l.TypeId);

		Lottery.Result.clear();
		a = open(C11_Lottery.class);
		waitForIssue(a);
		choose(a, 3); // 二星组选
		tap(a, R.id.grid_1, 1, 2, 3);
		click(a, R.id.add);
		// 二星组选 of three digits splits into C(3,2) = 3 tickets.
		assertEquals(3, Lottery.Result.size());
		for (Lottery l : Lottery.Result)
			assertEquals(l.Content, 10401, l.TypeId);
	}

	/** A confirm refused for money over 20000 keeps none of its tickets, so fewer picks then add one. */
	@Test
	public void refusedMoneyLeavesNoTicketsBehind() {
		for (Class<? extends Activity> picker : List.of(C09_Lottery.class, C10_Lottery.class, C11_Lottery.class)) {
			Activity a = open(picker);
			waitForIssue(a);
			if (picker == C11_Lottery.class) {
				choose(a, 5); // 三星: 1000 bets x 2 x 11 = 22000
				tap(a, R.id.grid_3, range(0, 10));
				tap(a, R.id.grid_4, range(0, 10));
				tap(a, R.id.grid_5, range(0, 10));
				plus(a, 10);
				refused(a, "金额不能超过20000");
				// Unpicking nine of the ten digits in the first grid leaves 1 x 10 x 10 = 100 bets
				// x 2 x 11 = 2200, under the limit.
				tap(a, R.id.grid_3, range(1, 10));
			} else {
				choose(a, 4); // 任选五: C(11,5) = 462 bets x 2 x 50 = 46200
				tap(a, R.id.grid_1, range(0, 11));
				plus(a, 49);
				refused(a, "金额不能超过20000");
				// Unpicking six of the eleven leaves five numbers: C(5,5) = 1 bet x 2 x 50 = 100.
				tap(a, R.id.grid_1, range(5, 11));
			}
			click(a, R.id.add);
			assertTrue(a.isFinishing());
			// Exactly one ticket shows that the refused confirm left nothing behind in Result.
			assertEquals(1, Lottery.Result.size());
			Lottery.Result.clear();
		}
	}

	/** A closed picker's countdown stops: its title no longer changes once the screen is gone. */
	@Test
	public void closedPickerStopsItsCountdown() throws Exception {
		List<TextView> titles = new ArrayList<>();
		for (int type : new int[] { 4, 9, 10, 11 }) {
			@SuppressWarnings("unchecked")
			ActivityController<Activity> c = Robolectric.buildActivity((Class<Activity>) LotteryFactory.GetActivity(type))
					.setup();
			waitForIssue(c.get());
			// Each picker is destroyed once its issue has loaded; its title view is kept so it can
			// still be read after the activity is gone.
			c.pause().stop().destroy();
			titles.add(c.get().findViewById(R.id.titlee));
		}
		// The first sleep and idle flush work already queued; the texts are then recorded and
		// checked again after 1.5 s, long enough for a countdown showing seconds to change.
		Thread.sleep(100);
		idle();
		List<String> before = new ArrayList<>();
		for (TextView t : titles)
			before.add(t.getText().toString());
		Thread.sleep(1500);
		idle();
		for (int i = 0; i < titles.size(); i++)
			assertEquals(before.get(i), titles.get(i).getText().toString());
	}

	@Test
	public void countdownShowsIssueAndNoIssueRefusesTheBet() {
		Server stub = new Server(server.url());
		int[] types = { 4, 9, 10, 11 };
		for (int type : types) {
			@SuppressWarnings("unchecked")
			Class<Activity> picker = (Class<Activity>) LotteryFactory.GetActivity(type);
			String name = RuntimeEnvironment.getApplication().getString(LotteryFactory.GetName(type));

			// Created but the main looper not yet run: C402's answer has not reached the title.
			Activity early = Robolectric.buildActivity(picker).create().get();
			assertEquals("", text(early, R.id.titlee));
			click(early, R.id.add);
			// With no issue, 确定 is refused with this toast, and the picker finishes itself without
			// adding anything.
			assertEquals("无法获取期次信息，不能进行投注，请返回！", ShadowToast.getTextOfLatestToast());
			assertTrue(early.isFinishing());
			assertTrue(Lottery.Result.isEmpty());

			// The issue is read before and after the picker loads, so the test still passes if the
			// stub's issue changes in between.
			String before = stub.DoCountdown("0", LotteryFactory.GetLotteryID(type)).IssueName;
			Activity a = Robolectric.buildActivity(picker).setup().get();
			waitForIssue(a);
			String after = stub.DoCountdown("0", LotteryFactory.GetLotteryID(type)).IssueName;
			// The title must read name - 第issue期 - 剩余：0时m分s秒, which also requires less than an
			// hour left.
			Matcher m = Pattern.compile("(.+) - 第(\\d+)期 - 剩余：0时\\d+分\\d+秒").matcher(text(a, R.id.titlee));
			assertTrue(text(a, R.id.titlee), m.matches());
			assertEquals(name, m.group(1));
			assertTrue(m.group(2), m.group(2).equals(before) || m.group(2).equals(after));
		}
	}
}
