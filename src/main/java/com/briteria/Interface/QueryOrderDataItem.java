/*
 * One order record, filled from fixed positions of a ^-separated server string.
 */
package com.briteria.Interface;

public class QueryOrderDataItem {
	public String Issue;
	public String Content;
	public String Scale;
	public String Money;
	public String WinMoney;
	public String PlayType;
	public String lotteryId;
}
