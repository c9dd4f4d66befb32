/*
 * Process-wide static state shared by the activities: the login results, the lottery chosen for
 * betting, and one shared Server client.
 */
package com.briteria;

import com.briteria.Interface.Server;

public class Global {

	/** 服务是否已经连接 */
	public static boolean IsConn = false;
	
	/** 登录标志位 */
	public static boolean IsLogin = false;

	/** 用户登录后的UserID */
	public static String UserID;
	
	/** 用户在游戏中的余额 */
	public static String Balance;
	
	/** 用户在游戏中的奖金 */
	public static String Bonus;
	
	/** 用户签名信息 */
	public static String Sig;
	
	/** 移动手机号 */
	public static String mobile;
	
	/** 手机终端类型 */
	public static int ty = 0;
	
	/** 定位类型 */
	public static String location = "01";
	
	public static int lottery_id;
	public static String lottery_num;
	public static int lottery_py;
	public static int lottery_paytype;
	public static String tapn;
	
	// 服务器地址配置
	final static String serverUrl = System.getProperty("serverUrl", "http://lottery-server.example/cgi-bin/zcb_client.cgi");
	
	public static String partnercode = "1000001";
	/**
	 * Static fields initialize in source order, so serverUrl, taken from the serverUrl system
	 * property or else the default, is already set when this client is built.
	 */
	public static Server Server = new Server(serverUrl);
}
