/*
 * Checks the counting rules the ball pickers rely on, with no activity involved. Each lottery
 * class turns its picked balls, PlayType and Scale into Content, Count and Money when Update runs.
 * Util supplies the combinations and random picks. Balls are set directly on each lottery's public
 * arrays or fields, so one object can be updated again with more balls or another play type. In
 * every case Money equals Count times 2 times Scale.
 */
package com.briteria;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import com.briteria.Lottery.Lottery;
import com.briteria.Lottery.Lottery01;
import com.briteria.Lottery.Lottery02;
import com.briteria.Lottery.Lottery03;
import com.briteria.Lottery.Lottery04;
import com.briteria.Lottery.Lottery05;
import com.briteria.Lottery.Lottery06;
import com.briteria.Lottery.Lottery07;
import com.briteria.Lottery.Lottery08;
import com.briteria.Lottery.Lottery09;
import com.briteria.Lottery.Lottery10;
import com.briteria.Lottery.Lottery11;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The rules the pickers rest on: each lottery's Update (content, bets, money) and Util's maths. */
@RunWith(RobolectricTestRunner.class)
public class LotteryRulesTest {

	/**
	 * Numbers are one-based, like the balls on screen: number n sets index n - 1, so 16 sets
	 * ballBlue[15].
	 */
	private static void set(boolean[] balls, int... numbers) {
		for (int n : numbers)
			balls[n - 1] = true;
	}

	private static void assertUpdate(Lottery l, int playType, int scale, String content, int count, int money) {
		l.PlayType = playType;
		l.Scale = scale;
		l.Update();
		assertEquals(content, l.Content);
		assertEquals(content, count, l.Count);
		assertEquals(content, money, l.Money);
	}

	@Test
	public void updateCountsBetsAndMoneyForEveryLottery() {
		Lottery01 ssq = new Lottery01();
		set(ssq.ballRed, 1, 2, 3, 4, 5, 6, 7);
		set(ssq.ballBlue, 16);
		// Seven reds give C(7,6) = 7 bets, and at scale 3 that is 7 x 2 x 3 = 42.
		assertUpdate(ssq, 1, 3, "[直选]01,02,03,04,05,06,07|16", 7, 42);
		set(ssq.ballBlue, 1); // C(7,6) red x 2 blue
		assertUpdate(ssq, 1, 1, "[直选]01,02,03,04,05,06,07|01,16", 14, 28);

		Lottery02 fc3d = new Lottery02();
		fc3d.ball1 = 1; fc3d.ball2 = 1; fc3d.ball3 = 5;
		assertUpdate(fc3d, 2, 2, "[组三]1,1,5", 1, 4);

		Lottery03 qlc = new Lottery03();
		set(qlc.ballTuo, 1, 2, 3, 4, 5, 6, 7, 8);
		assertUpdate(qlc, 1, 1, "[直选]01 02 03 04 05 06 07 08", 8, 16);

		Lottery04 ssl = new Lottery04();
		ssl.ball1 = 3; ssl.ball2 = -1; ssl.ball3 = -1;
		assertUpdate(ssl, 4, 1, "[前一]3,-,-", 1, 2);
		ssl.ball1 = -1; ssl.ball2 = 0; ssl.ball3 = 9;
		assertUpdate(ssl, 7, 2, "[后二]-,0,9", 1, 4);

		Lottery05 qxc = new Lottery05();
		qxc.balls = new int[] { 1, 2, 3, 4, 5, 6, 7 };
		assertUpdate(qxc, 1, 5, "[直选]1,2,3,4,5,6,7", 1, 10);

		Lottery06 dlt = new Lottery06();
		set(dlt.ball1Tuo, 1, 2, 3, 4, 5, 6);
		set(dlt.ball2Tuo, 1, 2, 3);
		assertUpdate(dlt, 2, 1, "[直选]01,02,03,04,05,06|01,02,03", 18, 36);

		Lottery07 pl3 = new Lottery07();
		pl3.ball1 = 1; pl3.ball2 = 2; pl3.ball3 = 3;
		assertUpdate(pl3, 3, 1, "[组六]1,2,3", 1, 2);

		Lottery08 pl5 = new Lottery08();
		pl5.balls = new int[] { 9, 0, 1, 2, 3 };
		assertUpdate(pl5, 1, 1, "[直选]9,0,1,2,3", 1, 2);

		Lottery09 syxw = new Lottery09();
		set(syxw.ball1, 1, 2, 3, 4, 5, 6, 7);
		// Seven picks under 任选五 give C(7,5) = 21 bets, and 21 x 2 x 2 = 84. The same balls under
		// 前一 count one bet per ball.
		assertUpdate(syxw, 5, 2, "[任选五]01,02,03,04,05,06,07", 21, 84);
		assertUpdate(syxw, 1, 1, "[前一]01,02,03,04,05,06,07", 7, 14);
		syxw = new Lottery09();
		set(syxw.ball1, 1);
		set(syxw.ball2, 2);
		assertUpdate(syxw, 9, 1, "[前二直选]01,02", 1, 2);

		Lottery10 sydj = new Lottery10();
		set(sydj.ball1, 1, 2, 3, 4, 5);
		assertUpdate(sydj, 12, 2, "[前三组选]01,02,03,04,05", 10, 40);
		// Eight numbers cannot come from five picks, so C(5,8) is 0 and no money is due.
		assertUpdate(sydj, 8, 1, "[任选八]01,02,03,04,05", 0, 0);

		Lottery11 ssc = new Lottery11();
		ssc.ballNum1 = 0; ssc.ballNum2 = 3;
		assertUpdate(ssc, 1, 1, "[大小单双]2,4", 1, 2);
		// Each pair is a sum and the number of digit pairs from 0 to 9 that add up to it: 3 has
		// 03, 12, 21 and 30, so 4 bets, while 18 has only 99.
		for (int[] sum : new int[][] { { 3, 4 }, { 9, 10 }, { 15, 4 }, { 18, 1 } }) {
			ssc.ballNum1 = sum[0];
			assertUpdate(ssc, 5, 1, "[二星和值]" + sum[0], sum[1], 2 * sum[1]);
		}
		ssc.ball4[1] = ssc.ball4[2] = ssc.ball4[3] = true;
		ssc.ball5[4] = ssc.ball5[5] = true;
		assertUpdate(ssc, 3, 3, "[二星直选]-,-,-,123,45", 6, 36);
		ssc.ball3[7] = true;
		assertUpdate(ssc, 6, 1, "[三星]-,-,7,123,45", 6, 12);
		// 五星直选 needs a ball in every place. With two places empty it counts 0 bets, and those
		// places print as nothing instead of -.
		assertUpdate(ssc, 7, 1, "[五星直选],,7,123,45", 0, 0);
	}

