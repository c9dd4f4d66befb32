/*
 * Shows a one-entry list with the points left from Global.Balance, and redeems points for a bet
 * after the user confirms. A worker thread sends the bet request built from the lottery fields in
 * Global and stores the reply in data. It then posts a Runnable through the Handler, which reports
 * the result on the UI thread and, on success, closes the screen with RESULT_OK.
 */
package com.briteria;

import android.app.AlertDialog;
import android.app.ListActivity;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.Toast;

import com.briteria.Interface.ResultData;

import java.util.ArrayList;
import java.util.HashMap;

public class Exchange extends ListActivity{
	/**
	 * Created on the UI thread while the activity is constructed, so runnables posted from the
	 * worker thread run there and may touch views.
	 */
	private Handler handler = new Handler();
	private ProgressDialog waitdialog;
	private ResultData data;
	
	AdapterView.OnItemClickListener listItemClickListener = new AdapterView.OnItemClickListener()
	{
		public void onItemClick(AdapterView<?> parent, View view, int position, long id)
		{
	        new AlertDialog.Builder(Exchange.this).setTitle("积分购彩")
		    .setMessage("确定使用积分吗？")
		    .setPositiveButton("确定", new DialogInterface.OnClickListener() {  
		         public void onClick(DialogInterface dialog, int whichButton) {  
			         Runnable runnable = new Runnable() {
							public void run()
							{
								// invisible progress bar
								waitdialog.dismiss();
								
								// Code 0 means the exchange succeeded and closes the screen; 99
								// means it was submitted but not confirmed, so the screen stays
								// open; any other code shows the server's Descr.
								if (data.ReturnCode == 0)
								{
									Toast.makeText(Exchange.this, "兑换成功", Toast.LENGTH_LONG ).show();
									
									Global.IsLogin = true;

									Intent intent = new Intent();
									setResult(RESULT_OK, intent);
									finish();
								} 
								else if (data.ReturnCode == 99)
								{
									Toast.makeText(Exchange.this, "积分兑换已提交，请查询投注记录。", Toast.LENGTH_LONG ).show();
								}
								else
								{
									Toast.makeText(Exchange.this, "兑换遇到问题：" + data.Descr, Toast.LENGTH_LONG ).show();	
								}						
							}
				         };
			         
			         /** Exchange confirmed process */
			         waitdialog = ProgressDialog.show(Exchange.this, "请稍候", "兑换中...", true);
			         new Thread() {
						public void run()
						{				
			        		// The bet parameters all come from Global, so they must be filled in
			        		// before this screen opens; the reply goes into data for the posted
			        		// runnable to read.
			        		data = Global.Server.DoBetWithPayType(Global.UserID, Global.lottery_num, Global.lottery_id, Global.lottery_py);

			        		// invisible progress bar
			        		waitdialog.dismiss();
			        		
							handler.post(runnable);				        		
						}
					}.start();	        	 
		        }  
		     })
		     .setNegativeButton("取消", null)  
		     .setIcon(android.R.drawable.ic_dialog_alert) 
		     .show();	// 在按键响应事件中显示此对话框  
		}
	};
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		
		ListView list = getListView();
		list.setBackgroundResource(R.drawable.bg);

		// 生成动态数组，加入数据
		ArrayList<HashMap<String, Object>> lstItem = new ArrayList<HashMap<String, Object>>();
		HashMap<String, Object> map = new HashMap<String, Object>();
		// The keys img, title and txt match the from array given to SimpleAdapter, which maps them
		// in order to the image, title and text views of list_item2.
		map.put("img", R.drawable.logo_ct);
		map.put("title", getString(R.string.text_ct));
		map.put("txt", "积分剩余：" + Global.Balance);
		lstItem.add(map);

		SimpleAdapter listItemAdapter = new SimpleAdapter(this,
			lstItem,// 数据源
			R.layout.list_item2,// ListItem的XML布局实现
			new String[] { "img", "title", "txt" },
			new int[] { R.id.ItemImage, R.id.ItemTitle, R.id.ItemText });

		// 绑定数据
		list.setAdapter(listItemAdapter);
		
		list.setOnItemClickListener(listItemClickListener);
	}
}
