/*
 * Holds a seven-number bet in balls. Update labels it by PlayType and always counts one bet at 2
 * per Scale. GetContent joins the numbers, unpadded, with commas.
 */
package com.briteria.Lottery;

public class Lottery05 extends Lottery {
    public static String[] playTypeStr = { "玩法", "直选" };
    public int[] balls = new int[7];

    @Override
    public String GetContent() {
        // The first number is written before the loop, so each later one brings its own leading
        // comma.
        String code = String.format("%d", balls[0]);
        for (int i = 1; i < 7; i++)
            code += String.format(",%d", balls[i]);
        return code;
    }

    public String Encode() {
        return null;
    }

    @Override
    public void Update() {
        Content = "[" + playTypeStr[PlayType] + "]";
        Content += String.format("%d", balls[0]);
        for (int i = 1; i < 7; i++) {
            Content += String.format(",%d", balls[i]);
        }
        Count = 1;
        Money = Count * Scale * 2;
    }
}
