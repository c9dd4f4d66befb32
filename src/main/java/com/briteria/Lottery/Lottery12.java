/*
 * Encodes picks for 14 matches, where balls[i][0], [1] and [2] mark outcomes 3, 1 and 0. Each
 * match becomes a comma-separated field, with '#' for a match left unmarked. Update sets Count to
 * the product of the marks per marked match, and count to the number of marked matches.
 */
package com.briteria.Lottery;

public class Lottery12 extends Lottery
{
	public static String[] playTypeStr = { "玩法", "直选" };

	public boolean balls[][] = new boolean[14][3];

	public int count;

	public String GetContent()
	{
		String res = "";
		for (int i = 0; i < 14; i++)
		{
			if (i != 0)
				res += ',';
			boolean tf = false;
			if (balls[i][0])
			{
				res += '3';
				tf = true;
			}
			if (balls[i][1])
			{
				res += '1';
				tf = true;
			}
			if (balls[i][2])
			{
				res += '0';
				tf = true;
			}
			if (tf == false)
				res += '#';
			if (tf)
				count++;
		}
		return res;
	}

	public void Update()
	{
		count = 0;
		Count = 1;
		Content = "[" + playTypeStr[PlayType] + "] ";
		for (int i = 0; i < 14; i++)
		{
			if (i != 0)
				Content += ',';
			int dan = 0;
			if (balls[i][0])
			{
				Content += '3';
				dan++;
			}
			if (balls[i][1])
			{
				Content += '1';
				dan++;
			}
			if (balls[i][2])
			{
				Content += '0';
				dan++;
			}
			if (dan == 0)
				Content += '#';
			if (dan > 0)
			{
				count++;
				// Unmarked matches are skipped so they don't zero the product; two matches with
				// two marks each give Count 4.
				Count *= dan;
			}
		}
		Money = Count * Scale * 2;
	}
}
