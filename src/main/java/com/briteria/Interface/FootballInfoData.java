/*
 * Reply carrying the football issue records parsed from the server's Item elements.
 */
package com.briteria.Interface;

public class FootballInfoData extends ResultData{
	public FootballInfoDataItem[] Items;
}
