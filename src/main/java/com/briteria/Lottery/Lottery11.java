/*
 * Builds the bet text and stake for a digit game with eight play types, picked by PlayType as an
 * index into playTypeStr and playTypeCod. For types 2, 3, 6, 7 and 8, callers mark digits 0-9 for
 * each position in ball1 to ball5. For types 1, 4 and 5 they set ballNum1 and ballNum2 instead.
 * Update then writes a bracketed label plus the picks into Content, the number of bets into Count,
 * and the cost into Money. GetContent returns the same pick text without the label, and positions
 * the type does not play show as "-".
 */
package com.briteria.Lottery;

public class Lottery11 extends Lottery
{
	public static String[] playTypeStr =
	{ "玩法", "大小单双", "一星", "二星直选", "二星组选", "二星和值", "三星", "五星直选", "五星通选" };

	public static String[] playTypeCod =
	{ "玩法", "9900", "9910", "9920", "9921", "9922", "9930", "9950", "9951" };

	public static String[] dxdsStr =
	{ "大", "小", "单", "双" };
	
	/**
	 * Lines up by index with dxdsStr; in play type 1, ballNum1 and ballNum2 index this array, so
	 * they must be 0 to 3 there.
	 */
	public static String[] dxdsCod =
	{ "2", "1", "5", "4" };
	
	/**
	 * The index is the digit and true means it is picked; ball1 fills the leftmost output field
	 * and ball5 the rightmost.
	 */
	public boolean[] ball1 = new boolean[10];
	
	public boolean[] ball2 = new boolean[10];
	
	public boolean[] ball3 = new boolean[10];
	
	public boolean[] ball4 = new boolean[10];
	
	public boolean[] ball5 = new boolean[10];
	
	/**
	 * Its meaning depends on the play type: a dxds index for type 1, a digit for type 4, and the
	 * target sum for type 5.
	 */
	public int ballNum1;
	
	public int ballNum2;
	
	/**
	 * These hold how many digits are picked in each position, and Update multiplies them into
	 * Count.
	 */
	public int count1;
	
	public int count2;
	
	public int count3;
	
	public int count4;
	
	public int count5;
	
	public String GetContent()
	{
		String res = "";
		String num1 = "";
		String num2 = "";
		String num3 = "";
		String num4 = "";
		String num5 = "";
		// Only the per-position play types scan the ball arrays; the other types read ballNum1 and
		// ballNum2.
		if ((PlayType == 2) || (PlayType == 3) || (PlayType == 6) || (PlayType == 7) || (PlayType == 8))
		{
			for (int i = 0; i < 10; i++)
			{
				if(ball1[i])
				{
					// Adding an int to a String appends its digit with no separator, so picks 1, 3
					// and 7 give "137", in ascending order.
					num1 += i;
					count1 ++;
				}
				if(ball2[i])
				{
					num2 += i;
					count2 ++;
				}
				if(ball3[i])
				{
					num3 += i;
					count3 ++;
				}
				if(ball4[i])
				{
					num4 += i;
					count4 ++;
				}
				if(ball5[i])
				{
					num5 += i;
					count5 ++;
				}
			}
		}

		switch (PlayType)
		{
		case 1: // 大小单双
			Count = 1;
			// For example, ballNum1 = 0 and ballNum2 = 3 give "2,4".
			res += dxdsCod[ballNum1] + "," + dxdsCod[ballNum2];
			break;

		case 2: // 一星
			res += "-,-,-,-," + num5;
			break;

		case 3: // 二星直选
			res += "-,-,-," + num4 + "," + num5;
			break;

		case 4: // 二星组选
			res += ballNum1 + "," + ballNum2;
			break;

		case 5: // 二星和值
			res += ballNum1;
			break;
			
		case 6: // 三星
			res += "-,-," + num3 + "," + num4 + "," + num5;
			break;
			
		case 7: // 五星直选, 五星通选
		case 8:
			res += num1 + "," + num2 + "," + num3 + "," + num4 + "," + num5;
			break;
		}
		return res;
	}

	public void Update()
	{
		int i;
		String num1 = "";
		String num2 = "";
		String num3 = "";
		String num4 = "";
		String num5 = "";
		// The counts must be cleared first, since the scan below only increments them.
		count1 = count2 = count3 = count4 = count5 = 0;
		
		Content = "[" + playTypeStr[PlayType] + "]";
		if ((PlayType == 2) || (PlayType == 3) || (PlayType == 6) || (PlayType == 7) || (PlayType == 8))
		{
			for (i = 0; i < 10; i++)
			{
				if(ball1[i])
				{
					num1 += i;
					count1 ++;
				}
				if(ball2[i])
				{
					num2 += i;
					count2 ++;
				}
				if(ball3[i])
				{
					num3 += i;
					count3 ++;
				}
				if(ball4[i])
				{
					num4 += i;
					count4 ++;
				}
				if(ball5[i])
				{
					num5 += i;
					count5 ++;
				}
			}
		}

		switch (PlayType)
		{
		case 1: // 大小单双
			Count = 1;
			Content += dxdsCod[ballNum1] + "," + dxdsCod[ballNum2];
			break;

		case 2: // 一星
			Count = count5;
			Content += "-,-,-,-," + num5;
			break;

		case 3: // 二星直选
			// Each combination of one digit per played position is one bet, so 2 digits in ball4
			// and 3 in ball5 give 6.
			Count = count4 * count5;
			Content += "-,-,-," + num4 + "," + num5;
			break;

		case 4: // 二星组选
			Count = 1;
			Content += ballNum1 + "," + ballNum2;
			break;

		case 5: // 二星和值
			// Counts ordered digit pairs with the given sum: s ≤ 9 has s+1 pairs and s > 9 has
			// 19-s. For example, 3 gives 4 pairs (0+3, 1+2, 2+1, 3+0) and 15 gives 4 pairs.
			if(ballNum1 < 9)
				Count = ballNum1 + 1;
			if(ballNum1 == 9)
				Count = 10;
			if(ballNum1 > 9)
				Count = 19 - ballNum1;
			Content += ballNum1;
			break;
			
		case 6: // 三星
			Count = count3 * count4 * count5;
			Content += "-,-," + num3 + "," + num4 + "," + num5;
			break;
			
		case 7: // 五星直选
			Count = count1 * count2 * count3 * count4 * count5;
			Content += num1 + "," + num2 + "," + num3 + "," + num4 + "," + num5;
			break;
			
		case 8: // 五星通选
			Count = count1 * count2 * count3 * count4 * count5;
			Content += num1 + "," + num2 + "," + num3 + "," + num4 + "," + num5;
			break;
		}
		// Each bet costs 2 times the Scale multiple, so Count 6 with Scale 1 gives 12.
		Money = Count * Scale * 2;
	}
}
