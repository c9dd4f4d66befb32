/*
 * Maps a numeric lottery id to its Lottery subclass, its screen class, its name and image resource
 * ids, and a code string, using parallel static arrays filled once in the static block. Ids 1-12
 * fill all four tables, while the code table runs to 16. The id lookups return null or 0 for ids
 * out of range rather than throwing. GetFootballDraw separately maps a league name to a badge
 * drawable.
 */
package com.briteria.Lottery;

import com.briteria.C01_Lottery;
import com.briteria.C01_Lottery_1;
import com.briteria.C02_Lottery;
import com.briteria.C03_Lottery;
import com.briteria.C04_Lottery;
import com.briteria.C05_Lottery;
import com.briteria.C06_Lottery;
import com.briteria.C07_Lottery;
import com.briteria.C08_Lottery;
import com.briteria.C09_Lottery;
import com.briteria.C10_Lottery;
import com.briteria.C11_Lottery;
import com.briteria.R;

public class LotteryFactory
{

	/**
	 * Sized 13 so ids up to 12 index directly; ListClass, ListActivity, ListName and ListImage are
	 * parallel by id.
	 */
	private static Class<?> ListClass[] = new Class[13];

	private static Class<?> ListActivity[] = new Class[13];

	private static int ListName[] = new int[13];

	private static int ListImage[] = new int[13];

	/**
	 * Sized 17 for codes 1-16. Ids 13-16 have a code but no class, activity, name or image, so
	 * CreateLottery and GetActivity return null for them and GetName and GetImage return 0. Ids 12
	 * and 13 share "100".
	 */
	private static String ListLotteryID[] = new String[17];

	/**
	 * Parallel to FootballDraw: the name at index i uses the drawable at the same index, and each
	 * array holds 31 entries.
	 */
	private static String FootballName[] =
	{ "世界杯", "J联赛", "爱超", "奥甲", "比甲", "丹超", "德甲", "德乙", "俄超", "法甲", "法乙", "芬超", "芬甲", "荷甲", "荷乙",
			"捷克甲", "美职", "挪超", "挪甲", "葡超", "瑞典甲", "瑞士超", "苏超", "西甲", "西乙", "意甲", "意乙", "英超", "英冠",
			"英甲", "中超" };

	private static int FootballDraw[] =
	{ R.drawable.g00, R.drawable.g01, R.drawable.g02, R.drawable.g03,
			R.drawable.g04, R.drawable.g05, R.drawable.g06, R.drawable.g07,
			R.drawable.g08, R.drawable.g09, R.drawable.g10, R.drawable.g11,
			R.drawable.g12, R.drawable.g13, R.drawable.g14, R.drawable.g15,
			R.drawable.g16, R.drawable.g17, R.drawable.g18, R.drawable.g19,
			R.drawable.g20, R.drawable.g21, R.drawable.g22, R.drawable.g23,
			R.drawable.g24, R.drawable.g25, R.drawable.g26, R.drawable.g27,
			R.drawable.g28, R.drawable.g29, R.drawable.g30 };