	@Test
	public void danTuoAndDirectPicksCountEveryBetAndNumber() {
		Lottery03 qlc = new Lottery03();
		set(qlc.ballDan, 1, 2);
		set(qlc.ballTuo, 3, 4, 5, 6, 7, 8); // C(6,5)
		// The two dan balls are in every bet, so the other five of seven come from six tuo balls:
		// C(6,5) = 6.
		assertUpdate(qlc, 2, 1, "[胆拖](01 02)03 04 05 06 07 08", 6, 12);

		Lottery06 dlt = new Lottery06();
		set(dlt.ball1Tuo, 1, 2, 3, 4, 5);
		set(dlt.ball2Dan, 1);
		set(dlt.ball2Tuo, 2);
		assertUpdate(dlt, 1, 1, "[直选]01,02,03,04,05|(01)02", 1, 2);
		assertEquals("01 02 03 04 05|(01)02", dlt.GetContent());

		Lottery09 syxw = new Lottery09();
		Lottery10 sydj = new Lottery10();
		set(syxw.ball1, 1, 2);
		set(syxw.ball2, 3, 4, 5);
		set(sydj.ball1, 1, 2);
		set(sydj.ball2, 3, 4, 5);
		// Two first-place balls and three second-place balls give 2 x 3 = 6 ordered bets. Both
		// eleven-ball lotteries count alike, and only sydj's scale of 2 doubles its money.
		assertUpdate(syxw, 9, 1, "[前二直选]01,02,03,04,05", 6, 12);
		assertUpdate(sydj, 9, 2, "[前二直选]01,02,03,04,05", 6, 24);
		set(syxw.ball3, 6, 7);
		set(sydj.ball3, 6, 7);
		assertUpdate(syxw, 10, 1, "[前三直选]01,02,03,04,05,06,07", 12, 24);
		assertUpdate(sydj, 10, 1, "[前三直选]01,02,03,04,05,06,07", 12, 24);
	}

	@Test
	public void combinationAndRandomSet() {
		assertEquals(10, Util.Combination(5, 2));
		assertEquals(1107568, Util.Combination(33, 6));
		assertEquals(324632, Util.Combination(35, 5));
		assertEquals(1, Util.Combination(7, 7));
		// Choosing more than the pool holds gives 0, and so does choosing none.
		assertEquals(0, Util.Combination(3, 5));
		assertEquals(0, Util.Combination(4, 0));

		boolean[] items = new boolean[10];
		// Twenty rounds on the same array each end with exactly three slots set, so every call
		// clears earlier picks before it draws.
		for (int round = 0; round < 20; round++) {
			Util.RandomSet(items, 3);
			int n = 0;
			for (boolean b : items)
				n += b ? 1 : 0;
			assertEquals(3, n);
		}
		boolean[] before = items.clone();
		Util.RandomSet(items, 0);
		Util.RandomSet(items, 10);
		assertArrayEquals(before, items);

		// Only the last two slots are unlocked and two picks are asked for, so the outcome is
		// fixed: the eight locked slots end false and both free slots end true.
		boolean[] locks = { true, true, true, true, true, true, true, true, false, false };
		Util.RandomSet(items, locks, 2);
		assertArrayEquals(new boolean[] { false, false, false, false, false, false, false, false, true, true }, items);
	}
}
