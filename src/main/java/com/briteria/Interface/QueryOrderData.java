/*
 * Order query reply holding the page values and the order records parsed from the reply.
 */
package com.briteria.Interface;

public class QueryOrderData extends ResultData{
	public int PageNo;
	public int PageCount;
	public QueryOrderDataItem[] Orders;
}
