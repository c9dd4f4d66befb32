/*
 * Shows the user's mobile number, queries the server for the account's return-award state, and
 * then lets the user submit a withdrawal amount. Each server call runs on a new background thread
 * while a progress dialog is shown. The thread stores its result in a field (loginData or data)
 * and posts a Runnable through handler, so dialogs and views are only touched on the main thread.
 * A query ReturnCode of 0 fills the Global account values, 4 offers a choice list handled by
 * onClick(DialogInterface, int), and other codes end the screen.
 */
package com.briteria;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.briteria.Interface.LoginData;
import com.briteria.Interface.RegisterData;

import java.net.URLEncoder;

public class yonghutixian_1 extends Activity implements View.OnClickListener, DialogInterface.OnClickListener {
	private EditText amount;
	private TextView username;
	private TextView bonus;
	private Button register;
	private RegisterData data;
	private LoginData loginData;
	private ProgressDialog waitdialog;
	private Handler handler = new Handler();

	/**
	 * Global.IsConn becomes true only when an active network exists and reports itself available.
	 */
	public void checkConnectivity() {
		ConnectivityManager connec = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
		NetworkInfo networkInfo = connec.getActiveNetworkInfo();
		// 无活动网络时 networkInfo 为 null
		boolean available = networkInfo != null && networkInfo.isAvailable();
		if (available)
			Global.IsConn = true;
		else
			Global.IsConn = false;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.setContentView(R.layout.yonghutixian_1);

		ImageView view = (ImageView) findViewById(R.id.titleimage);

		TextView title = (TextView) findViewById(R.id.title);
		title.setText("  翼支付账户返奖");

		username = (TextView) findViewById(R.id.username);
		// Concatenating with an empty string turns Global.mobile into text, so a null value would
		// show as "null".
		username.setText("" + Global.mobile);
		bonus = (TextView) findViewById(R.id.usernamee);
		// This text stays only until a successful query replaces it with Global.Bonus.
		bonus.setText("翼支付");

		amount = (EditText) findViewById(R.id.IDnum);
		register = (Button) findViewById(R.id.register);
		register.setOnClickListener(this);
		// 查询账户返奖信息，结果在主线程处理
		Runnable runnable = new Runnable() {
			public void run() {
				try {
					waitdialog.dismiss();
					waitdialog.setCancelable(true);
					// ReturnCode 0 means the query succeeded: the account is marked logged in and
					// Balance and Bonus are copied into Global, which the amount check in onClick
					// later reads. Code 4 asks the user to open an account, and any other code
					// shows Descr and closes the screen.
					if (loginData.ReturnCode == 0) {
						Global.IsLogin = true;
						Global.Balance = loginData.Balance;
						Global.Bonus = loginData.Bonus;

						bonus.setText("" + Global.Bonus);
					} else if (loginData.ReturnCode == 4) {
						String str[] = { "去注册翼支付账户", "已拥有翼支付账户", "放弃本次活动" };
						// Both setItems and setSingleChoiceItems pass this activity as listener,
						// so tapping entry 0, 1 or 2 reaches onClick(DialogInterface, int) with
						// that index; the -1 means no entry starts checked.
						Dialog newdlg = new AlertDialog.Builder(yonghutixian_1.this)
								.setTitle("参加“开户送现金”活动，需要您先开通翼支付账号").setIcon(R.drawable.logo_ct).setItems(str, yonghutixian_1.this)
								.setSingleChoiceItems(str, -1, yonghutixian_1.this).setNegativeButton("取消", yonghutixian_1.this).create();
						newdlg.show();
					} else {// 其他信息
						new AlertDialog.Builder(yonghutixian_1.this).setTitle("提示信息").setMessage(loginData.Descr).setNegativeButton("返回", new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface arg0, int arg1) {
								Intent intent = new Intent();
								// The screen ends with RESULT_OK and an empty Intent even after a
								// failure, so the caller cannot tell the cases apart by the result
								// code.
								yonghutixian_1.this.setResult(RESULT_OK, intent);
								yonghutixian_1.this.finish();
							}
						}).show();
					}
				} catch (Exception e) {
					// Any exception while handling the result, for example a null loginData, lands
					// here and shows a failure dialog whose button also closes the screen.
					e.printStackTrace();
					new AlertDialog.Builder(yonghutixian_1.this).setTitle("提示信息").setMessage("网络连接失败,请稍后再试").setNegativeButton("返回", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface arg0, int arg1) {
							Intent intent = new Intent();
							yonghutixian_1.this.setResult(RESULT_OK, intent);
							yonghutixian_1.this.finish();
						}
					}).show();
				}
			}
		};
		// The progress dialog is shown before the thread starts, so it exists when the worker or
		// the posted runnable dismisses it; being cancelable, it can be closed with Back while the
		// query runs.
		waitdialog = ProgressDialog.show(this, "请稍候", "查询中...", true);
		waitdialog.setIcon(R.drawable.logo_ct);
		waitdialog.setCancelable(true);
		new Thread() {
			public void run() {
				try {
					// The query runs off the main thread and stores its result in loginData. The
					// result is then handled on the main thread by the runnable posted through
					// handler.
					loginData = Global.Server.DoDxcheck(Global.partnercode, Global.mobile);
					waitdialog.dismiss();
					waitdialog.setCancelable(true);
					handler.post(runnable);
				} catch (Exception e) {
					e.printStackTrace();
					// 对话框只能在主线程创建
					handler.post(new Runnable() {
						public void run() {
							waitdialog.dismiss();
							new AlertDialog.Builder(yonghutixian_1.this).setTitle("提示信息").setMessage("网络连接失败,请稍后").setNegativeButton("返回", new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface arg0, int arg1) {
									Intent intent = new Intent();
									yonghutixian_1.this.setResult(RESULT_OK, intent);
									yonghutixian_1.this.finish();
								}
							}).show();
						}
					});
				}
			}
		}.start();
	}

	public void onClick(View v) {
		if (v.getId() == R.id.register) {
			try {
				// The amount must be non-empty, must not start with "0" or a sign, must parse as an
				// int and must not exceed Global.Bonus. For example, "05" and "-5" are rejected, and
				// "5" passes when Bonus is 8. Text that is not a number throws NumberFormatException,
				// which the catch below reports with the same message.
				if (!amount.getText().toString().equals("") && !amount.getText().toString().equals("0") && !amount.getText().toString().matches("[0+-].*")
						&& Integer.valueOf(amount.getText().toString()).intValue() <= Double.valueOf(Global.Bonus)) {
					// 取消 on the confirmation ends the whole screen, not only the dialog; 确定 starts
					// the submission.
					new AlertDialog.Builder(this).setTitle("提示信息").setIcon(R.drawable.logo_ct).setMessage("您的提现金额为：" + amount.getText().toString() + "元").setNegativeButton("取消", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface arg0, int arg1) {
							Intent intent = new Intent();
							yonghutixian_1.this.setResult(RESULT_OK, intent);
							yonghutixian_1.this.finish();
						}
					}).setNeutralButton("确定", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int whichButton) {
							// Runs on the main thread after the submission: ReturnCode 0 shows
							// success and closes the screen, while any other code shows Descr in a
							// toast and leaves the screen open so the amount can be changed and
							// sent again.
							Runnable runnable = new Runnable() {
								public void run() {
									try {
										waitdialog.dismiss();
										waitdialog.setCancelable(true);
										if (data.ReturnCode == 0) {
											Toast.makeText(yonghutixian_1.this, "提交成功", Toast.LENGTH_LONG).show();
											Global.IsLogin = true;
											yonghutixian_1.this.finish();
										} else
											Toast.makeText(yonghutixian_1.this, "登录遇到问题：" + data.Descr, Toast.LENGTH_LONG).show();
									} catch (Exception e) {
										e.printStackTrace();
										new AlertDialog.Builder(yonghutixian_1.this).setTitle("提示信息").setMessage("网络连接失败,请稍后再试").setNegativeButton("返回", new DialogInterface.OnClickListener() {
											@Override
											public void onClick(DialogInterface arg0, int arg1) {
												Intent intent = new Intent();
												yonghutixian_1.this.setResult(RESULT_OK, intent);
												yonghutixian_1.this.finish();
											}
										}).show();
									}
								}
							};
							// waitdialog is replaced by a new dialog here; the worker thread and
							// the runnable above both read this field when dismissing it.
							waitdialog = ProgressDialog.show(yonghutixian_1.this, "请稍候", "提交中...", true);
							waitdialog.setIcon(R.drawable.logo_ct);
							waitdialog.setCancelable(true);
							new Thread() {
								public void run() {
									try {
										// The body starts with "&" and sends fixed bank and
										// location fields; the amount gets ".00" appended before
										// encoding, so an entry of 5 is sent as Money=5.00.
										String poststr = "&UserID=" + URLEncoder.encode(Global.UserID) + "&Bank=翼支付&Prov=北京&City=北京&BranchBank=北京&CardNumber="
												+ URLEncoder.encode(Global.mobile) + "&Money="
												+ URLEncoder.encode(amount.getText().toString() + ".00");
										// data is written on the worker thread and read by the
										// runnable posted next.
										data = Global.Server.tixian(poststr);
										waitdialog.dismiss();
										handler.post(runnable);
									} catch (Exception e) {
										e.printStackTrace();
										// 对话框只能在主线程创建
										handler.post(new Runnable() {
											public void run() {
												waitdialog.dismiss();
												new AlertDialog.Builder(yonghutixian_1.this).setTitle("提示信息").setMessage("网络连接失败,请稍后再试").setNegativeButton("返回", new DialogInterface.OnClickListener() {
													@Override
													public void onClick(DialogInterface arg0, int arg1) {
														Intent intent = new Intent();
														yonghutixian_1.this.setResult(RESULT_OK, intent);
														yonghutixian_1.this.finish();
													}
												}).show();
											}
										});
									}
								}
							}.start();
						}
					}).show();
				} else {
					// Reached when the amount is empty, starts with 0, + or -, or exceeds
					// Global.Bonus; the 确定 button only closes the message, so the user can correct
					// the entry.
					new AlertDialog.Builder(this).setTitle("提示信息").setIcon(R.drawable.logo_ct).setMessage("提现金额不正确！").setNegativeButton("确定", null).show();
				}
			} catch (NumberFormatException er) {
				er.printStackTrace();
				new AlertDialog.Builder(this).setTitle("提示信息").setIcon(R.drawable.logo_ct).setMessage("提现金额不正确！").setNegativeButton("确定", null).show();
			}
		}
	}

	public void check_fields() {
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// which is the tapped index from the list built for ReturnCode 4; the 取消 button sends a
		// negative value that matches no case. Tapping a single-choice entry does not close the
		// dialog by itself, which is why cases 1 and 2 dismiss it; after case 0 it stays open.
		switch (which) {
		case 0:
			Toast.makeText(yonghutixian_1.this, "-----------", Toast.LENGTH_LONG).show();
			break;
		case 1:
			Intent intent = new Intent(this, com.briteria.RegisterActivity.class);
			startActivity(intent);
			dialog.dismiss();
			break;
		case 2:
			Intent intent1 = new Intent(this, com.briteria.RegisterActivity.class);
			startActivity(intent1);
			dialog.dismiss();
			break;
		}
	}

}
