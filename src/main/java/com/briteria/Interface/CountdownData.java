/*
 * Reply to the countdown request, adding the current and neighbouring issue details to the common
 * result fields.
 */
package com.briteria.Interface;

public class CountdownData extends ResultData{
	public String LotteryID;
	public String IssueName;
	public String EndTime;
	public int EndSecond;
	public String LastIssue;
	public String LastEncashContent;
	public String NextIssue;
}
