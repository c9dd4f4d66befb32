/*
 * Shows the account balance and bonus from Global in a screen without a title bar.
 */
package com.briteria;

import android.app.Activity;
import android.os.Bundle;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

public class ShowBalance extends Activity {

	private TextView balance;
	private TextView bonus;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		//隐藏标题栏
	    requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.showbalance);
		ImageView ti = (ImageView) findViewById(R.id.titleimage);
		TextView title = (TextView) findViewById(R.id.title);
		title.setText("  帐户余额");
		balance = (TextView) this.findViewById(R.id.balance);
		bonus = (TextView) this.findViewById(R.id.bonus);
		// Drops the last three characters of the balance, so "120.00" is shown as "120".
		balance.setText(""+Global.Balance.substring(0, Global.Balance.length() - 3));
		bonus.setText(""+Global.Bonus);
		super.onCreate(savedInstanceState);

	}

}
