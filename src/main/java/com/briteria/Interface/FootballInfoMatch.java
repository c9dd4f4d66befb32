/*
 * One match parsed from an @-separated record, with its odds split on spaces.
 */
package com.briteria.Interface;

public class FootballInfoMatch {
	public int Number;
	public String Match;
	public String Team;
	public String Time;
	public String[] Odds;
}
