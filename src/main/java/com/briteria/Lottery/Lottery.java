package com.briteria.Lottery;

import java.util.ArrayList;

//投注信息
public abstract class Lottery {
    public int TypeId;          //彩种
    public int PlayType;        //玩法类型
    public int Count;           //注数
    public int Scale = 1;       //倍率
    public int OrderType = 1;   //追号期数
    public static int FreeSize;        //可用空间
    public int Money;           //金额
    public String Content; //投注内容
    public static Lottery Current;     //当前操作的订单详情
    /**
     * Shared by every lottery type. It holds the orders placed so far, alongside the static
     * Current order being edited.
     */
    public static ArrayList<Lottery> Result = new ArrayList<Lottery>();    //下单列表
    public abstract void Update();          //更新购彩信息
    public abstract String GetContent();    //获取投注内容
}
