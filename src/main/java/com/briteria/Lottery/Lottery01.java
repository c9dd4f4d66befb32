/*
 * Holds one bet chosen from 33 red and 16 blue flag arrays and turns it into text and a price.
 * Update must run after the flags change, because it recomputes countRed, countBlue, Content,
 * Count and Money. GetContent and Encode only read the flags.
 */
package com.briteria.Lottery;

import com.briteria.Util;

/**
 * 双色球投注
 */
public class Lottery01 extends Lottery {
    /**
     * Only index 1 is ever read: Update labels every bet with it, whatever PlayType holds.
     */
    public static String[] playTypeStr = { "玩法", "直选" };
    public boolean[] ballRed = new boolean[33];
    public boolean[] ballBlue = new boolean[16];
    public int countRed;
    public int countBlue;

    @Override
    public String GetContent() {
        String code = "";
        for (int i = 0; i < 33; i++)
            if (ballRed[i]) {
                code += String.format("%1$02d,", i + 1);
            }
        // Each number carries a trailing comma, which this cut drops before "|" is added. At least
        // one red flag must be set, or the cut index is -1 and substring throws.
        code = code.substring(0, code.length() - 1) + "|";
        for (int i = 0; i < 16; i++)
            if (ballBlue[i]) {
                code += String.format("%1$02d,", i + 1);
            }
        code = code.substring(0, code.length() - 1);
        return code;
    }

    public String Encode() {
        // Gives the same text as GetContent but with a leading space. For example, reds 1 and 5
        // with blue 3 give " 01,05|03".
        String code = " ";
        for (int i = 0; i < 33; i++)
            if (ballRed[i])
                code += String.format("%1$02d,", i + 1);
        code = code.substring(0, code.length() - 1) + "|";
        for (int i = 0; i < 16; i++)
            if (ballBlue[i])
                code += String.format("%1$02d,", i + 1);
        code = code.substring(0, code.length() - 1);
        return code;
    }

    @Override
    public void Update() {
        countRed = 0;
        countBlue = 0;
        Content = "[" + playTypeStr[1] + "]";
        for (int i = 0; i < 33; i++)
            if (ballRed[i]) {
                Content += String.format("%1$02d,", i + 1);
                countRed++;
            }
        Content = Content.substring(0, Content.length() - 1) + "|";
        for (int i = 0; i < 16; i++)
            if (ballBlue[i]) {
                Content += String.format("%1$02d,", i + 1);
                countBlue++;
            }
        Content = Content.substring(0, Content.length() - 1);
        // Count is Util.Combination(countRed, 6) times the number of blues. Money charges 2 per
        // bet per multiple, so Count 7 at Scale 3 gives 42.
        Count = Util.Combination(countRed, 6) * countBlue;
        Money = Count * Scale * 2;
    }
}
