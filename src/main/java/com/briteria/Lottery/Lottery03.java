/*
 * Holds a pick of numbers 1–30 in dan and tuo flag arrays. Update writes the play label and
 * numbers into Content and prices the bet by PlayType.
 */
package com.briteria.Lottery;

import com.briteria.Util;

public class Lottery03 extends Lottery {
    public static String[] playTypeStr = { "玩法", "直选", "胆拖" };
    public boolean[] ballDan = new boolean[30];
    public boolean[] ballTuo = new boolean[30];
    public int countDan;
    public int countTuo;

    @Override
    public String GetContent() {
        return null;
    }

    @Override
    public void Update() {
        countTuo = 0;
        countDan = 0;
        Content = "[" + playTypeStr[PlayType] + "]";
        // Only the dan-tuo play (2) writes dan numbers. Each is two-digit, space-separated and
        // wrapped in parentheses, as in "(03 07)".
        if (PlayType == 2) {
            Content += "(";
            for (int i = 0; i < 30; i++)
                if (ballDan[i]) {
                    Content += String.format("%1$02d ", i + 1);
                    countDan++;
                }
            Content = Content.substring(0, Content.length() - 1) + ")";
        }
        for (int i = 0; i < 30; i++)
            if (ballTuo[i]) {
                Content += String.format("%1$02d ", i + 1);
                countTuo++;
            }
        Content = Content.substring(0, Content.length() - 1);
        // A plain pick (1) draws 7 from the tuo numbers. Dan-tuo draws only the 7 minus countDan
        // places the dan leave open. Any other PlayType leaves Count as it was before.
        switch (PlayType) {
        case 1:
            Count = Util.Combination(countTuo, 7);
            break;
        case 2:
            Count = Util.Combination(countTuo, 7 - countDan);
            break;
        }
        Money = Count * Scale * 2;
    }
}
