/*
 * Holds a two-zone bet, numbers 1–35 and 1–12, with each zone split into dan and tuo flag arrays.
 * Update counts all four arrays into the count fields, builds Content with comma-separated numbers
 * and prices the bet. GetContent builds the same layout with spaces but relies on the counts
 * Update left, so Update must run after the flags change. In both texts, each zone writes its dan
 * numbers in parentheses ahead of its tuo numbers, and "|" divides the zones.
 */
package com.briteria.Lottery;

import com.briteria.Util;

public class Lottery06 extends Lottery {
    /**
     * Indices 1 and 2 hold the same label, so Content alone does not tell the two plays apart.
     */
    public static String[] playTypeStr = { "玩法", "直选", "直选" };
    public boolean[] ball1Dan = new boolean[35];
    public boolean[] ball1Tuo = new boolean[35];
    public boolean[] ball2Dan = new boolean[12];
    public boolean[] ball2Tuo = new boolean[12];

    public int count1Dan;
    public int count1Tuo;
    public int count2Dan;
    public int count2Tuo;

    public String Encode() {
        return null;
    }

    @Override
    public String GetContent() {
        String code = "";
        // A part is written only when its count is above zero, so an empty part adds nothing, not
        // even parentheses. For example, front dan 3, front tuo 8 and 9, and back tuo 2 and 5 give
        // "(03)08 09|02 05".
        if (count1Dan > 0) {
            code += "(";
            for (int i = 0; i < 35; i++)
                if (ball1Dan[i])
                    code += String.format("%02d ", i + 1);
            code = code.substring(0, code.length() - 1) + ")";
        }
        if (count1Tuo > 0) {
            for (int i = 0; i < 35; i++)
                if (ball1Tuo[i])
                    code += String.format("%02d ", i + 1);
            code = code.substring(0, code.length() - 1);
        }
        // The separator is always written, even when both back parts are empty.
        code += "|";
        if (count2Dan > 0) {
            code += "(";
            for (int i = 0; i < 12; i++)
                if (ball2Dan[i])
                    code += String.format("%02d ", i + 1);
            code = code.substring(0, code.length() - 1) + ")";
        }
        // Back tuo numbers are written whenever at least one is selected.
        if (count2Tuo > 0) {
            for (int i = 0; i < 12; i++)
                if (ball2Tuo[i])
                    code += String.format("%02d ", i + 1);
            code = code.substring(0, code.length() - 1);
        }
        return code;
    }

    @Override
    public void Update() {
        count1Tuo = 0;
        count1Dan = 0;
        count2Tuo = 0;
        count2Dan = 0;
        // One pass per zone counts dan and tuo together, because both arrays in a zone have the
        // same length.
        for (int i = 0; i < 35; i++) {
            if (ball1Dan[i]) {
                count1Dan++;
            }
            if (ball1Tuo[i]) {
                count1Tuo++;
            }
        }
        for (int i = 0; i < 12; i++) {
            if (ball2Dan[i]) {
                count2Dan++;
            }
            if (ball2Tuo[i]) {
                count2Tuo++;
            }
        }
        // Content follows the same layout as GetContent, but with commas: the same pick gives
        // "(03)08,09|02,05" after the label.
        Content = "[" + playTypeStr[PlayType] + "]";
        if (count1Dan > 0) {
            Content += "(";
            for (int i = 0; i < 35; i++)
                if (ball1Dan[i])
                    Content += String.format("%02d,", i + 1);
            Content = Content.substring(0, Content.length() - 1) + ")";
        }
        if (count1Tuo > 0) {
            for (int i = 0; i < 35; i++)
                if (ball1Tuo[i])
                    Content += String.format("%02d,", i + 1);
            Content = Content.substring(0, Content.length() - 1);
        }
        Content += "|";
        if (count2Dan > 0) {
            Content += "(";
            for (int i = 0; i < 12; i++)
                if (ball2Dan[i])
                    Content += String.format("%02d,", i + 1);
            Content = Content.substring(0, Content.length() - 1) + ")";
        }
        if (count2Tuo > 0) {
            for (int i = 0; i < 12; i++)
                if (ball2Tuo[i])
                    Content += String.format("%02d,", i + 1);
            Content = Content.substring(0, Content.length() - 1);
        }
        // Play 2 takes 5 front and 2 back from the tuo counts alone. Any other play fills only the
        // places the dan leave, 5 minus count1Dan at the front and 2 minus count2Dan at the back,
        // and multiplies the two zones.
        if (PlayType == 2) {
            Count = Util.Combination(count1Tuo, 5) * Util.Combination(count2Tuo, 2);
        } else {
            Count = Util.Combination(count1Tuo, 5 - count1Dan) * Util.Combination(count2Tuo, 2 - count2Dan);
        }
        // Each bet costs 2 per multiple, so Count 4 at Scale 2 costs 16.
        Money = Count * Scale * 2;
    }
}
