/*
 * Holds three digits. Update labels them by PlayType and always prices one bet at 2 per Scale, and
 * GetContent gives them bare, such as "1,2,3".
 */
package com.briteria.Lottery;

public class Lottery02 extends Lottery {
    public static String[] playTypeStr = { "玩法", "直选", "组三", "组六" };
    public int ball1, ball2, ball3;

    @Override
    public String GetContent() {
        return String.format("%d,%d,%d", ball1, ball2, ball3);
    }

    @Override
    public void Update() {
        Content = "[" + playTypeStr[PlayType] + "]";
        Content += String.format("%d,%d,%d", ball1, ball2, ball3);
        Count = 1;
        Money = Count * Scale * 2;
    }
}
