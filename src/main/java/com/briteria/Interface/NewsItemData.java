/*
 * Single news reply holding the title, content and date strings of one item.
 */
package com.briteria.Interface;

public class NewsItemData extends ResultData{
	public String NewsTitle;
	public String NewsContent;
	public String NewsDate;
}
