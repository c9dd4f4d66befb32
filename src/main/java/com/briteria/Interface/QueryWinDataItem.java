/*
 * One draw record: type, issue and content taken from an @-separated entry.
 */
package com.briteria.Interface;

public class QueryWinDataItem {
	public String Type;
	public String Issue;
	public String Content;
}
