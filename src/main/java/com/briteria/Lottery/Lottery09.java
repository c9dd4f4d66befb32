/*
 * Holds an 11-number bet in up to three zones of flags, ball1 to ball3. Update resets the zone
 * counts, writes every selected number of all three zones into Content as one comma-separated run
 * after the play label, and prices the bet by PlayType. GetContent builds the same run without the
 * label, adding to the counts without resetting them. The counts therefore match the flags only
 * straight after Update.
 */
package com.briteria.Lottery;

import com.briteria.Util;

/**
 * 11选5投注
 */
public class Lottery09 extends Lottery {
    /**
     * The indices match the PlayType cases in Update; index 0 is a heading, not a play.
     */
    public static String[] playTypeStr = { "玩法", "前一", "任选二", "任选三", "任选四", "任选五", "任选六", "任选七", "任选八",
            "前二直选", "前三直选", "前二组选", "前三组选" };
    public boolean[] ball1 = new boolean[11];
    public boolean[] ball2 = new boolean[11];
    public boolean[] ball3 = new boolean[11];
    public int count1, count2, count3;

    @Override
    public String GetContent() {
        // Zones are joined with no separator of their own, so zone-one picks 02 and 05 with
        // zone-two pick 07 give "02,05,07". At least one flag must be set, or the final cut index
        // is -1 and substring throws.
        String code = "";
        for (int i = 0; i < 11; i++)
            if (ball1[i]) {
                code += String.format("%1$02d,", i + 1);
                count1++;
            }
        for (int i = 0; i < 11; i++)
            if (ball2[i]) {
                code += String.format("%1$02d,", i + 1);
                count2++;
            }
        for (int i = 0; i < 11; i++)
            if (ball3[i]) {
                code += String.format("%1$02d,", i + 1);
                count3++;
            }
        code = code.substring(0, code.length() - 1);
        return code;
    }

    @Override
    public void Update() {
        // The counts are zeroed first because the loops below only add to them.
        count3 = 0;
        count2 = 0;
        count1 = 0;
        Content = "[" + playTypeStr[PlayType] + "]";
        for (int i = 0; i < 11; i++)
            if (ball1[i]) {
                Content += String.format("%1$02d,", i + 1);
                count1++;
            }
        for (int i = 0; i < 11; i++)
            if (ball2[i]) {
                Content += String.format("%1$02d,", i + 1);
                count2++;
            }
        for (int i = 0; i < 11; i++)
            if (ball3[i]) {
                Content += String.format("%1$02d,", i + 1);
                count3++;
            }
        // This drops the last trailing comma; with nothing selected, it cuts the label's "]"
        // instead.
        Content = Content.substring(0, Content.length() - 1);
        switch (PlayType) {
        // Every case but the direct picks prices from zone one only.
        case 1:// 前一
            Count = count1;
            break;
        case 2:// 任选二
            Count = Util.Combination(count1, 2);
            break;
        case 3:// 任选三
            Count = Util.Combination(count1, 3);
            break;
        case 4:// 任选四
            Count = Util.Combination(count1, 4);
            break;
        case 5:// 任选五
            Count = Util.Combination(count1, 5);
            break;
        case 6:// 任选六
            Count = Util.Combination(count1, 6);
            break;
        case 7:// 任选七
            Count = Util.Combination(count1, 7);
            break;
        case 8:// 任选八
            Count = Util.Combination(count1, 8);
            break;
        // Direct picks make one bet for each ball of zone one with each ball of the later zones.
        case 9:// 前二直选
            // For example, count1 3 and count2 2 give 6 bets, which cost 12 at Scale 1.
            Count = count1 * count2;
            break;
        case 10:// 前三直选
            Count = count1 * count2 * count3;
            break;
        case 11:// 前二组选
            Count = Util.Combination(count1, 2);
            break;
        case 12:// 前三组选
            Count = Util.Combination(count1, 3);
            break;
        }
        // A PlayType outside 1–12 leaves Count as it was, so Money is then priced from the old
        // Count.
        Money = Count * Scale * 2;
    }
}
