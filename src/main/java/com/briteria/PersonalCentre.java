/*
 * Shows a four-entry personal menu and, while Global.IsLogin is false, runs a login check before
 * any entry can be opened. onCreate and onItemClick each start the same check: a worker thread
 * stores the result of Global.Server.DoDxcheck in the shared data field, then posts a runnable
 * through handler so dialogs and toasts are handled on the main thread. A ReturnCode of 0 sets the
 * Global login flag, balance and bonus. A ReturnCode of 4 opens either a three-choice dialog,
 * answered in onClick(DialogInterface, int), or RegisterActivity. Once logged in, a tap opens a
 * screen chosen by list position.
 */
package com.briteria;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.Toast;

import com.briteria.Interface.LoginData;

import java.util.ArrayList;
import java.util.HashMap;

public class PersonalCentre extends Activity implements AdapterView.OnItemClickListener, DialogInterface.OnClickListener{
	/**
	 * Created while the activity is constructed on the main thread, so runnables posted from
	 * worker threads run on the UI thread.
	 */
	private Handler handler = new Handler();
	private ListView list_personal, list_others, list_ty;
	private ProgressDialog waitdialog;
	/**
	 * Written by the worker thread and read by the posted runnable; the post happens after the
	 * assignment, so the runnable sees the new value.
	 */
	private LoginData data;
	
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.personalcentre);
		
		list_personal = (ListView) findViewById(R.id.list_personal);
		
		// Each map holds an "img" and a "txt" key, which the adapter below binds to the row's
		// image and text views.
		ArrayList<HashMap<String, Object>> lstImageItem = new ArrayList<HashMap<String, Object>>();
		// The order of these calls fixes positions 0 to 3, which the switch in onItemClick relies
		// on.
		addList(lstImageItem, R.drawable.cd3, R.string.g02);
		addList(lstImageItem, R.drawable.cd4, R.string.d01);
		addList(lstImageItem, R.drawable.cd5, R.string.d02);
		addList(lstImageItem, R.drawable.cd6, R.string.d03);
		list_personal.setOnItemClickListener(this);
		// A transparent cache color hint keeps the list background from turning
		// solid while scrolling.
		list_personal.setCacheColorHint(Color.TRANSPARENT);
		list_personal.setVisibility(View.VISIBLE);
		
		SimpleAdapter saImageItems = new SimpleAdapter(this, lstImageItem, R.layout.list_item, new String[] { "img", "txt" }, new int[] { R.id.ItemImage, R.id.ItemText });
		
		list_personal.setAdapter(saImageItems);
		
		//要给予登录操作.
		if(!Global.IsLogin){
	        // Built first but only posted after DoDxcheck returns, so by then both data and
	        // waitdialog are set.
	        Runnable runnable = new Runnable(){                
	            public void run() {                  
	                      try{    
	                    		// Closes the progress dialog opened below; the thread starts only
	                    		// after that dialog exists, so waitdialog is never null here.
	                    		waitdialog.dismiss();
	                    		if(data.ReturnCode==0){//登录成功
	                    			Toast.makeText(PersonalCentre.this, "登录成功", Toast.LENGTH_SHORT).show();
	                    			Global.IsLogin = true;
	                    			Global.Balance=data.Balance;
	                    			Global.Bonus=data.Bonus;
	                    		} else if(data.ReturnCode==4){//没有翼支付账户,出现对话框...
	                    			// A one-character Descr leads to the choice dialog; any other
	                    			// length goes straight to RegisterActivity.
	                    			if(data.Descr.length()==1){
	                    				final String[] s= {"去注册翼支付账户","已拥有翼支付账户","放弃“开户送现金”活动"};
	                      			    // This activity is the listener, so a tapped entry arrives
	                      			    // in onClick below with which set to 0, 1 or 2.
	                      			    Dialog dialog = new AlertDialog.Builder(PersonalCentre.this).setTitle("参加“开户送现金”活动，需要您先开通翼支付账号").setIcon(R.drawable.logo_ct).setItems(s,PersonalCentre.this).setSingleChoiceItems(s, -1, PersonalCentre.this).setTitle("参加“开户送现金”活动，需要您先开通翼支付账号").setNegativeButton("取消",PersonalCentre.this).create();
	                      		        dialog.show();
	                      		        // The size is changed after show() so the dialog's window
	                      		        // already exists; it becomes 325 by 375 pixels.
	                      		        WindowManager.LayoutParams p = dialog.getWindow().getAttributes(); 
	                      		  		p.width = 325;
	                      		  		p.height = 375;
	                      		        dialog.getWindow().setAttributes(p); 
	                    			}else{
	                    				startActivity(new Intent(PersonalCentre.this, RegisterActivity.class));
	                    			}
	                    		} else{
	                    			Toast.makeText(PersonalCentre.this, "登录遇到问题："+ data.Descr, Toast.LENGTH_SHORT).show();
	                    		}
	                    		Intent i = new Intent();
	            				i.setClass(PersonalCentre.this, MainActivity.class);
	                      }catch (Exception e) {
	                    	  	e.printStackTrace();
	                      		new AlertDialog.Builder(PersonalCentre.this).setTitle("提示信息").setMessage("网络连接失败,请稍后再试")
	      					  			.setNegativeButton("返回", new DialogInterface.OnClickListener() {
	      					  				public void onClick(DialogInterface dialog, int which) {
	      					  					Intent intent = new Intent();
	      					  					PersonalCentre.this.setResult(RESULT_OK, intent);
	      					  					PersonalCentre.this.finish();
	      					  				}
	      					  			}).show();
	      					}
	            }
	        };
			waitdialog = ProgressDialog.show(this, "请稍候", "登录中...", true);
			waitdialog.setIcon(R.drawable.logo_ct);
			// Cancelling only hides the dialog; the thread keeps running and its runnable is still
			// posted.
			waitdialog.setCancelable(true);
			new Thread() {
				@SuppressWarnings("deprecation")
				public void run() {
					try {
						// Runs off the main thread because the call goes over the network.
						data = Global.Server.DoDxcheck(Global.partnercode, Global.mobile);
						handler.post(runnable);
					} catch (Exception e) {
						e.printStackTrace();
						// 对话框只能在主线程中创建
						handler.post(new Runnable() {
							public void run() {
								waitdialog.dismiss();
								new AlertDialog.Builder(PersonalCentre.this).setTitle("提示信息").setMessage("网络连接失败,请稍后")
									  			.setNegativeButton("返回", new DialogInterface.OnClickListener() {
									  				public void onClick(DialogInterface dialog, int which) {
									  					Intent intent = new Intent();
									  					PersonalCentre.this.setResult(RESULT_OK, intent);
									  					PersonalCentre.this.finish();
									  				}
									  			}).show();
							}
						});
					}
				}
			}.start();
		}
	}
	
	/**
	 * Makes the menu visible again each time the activity returns to the front.
	 */
	protected void onResume() {
		super.onResume();
		list_personal.setVisibility(View.VISIBLE);
	}

	@Override
	public void onItemClick(final AdapterView<?> parent, View view, final int position, long id) {
		//要给予登录操作.
		if(!Global.IsLogin){
	        // While not logged in, a tap only runs the login check and opens nothing; after a
	        // successful login the user has to tap again.
	        Runnable runnable = new Runnable(){                
	        public void run() {
	        	waitdialog.dismiss();
	  			waitdialog.setCancelable(true);
	        	try{
	        		if(data.ReturnCode==0){//登录成功
                			Toast.makeText(PersonalCentre.this, "登录成功", Toast.LENGTH_SHORT).show();
                			Global.IsLogin = true;
                			Global.Balance=data.Balance;
                			Global.Bonus=data.Bonus;
                		} else if(data.ReturnCode==4){//没有翼支付账户,出现对话框...
                			if(data.Descr.length()==1){
                				final String[] s= {"去注册翼支付账户","已拥有翼支付账户","放弃“开户送现金”活动"};
		                      		        //生成Dialog的Builder,并设置参数
		                      		Dialog dialog = new AlertDialog.Builder(PersonalCentre.this).setTitle("参加“开户送现金”活动，需要您先开通翼支付账号").setIcon(R.drawable.logo_ct).setItems(s,PersonalCentre.this).setSingleChoiceItems(s, -1, PersonalCentre.this).setTitle("参加“开户送现金”活动，需要您先开通翼支付账号").setNegativeButton("取消",PersonalCentre.this).create();
		                      		        //显示dialog
		                      		dialog.show();
		                      		WindowManager.LayoutParams p = dialog.getWindow().getAttributes(); 
		                      		p.width = 325;
		                      		p.height = 375;
		                      		dialog.getWindow().setAttributes(p); 
		                    			}else{
		                    				startActivity(new Intent(PersonalCentre.this, RegisterActivity.class));
		                    			}
		                    		} else{
		                    			Toast.makeText(PersonalCentre.this, "登录遇到问题："+ data.Descr, Toast.LENGTH_SHORT).show();
		                    		}
	        	}catch (Exception e) {
	        		e.printStackTrace();
	        		new AlertDialog.Builder(PersonalCentre.this).setTitle("提示信息").setMessage("网络连接失败,请稍后再试")
	  			  			.setNegativeButton("返回", new DialogInterface.OnClickListener() {
	  			  				public void onClick(DialogInterface dialog, int which) {
	  			  					Intent intent = new Intent();
	  			  					PersonalCentre.this.setResult(RESULT_OK, intent);
	  			  					PersonalCentre.this.finish();
	  			  				}
	  			  			}).show();
	        	}
	        }
	    };      
			// Same indeterminate, cancelable progress dialog as in onCreate.
			waitdialog = ProgressDialog.show(this, "请稍候", "登录中...", true);
		waitdialog.setIcon(R.drawable.logo_ct);
		waitdialog.setCancelable(true);
		new Thread() {
			@SuppressWarnings("deprecation")
			public void run() {
				try {
					data = Global.Server.DoDxcheck(Global.partnercode, Global.mobile);
					// Here the wait dialog is dismissed from the worker thread before the result
					// is posted. If the call fails, data is cleared and the same runnable closes
					// the wait dialog and shows the network-failure dialog.
					waitdialog.dismiss();
					waitdialog.setCancelable(true);
					handler.post(runnable);
				} catch (Exception e) {
					e.printStackTrace();
					data = null;
					handler.post(runnable);
				}
			}
		}.start();
		}else{
			// Only taps from list_personal are handled; list_others and list_ty are never set up
			// in this class.
			if(parent.getId()==R.id.list_personal){
	        	Intent intent = new Intent();
				// Example: tapping the second row (position 1) opens LotteryRedcords_1 with
				// "fflag" set to 2.
				switch(position) {
				case 0:
					Intent betsIntent = new Intent();
					// Positions 0 and 1 open the same activity and differ only in the "fflag"
					// extra, 1 or 2.
					betsIntent.putExtra("fflag", 1);
					betsIntent.setClass(PersonalCentre.this , LotteryRedcords_1.class);
					startActivity(betsIntent);
				break;
				case 1:
					Intent winsIntent = new Intent();
					winsIntent.putExtra("fflag", 2);
					winsIntent.setClass(PersonalCentre.this, LotteryRedcords_1.class);
					Log.i("Lottery_winning", String.valueOf(2));
					startActivity(winsIntent);
					break;
				case 2:
					Intent withdrawIntent = new Intent();
					// Positions 2 and 3 open different activities and pass no extras.
					withdrawIntent.setClass(PersonalCentre.this, yonghutixian.class);
					startActivity(withdrawIntent);
					break;
				case 3:
					Intent payAccountIntent = new Intent();
					payAccountIntent.setClass(PersonalCentre.this, yonghutixian_1.class);
					startActivity(payAccountIntent);
					break;
	        	}
	        }
		}
	}
	
	/**
	 * getString resolves the text resource once, when the entry is built, so the adapter holds a
	 * plain String.
	 */
	private void addList(ArrayList<HashMap<String, Object>> list, int img, int txt) {
        HashMap<String, Object> map = new HashMap<String, Object>();
        map.put("img", img);
        map.put("txt", getString(txt));
        list.add(map);
    }

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// With the choice dialog, which is the tapped entry's index. The negative button sends a
		// negative value that matches no case, and the dialog closes it by itself.
		switch(which){
			case 0:
				Toast.makeText(PersonalCentre.this,"注册方法：进入翼支付客户端，点击“我的账户”-->点击“账户开通”", Toast.LENGTH_LONG).show();
				// Tapping an entry does not close the dialog by itself, so each case closes it
				// here.
				dialog.dismiss();
				break;
			case 1:
				// Cases 1 and 2 both open RegisterActivity; only case 0 stays on this screen and
				// shows guidance.
				startActivity(new Intent(PersonalCentre.this, RegisterActivity.class));
				dialog.dismiss();
				break;
			case 2:
				startActivity(new Intent(PersonalCentre.this, RegisterActivity.class));
				dialog.dismiss();
				break;
		}
		
	}
}
