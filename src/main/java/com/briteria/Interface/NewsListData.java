/*
 * News list reply whose parallel arrays come from ^-separated strings, plus a total count.
 */
package com.briteria.Interface;

public class NewsListData extends ResultData{
	public int Total;
	public String[] NewsId;
	public String[] NewsContent;
	public String[] NewsDate;
}
