/*
 * Registers a user from a real name and an ID number entered on screen. On a click, the fields are
 * validated in a fixed order and error dialogs are shown for bad input. A valid Register click
 * opens a progress dialog, then a worker thread calls Global.Server.dxDoRegister. The worker
 * stores the reply in the shared data field and posts a Runnable through handler. That Runnable,
 * on the UI thread, turns ReturnCode into a toast; success also fills the Global login state and
 * closes the activity.
 */
package com.briteria;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.briteria.Interface.RegisterData;

public class RegisterActivity extends Activity implements View.OnClickListener {
	private EditText IDnum;
	private EditText realname;
	private EditText mobilenum;
	private Button impunity;
	private EditText password;
	/**
	 * Holds the last server reply. The worker thread assigns it before posting the result
	 * Runnable, so the Runnable reads the reply of the current attempt.
	 */
	private RegisterData data;
	private Button register;
	private EditText username;
	/**
	 * Created in onClick before the worker starts, so every later dismiss call finds a dialog.
	 */
	private ProgressDialog waitdialog;
	/**
	 * Built when the activity is created on the main thread, so it is bound to the main looper and
	 * posted Runnables run where views and dialogs may be touched.
	 */
	private Handler handler = new Handler();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The layout must hold these ids; a missing register or impunity button would make
		// setOnClickListener throw.
		setContentView(R.layout.register);
		realname = (EditText) this.findViewById(R.id.realname);
		IDnum = (EditText) this.findViewById(R.id.IDnum);
		register = (Button) this.findViewById(R.id.register);
		register.setOnClickListener(this);
		impunity = (Button) this.findViewById(R.id.impunity);
		impunity.setOnClickListener(this);
		super.onCreate(savedInstanceState);
	}

	/**
	 * The disclaimer button is handled first, whatever the fields hold. Other clicks check an
	 * empty ID, then an empty name, then the ID length. For example, a name with ID "12345" fails
	 * only the length check.
	 */
	public void onClick(View v) {
		if (v.getId() == R.id.impunity) {
			new AlertDialog.Builder(this).setTitle("免责条款").setMessage(
					R.string.impunity).setPositiveButton("确定", null).show();

		} else if (IDnum.getText().toString().length()<1) {
			new AlertDialog.Builder(this).setTitle("提示信息").setIcon(
					R.drawable.logo_ct).setMessage("请输入身份证号码！")
					.setNegativeButton("确定",null).show();
			

		} else if (realname.getText().toString().length() < 1) {
			new AlertDialog.Builder(this).setTitle("提示信息").setIcon(
					R.drawable.logo_ct).setMessage("请输入真实姓名！")
					.setNegativeButton("确定", null).show();
		} else if (IDnum.getText().toString().length() != 15
				&& IDnum.getText().toString().length() != 18) {
			// Only a length of 15 or 18 characters passes; the characters themselves are not
			// checked here.
			new AlertDialog.Builder(this).setTitle("提示信息").setIcon(
					R.drawable.logo_ct).setMessage("身份证号码不正确！").setNegativeButton(
					"确定", null).show();
		} else {
			// Any other view that passes validation does nothing.
			if (v.getId() == R.id.register) {
						Runnable runnable = new Runnable() {
						public void run() {
							try {
								waitdialog.dismiss();
								// Codes 1 to 8 and 99 show fixed messages; any other non-zero code
								// shows the server's Descr text.
								switch (data.ReturnCode) {
								case 0:// 注册成功
									Toast.makeText(RegisterActivity.this, "注册成功",
											Toast.LENGTH_LONG).show();
									// Success sets the user as logged in with zero balance and
									// bonus, and keeps the returned UserID.
									Global.IsLogin=true;
									Global.Balance="0.00";
									Global.Bonus="0.00";
									Global.UserID=data.UserID;
								RegisterActivity.this.finish();
									break;
								case 1:// 用户名已存在,不可以注册
									Toast.makeText(RegisterActivity.this, "该用户名已存在,不可以注册",
											Toast.LENGTH_LONG).show();
									break;
								case 2:// 数据格式错误
									Toast.makeText(RegisterActivity.this,
											"数据格式错误", Toast.LENGTH_LONG).show();
									break;
								case 3:
									Toast.makeText(RegisterActivity.this,
											"请输入正确的用户名", Toast.LENGTH_LONG).show();
									break;
								case 4:
									Toast.makeText(RegisterActivity.this,
											"证件类型为空或格式错误。", Toast.LENGTH_LONG).show();
									break;
								case 5:
									Toast.makeText(RegisterActivity.this,
											"请输入正确的身份证号码", Toast.LENGTH_LONG).show();
									break;
								case 6:
									Toast.makeText(RegisterActivity.this,
											"该身份号码已存在", Toast.LENGTH_LONG).show();
									break;
								case 7:
									Toast.makeText(RegisterActivity.this,
											"请输入正确的手机号码", Toast.LENGTH_LONG).show();
									break;
								case 8:// 用户名已存在
									Toast.makeText(RegisterActivity.this,
											"用户名已存在,请重新输入", Toast.LENGTH_LONG).show();
									break;
								case 99:
									Toast.makeText(RegisterActivity.this,
											"数据维护中,请稍候再试", Toast.LENGTH_LONG).show();
									break;
								default:// 其他错误
									Toast.makeText(RegisterActivity.this,
											data.Descr, Toast.LENGTH_LONG).show();
									break;
								}
							} catch (Exception e) {
								// Any exception while handling the reply leads to the same
								// network-failure dialog as a failed call.
								e.printStackTrace();
								new AlertDialog.Builder(RegisterActivity.this)
										.setTitle("提示信息").setMessage(
												"网络连接失败,请稍后再试").setNegativeButton(
												"返回",
												new DialogInterface.OnClickListener() {
													public void onClick(DialogInterface dialog,
															int which) {
														// Leaving sets RESULT_OK with an empty Intent and
														// closes the screen.
														Intent intent = new Intent();
														// 设置返回数据
														RegisterActivity.this.setResult(
																RESULT_OK,
																intent);
														// 关闭Activity
														RegisterActivity.this.finish();
													}
												}).show();
							}
						}

					};
					waitdialog = ProgressDialog.show(RegisterActivity.this,
							"请稍候", "补充信息提交中...", true);
					// The network call runs off the UI thread.
					new Thread() {
						@Override
						public void run() {
							try {
								// Global.mobile is passed as both the first and the fourth
								// argument.
								data = Global.Server.dxDoRegister(Global.mobile,
										realname.getText().toString(), IDnum.getText()
												.toString(), Global.mobile);
								waitdialog.dismiss();
								handler.post(runnable);
							} catch (Exception e) {
								e.printStackTrace();
								// dialogs must be built on the UI thread
								handler.post(new Runnable() {
									public void run() {
								waitdialog.dismiss();
								new AlertDialog.Builder(RegisterActivity.this)
										.setTitle("提示信息").setMessage(
												"网络连接失败,请稍后再试").setNegativeButton(
												"返回",
												new DialogInterface.OnClickListener() {
													public void onClick(DialogInterface dialog,
															int which) {
														Intent intent = new Intent();
														// 设置返回数据
														RegisterActivity.this.setResult(
																RESULT_OK,
																intent);
														// 关闭Activity
														RegisterActivity.this.finish();
													}
												}).show();
									}
								});
							}
						}
					}.start();

			}
		}
	}


	public void check_fields() {
		
	}

}
