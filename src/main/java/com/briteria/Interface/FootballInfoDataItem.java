/*
 * One football issue: its issue value, its deadline and the matches listed under it.
 */
package com.briteria.Interface;

public class FootballInfoDataItem {
	public String Issue;
	public String deadline;
	public FootballInfoMatch[] Matches;
}
