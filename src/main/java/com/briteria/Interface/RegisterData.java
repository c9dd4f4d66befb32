/*
 * Registration reply that adds the returned user ID to the common result fields.
 */
package com.briteria.Interface;

public class RegisterData extends ResultData{
	public String UserID;
}
