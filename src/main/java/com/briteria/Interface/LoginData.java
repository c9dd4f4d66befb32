/*
 * Login reply adding the user's ID, bonus and balance strings to the common result.
 */
package com.briteria.Interface;

public class LoginData extends ResultData{
	public String UserID;
	public String Bonus;
	public String Balance;
}
