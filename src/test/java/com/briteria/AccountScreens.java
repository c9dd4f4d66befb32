/*
 * Helpers the account-screen tests share. logIn calls the server's DoDxcheck with Global's partner
 * code and mobile, then copies the balance and bonus into Global as a logged-in screen would.
 * message, calls and waiting read Robolectric's record of shown dialogs to tell what a screen
 * reported and whether a server call is still pending.
 */
package com.briteria;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.briteria.Interface.LoginData;

import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

/** Shared steps of the account-screen tests (兑奖 tab, records, withdrawals, register, login). */
final class AccountScreens {
	private AccountScreens() {
	}

	/** Logs in with Global.mobile as the 兑奖 tab does (C010) and keeps what it returns. */
	static void logIn() {
		LoginData d = Global.Server.DoDxcheck(Global.partnercode, Global.mobile);
		assertEquals(0, d.ReturnCode);
		Global.IsLogin = true;
		Global.Balance = d.Balance;
		Global.Bonus = d.Bonus;
	}

	/** The message of the latest dialog, or null. */
	static String message() {
		AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
		return d == null || shadowOf(d).getMessage() == null ? null : shadowOf(d).getMessage().toString();
	}

	/** How many wait dialogs (shown for every server call) have appeared. */
	static long calls() {
		// Counts every ProgressDialog ever shown, closed or not, so the number grows by one per
		// server call and is never reset here.
		return ShadowDialog.getShownDialogs().stream().filter(d -> d instanceof ProgressDialog).count();
	}

	/** Whether a wait dialog is still on screen. */
	static boolean waiting() {
		return ShadowDialog.getShownDialogs().stream().anyMatch(d -> d instanceof ProgressDialog && d.isShowing());
	}

	static void type(Activity a, int id, String s) {
		((TextView) a.findViewById(id)).setText(s);
	}

	/** A records row as "numbers | details". */
	static String row(ListView list, int i) {
		// Asks the adapter for a fresh view instead of a child of the list, so rows scrolled out
		// of sight can still be read.
		View v = list.getAdapter().getView(i, null, list);
		return BuyTicketTest.text(v, R.id.title) + " | " + BuyTicketTest.text(v, R.id.info);
	}
}
