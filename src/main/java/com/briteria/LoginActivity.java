/*
 * Login screen that restores the saved credentials and checkbox states from the private userinfo
 * preferences, then logs in on a worker thread. The worker stores the DoLogin reply in data and
 * posts a Runnable back through the Handler. On success that Runnable copies the user ID, balance
 * and bonus into Global, rewrites the saved fields according to the checkboxes, and closes the
 * screen. The register button opens RegisterActivity and closes this screen.
 */
package com.briteria;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Toast;

import com.briteria.Interface.LoginData;

public class LoginActivity extends Activity implements View.OnClickListener{
	
	private Button login;
	private Button register;
	private EditText username;
	private EditText password;
	private Handler handler = new Handler();
	
	private CheckBox savename;
	private CheckBox savepass;
	
	private ProgressDialog waitdialog;
	private LoginData data;
	private SharedPreferences prefer;
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.login);
		
		login = (Button)findViewById(R.id.loginpage_loginbutton);
		login.setOnClickListener(this);
		register = (Button)findViewById(R.id.loginpage_registerbutton);
		register.setOnClickListener(this);

		username = (EditText)findViewById(R.id.username);
		password = (EditText)findViewById(R.id.password);
		savename = (CheckBox)findViewById(R.id.savename);
		savepass = (CheckBox)findViewById(R.id.savepass);
		
		prefer = this.getSharedPreferences("userinfo",  
		        MODE_PRIVATE);
		// On first run nothing is stored, so both fields start empty and both boxes start
		// unchecked.
		username.setText(prefer.getString("username", ""));
		password.setText(prefer.getString("password", ""));
		savename.setChecked(prefer.getBoolean("savename", false));
		savepass.setChecked(prefer.getBoolean("savepass", false));
	
		// This dialog is only a placeholder; each login click replaces it with a freshly shown
		// spinner.
		waitdialog = new ProgressDialog(this);
	}

	@Override
	public void onClick(View v)
	{
		if (v.getId() == R.id.loginpage_loginbutton)
		{
			/** Login button clicked process */
	         Runnable runnable = new Runnable() {
	             public void run()
				 {
					 waitdialog.dismiss();
					 // Show any toast message
					 if (data.ReturnCode == 0)
					 {
						 Toast.makeText(LoginActivity.this, "登录成功", Toast.LENGTH_LONG ).show();
						 
						 Global.IsLogin = true;
						 Global.UserID = data.UserID;
						 Global.Balance = data.Balance;
						 Global.Bonus = data.Bonus;

						 SharedPreferences.Editor editor = prefer.edit();
						 editor.putBoolean("savename", savename.isChecked());
						 Log.i("SaveName", "IsChecked" + savename.isChecked());
						 editor.putBoolean("savepass", savepass.isChecked());
						 Log.i("SavePass", "IsChecked" + savepass.isChecked());
						 
						 // On commit the clear is applied before every put made on this editor,
						 // whatever their order, so the two checkbox flags above survive and only
						 // keys not written here are dropped.
						 editor.clear();
						 
						 // An unchecked box stores an empty string, so the next onCreate shows a
						 // blank field.
						 if (savename.isChecked() == false)
						 {
							 editor.putString("username", "");
						 }
						 else
						 {
							 editor.putString("username", username.getText().toString());
						 }
						 
						 if (savepass.isChecked() == false)
						 {
							 editor.putString("password", "");
						 }
						 else
						 {
							 editor.putString("password", password.getText().toString());
						 }
						 
						 editor.commit();

						 finish();
					} 
					else
					{
						Toast.makeText(LoginActivity.this, "登录遇到问题：" + data.Descr, Toast.LENGTH_LONG ).show();	
					}						
				}
	         };
	         
	         /** Login button clicked process */
	         waitdialog = ProgressDialog.show(LoginActivity.this, "请稍候", "登录中...", true);
	         new Thread() {
				public void run()
				{				
	        		// Runs off the UI thread because DoLogin waits on the network; the field text
	        		// is read when this thread runs.
	        		data = Global.Server.DoLogin(username.getText().toString(), password.getText().toString());
	        		
	        		// invisible progress bar
	        		waitdialog.dismiss();
	        		
					handler.post(runnable);				        		
				}
			}.start();	        	 
		}
		else if (v.getId() == R.id.loginpage_registerbutton)
		{
			startActivity(new Intent(this, RegisterActivity.class));
			// Finishing here means this login screen is not left underneath the registration
			// screen.
			finish();
		}
	}
}
