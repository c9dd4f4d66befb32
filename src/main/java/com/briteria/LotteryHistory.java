/*
 * Shows the recent draw results of one lottery, chosen by the intent's id extra. onCreate sets up
 * a list whose adapter reads the shared data field. A worker thread then calls DoQueryWin and
 * posts a Runnable to the UI thread, which hides the spinner and calls notifyDataSetChanged so the
 * adapter reads data again. The progress dialog doubles as a liveness flag: onDestroy dismisses
 * it, and each posted Runnable returns early once it is no longer showing. Any failure shows an
 * alert whose button closes the screen.
 */
package com.briteria;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.briteria.Interface.QueryWinData;
import com.briteria.Interface.QueryWinDataItem;
import com.briteria.Lottery.LotteryFactory;

/** "开奖信息界面" */
public class LotteryHistory extends Activity 
{
	public static final int LOTTERY_HISTORY = 1;
	public static final int LOTTERY_WINNING = 2;
	
	private ListView records;
	private TextView textNull;
	private TextView vTitle;
	private Button back;
	private int id;
	/**
	 * Written by the worker thread and read by the posted runnable and the adapter; while it is
	 * null the adapter reports no rows.
	 */
	private QueryWinData data;
	private MyAdapter adapter;
	private Handler handler = new Handler();
	private ProgressDialog waitdialog;
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		try {
			super.onCreate(savedInstanceState);

			// No title
			requestWindowFeature(Window.FEATURE_NO_TITLE);
			
			setContentView(R.layout.lotteryrecord);		
			
			records = (ListView)findViewById(R.id.Lottery_Records);
			textNull = (TextView)findViewById(R.id.text_Null);
			vTitle = (TextView)findViewById(R.id.title);
			back = (Button)findViewById(R.id.back);
			back.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					finish();
				}
			});
			
			Intent intent = getIntent();
			// A missing extra falls back to LOTTERY_HISTORY, and the same index picks both the
			// name resource and, further down, the game id.
			id = intent.getIntExtra("id", LOTTERY_HISTORY);
			setTitle("开奖信息 - " + getString(LotteryFactory.GetName(id)));
			vTitle.setText("开奖信息 - " + getString(LotteryFactory.GetName(id)));
			
			// Set adapter console records
			adapter = new MyAdapter(this);  
			records.setAdapter(adapter);
					
			/** Show the fetched records */
			Runnable runnable = new Runnable() {
				public void run()
				{
					try
					{
						// 界面已关闭(进度条已在onDestroy中关闭)时不再处理结果
						if (!waitdialog.isShowing())
							return;
						// invisible progress bar
						waitdialog.dismiss();
						
						// Any nonzero code leaves the list empty, because getCount also checks
						// ReturnCode.
						if (data.ReturnCode == 0) 
						{
							// Show the empty hint only when there are no records
							textNull.setVisibility((data.LastLottery.length == 0)? View.VISIBLE : View.GONE);
							
							// Refresh the list
							adapter.notifyDataSetChanged();   //该方法可以自动调用getcount和getview方法
						}
						else
						{
							/** Show any message */
							Toast.makeText(LotteryHistory.this, data.Descr, Toast.LENGTH_LONG ).show();
						}	
					}
					catch (Exception e)
					{
						// Reached when the reply or its fields are unusable, for example a null
						// LastLottery; the alert's only button closes the screen with RESULT_OK.
						e.printStackTrace();
						new AlertDialog.Builder(LotteryHistory.this).setTitle("提示信息")
					    .setMessage("网络状况异常,请稍后再试")
					    .setNegativeButton("返回", new DialogInterface.OnClickListener() {  
					         @Override  
					         public void onClick(DialogInterface dialog, int which) {
					        	Intent intent = new Intent();
					            setResult(RESULT_OK, intent);
					            finish();        
					        }  
					     }).show();	// 在按键响应事件中显示此对话框  
					}
				}
			};
			
	        // The progress bar
	        waitdialog = ProgressDialog.show(LotteryHistory.this, "请稍候", "网络读取数据中...", true);
	        
			new Thread() {
				public void run()
				{						
			   		try
		        	{
			   			String gameid = LotteryFactory.GetLotteryID(LotteryHistory.this.id);
		        		// Asks for the latest 10 draws of this game; the call blocks, which is why
		        		// it runs on this thread.
		        		data = Global.Server.DoQueryWin(gameid, 10);
		        		handler.post(runnable);
		        		
					}
					catch (Exception e)
					{
						// Network or lookup failures land here and never set data, so the list
						// stays empty behind the alert.
						e.printStackTrace();
						// 对话框须在UI线程中显示
						handler.post(new Runnable() {
							public void run()
							{
								// 界面已关闭(进度条已在onDestroy中关闭)时不再处理结果
								if (!waitdialog.isShowing())
									return;
								waitdialog.dismiss();
						new AlertDialog.Builder(LotteryHistory.this).setTitle("提示信息")
					    .setMessage("网络状况异常,请稍后再试")
					    .setNegativeButton("返回", new DialogInterface.OnClickListener() {  
					         @Override  
					         public void onClick(DialogInterface dialog, int which) {
					        	Intent intent = new Intent();
					            setResult(RESULT_OK, intent);
					            finish();        
					        }  
					     }).show();	// 在按键响应事件中显示此对话框  
							}
						});
					}
				}
			}.start();
		} catch (Exception e) {
			// An exception during setup is only logged, and the screen stays in whatever state it
			// had reached.
			e.printStackTrace();
		}
	}  
	
	@Override
	protected void onDestroy()
	{
		// 离开界面时关闭进度条, 之后送达的结果不再处理
		waitdialog.dismiss();
		super.onDestroy();
	}
	
	public class MyAdapter extends BaseAdapter  
	{  
		private LayoutInflater mInflater;  
	  
	    /** 构造函数 */
		public MyAdapter(Context context)  
	    {  
	        this.mInflater = LayoutInflater.from(context);  
	    }  
	    
	    public int getCount()  
	    {
	    	// For example, a successful reply with 3 items gives 3 rows; a null reply or a nonzero
	    	// code gives 0, so getView is never asked for a row before data is valid.
	    	if (data != null && data.ReturnCode == 0)
	        {	   
	        	return data.LastLottery.length;
	        }
	        else
	        {
	        	return 0;
	        }
	    }
	    
	    public Object getItem(int position)
	    {  
	    	// Called only for positions below getCount, so data is set and the index is in range.
	    	return data.LastLottery[position];  
	    }  
	  
	    public long getItemId(int position)  
	    {  
	    	return 0;  
	    }  
	  
	    public View getView(int position, View convertView, ViewGroup parent)  {  
	        // A fresh row is inflated on every call, and the recycled convertView is not reused.
	        convertView = mInflater.inflate(R.layout.lotteryrecord_item, null);
	          
	        TextView title = null;  
	        if (title == null)  
	        {  
	        	title = (TextView)convertView.findViewById(R.id.title);  
	        }  
	    	  
	        TextView info = null;  
	        if (info == null)  
	        {  
	        	info = (TextView)convertView.findViewById(R.id.info);  
	        }
	        
	        QueryWinDataItem item = data.LastLottery[position];
	        // Items with null Content keep the layout's default text and colour; only rows with
	        // Content get the draw text, the issue and a black title.
	        if(item.Content != null)
	        {
	        	// 显示中奖情况
	        	title.setText(item.Content);
	        	info.setText(item.Issue);
	        	title.setTextColor(Color.BLACK);
	        }
	        
	        return convertView;
	    }  
	}  
}
