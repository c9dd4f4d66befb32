package com.briteria.Interface;

public class FootballInfoDataItem {
	public String Issue;
	public String dendline;
	public FootballInfoMatch[] Matches;
}
