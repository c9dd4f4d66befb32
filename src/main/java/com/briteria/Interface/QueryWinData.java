/*
 * Reply listing the recent draw records parsed by the win query.
 */
package com.briteria.Interface;

public class QueryWinData extends ResultData{
	public QueryWinDataItem[] LastLottery;
}
