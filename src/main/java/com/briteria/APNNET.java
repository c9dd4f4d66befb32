/*
 * Returns the active network's extra info from ConnectivityManager in lower case, so callers can
 * compare APN names without caring about case.
 */
package com.briteria;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/** 当前移动网络的接入点类型 */
public class APNNET {

	/**
	 * The lower-cased APN name of the active mobile connection, such as "ctwap" or "ctnet", or an
	 * empty string when there is none.
	 */
	public static String getCtType(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo ni = cm.getActiveNetworkInfo();
		// No active network and no extra info both give an empty string, so callers never get
		// null.
		if (ni == null || ni.getExtraInfo() == null)
			return "";
		return ni.getExtraInfo().toLowerCase();
	}
}
