/*
 * Holds a bet reply's fields; ReturnCode 99 and its connection-failure Descr stay set unless a
 * server reply overwrites them.
 */
package com.briteria.Interface;

public class BetData {
	public int ReturnCode=99;
	public String Descr="链接服务器失败";
	public String OrderId;
	public String Sig;
	public String Balance;
	public String Point;
	public String Free;
	public String PartnerID;
	public String PartnerName;
	public String OrderNo;
	public String LotteryId;
	public String Money;
	
}