	// Index 0 is left empty; lookups accept ids starting at 1
	static
	{
		ListClass[1] = Lottery01.class;
		ListClass[2] = Lottery02.class;
		ListClass[3] = Lottery03.class;
		ListClass[4] = Lottery04.class;
		ListClass[5] = Lottery05.class;
		ListClass[6] = Lottery06.class;
		ListClass[7] = Lottery07.class;
		ListClass[8] = Lottery08.class;
		ListClass[9] = Lottery09.class;
		ListClass[10] = Lottery10.class;
		ListClass[11] = Lottery11.class;
		// Id 12 builds the same Lottery01 model, with the same name and image as id 1, but opens
		// C01_Lottery_1.
		ListClass[12] = Lottery01.class;

		ListActivity[1] = C01_Lottery.class;
		ListActivity[2] = C02_Lottery.class;
		ListActivity[3] = C03_Lottery.class;
		ListActivity[4] = C04_Lottery.class;
		ListActivity[5] = C05_Lottery.class;
		ListActivity[6] = C06_Lottery.class;
		ListActivity[7] = C07_Lottery.class;
		ListActivity[8] = C08_Lottery.class;
		ListActivity[9] = C09_Lottery.class;
		ListActivity[10] = C10_Lottery.class;
		ListActivity[11] = C11_Lottery.class;
		ListActivity[12] = C01_Lottery_1.class;

		ListName[1] = R.string.c01;
		ListName[2] = R.string.c02;
		ListName[3] = R.string.c03;
		ListName[4] = R.string.c04;
		ListName[5] = R.string.c05;
		ListName[6] = R.string.c06;
		ListName[7] = R.string.c07;
		ListName[8] = R.string.c08;
		ListName[9] = R.string.c09;
		ListName[10] = R.string.c10;
		ListName[11] = R.string.c11;
		ListName[12] = R.string.c01;

		ListImage[1] = R.drawable.c01;
		ListImage[2] = R.drawable.c02;
		ListImage[3] = R.drawable.c03;
		ListImage[4] = R.drawable.c04;
		ListImage[5] = R.drawable.c05;
		ListImage[6] = R.drawable.c06;
		ListImage[7] = R.drawable.c07;
		ListImage[8] = R.drawable.c08;
		ListImage[9] = R.drawable.c09;
		ListImage[10] = R.drawable.c10;
		ListImage[11] = R.drawable.c11;
		ListImage[12] = R.drawable.c01;

		ListLotteryID[1] = "01";
		ListLotteryID[2] = "05";
		ListLotteryID[3] = "23528";
		ListLotteryID[4] = "02";
		ListLotteryID[5] = "10022";
		ListLotteryID[6] = "23529";
		ListLotteryID[7] = "33";
		ListLotteryID[8] = "35";
		ListLotteryID[9] = "23009";
		ListLotteryID[10] = "D11";
		ListLotteryID[11] = "10401";
		ListLotteryID[12] = "100";
		ListLotteryID[13] = "100";
		ListLotteryID[14] = "101";
		ListLotteryID[15] = "102";
		ListLotteryID[16] = "12";
	}

	public static int GetLotteryCount()
	{
		// Returns 16, the number of ListLotteryID entries, which is more than the 12 ids CreateLottery
		// can build.
		return ListLotteryID.length - 1;
	}

	public static Lottery CreateLottery(int id)
	{
		Lottery res = null;
		// The range check keeps the index inside the array; slots 1-12 are all filled, so the cast
		// target is never null here.
		if ((id > 0) && (id < ListClass.length))
			try
			{
				// newInstance needs an accessible no-arg constructor; any failure is printed and
				// the method returns null.
				res = (Lottery) ListClass[id].newInstance();
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
		if (res != null)
			res.TypeId = id;
		return res;
	}

	public static Class<?> GetActivity(int id)
	{
		Class<?> res = null;
		if ((id > 0) && (id < ListActivity.length))
			res = ListActivity[id];
		return res;
	}

	public static int GetName(int id)
	{
		int res = 0;
		if ((id > 0) && (id < ListName.length))
			res = ListName[id];
		return res;
	}

	public static int GetImage(int id)
	{
		int res = 0;
		if ((id > 0) && (id < ListImage.length))
			res = ListImage[id];
		return res;
	}

	/**
	 * Does the same lookup as GetLotteryID: id 3 gives "23528", and ids outside 1-16 give null.
	 */
	public static String GetListLotteryID(int id)
	{
		String res = null;
		if ((id > 0) && (id < ListLotteryID.length))
			res = ListLotteryID[id];
		return res;
	}

	public static String GetLotteryID(int id)
	{
		String res = null;
		if ((id > 0) && (id < ListLotteryID.length))
			res = ListLotteryID[id];
		return res;
	}

	public static int GetFootballDraw(String name)
	{
		int len = FootballName.length;
		for (int i = 0; i < len; i++)
		{
			// Matching is exact, and name must not be null since equals is called on it.
			if (name.equals(FootballName[i]))
				return FootballDraw[i];
		}
		// Unknown names fall back to the first drawable, the same one used for "世界杯".
		return FootballDraw[0];
	}
}
