/*
 * Holds a three-digit bet where -1 marks an unused position, shown as "-". Update labels it by
 * PlayType, always counts one bet and prices it at 2 per Scale. GetContent gives the same digits
 * without the label.
 */
package com.briteria.Lottery;

public class Lottery04 extends Lottery {
    public static String[] playTypeStr = { "玩法", "单选3", "组三", "组六", "前一", "前二", "后一", "后二" };

    public int ball1, ball2, ball3;

    @Override
    public String GetContent() {
        String code = "";
        // For example, ball1 5, ball2 -1 and ball3 2 give "5,-,2".
        code += (ball1 == -1) ? "-" : String.valueOf(ball1);
        code += ',';
        code += (ball2 == -1) ? "-" : String.valueOf(ball2);
        code += ',';
        code += (ball3 == -1) ? "-" : String.valueOf(ball3);
        return code;
    }

    @Override
    public void Update() {
        Content = "[" + playTypeStr[PlayType] + "]";
        Content += (ball1 == -1) ? "-" : String.valueOf(ball1);
        Content += ',';
        Content += (ball2 == -1) ? "-" : String.valueOf(ball2);
        Content += ',';
        Content += (ball3 == -1) ? "-" : String.valueOf(ball3);
        Count = 1;
        Money = Count * Scale * 2;
    }
}
