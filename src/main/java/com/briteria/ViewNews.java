/*
 * Shows one news item whose id arrives as the "id" intent extra. onCreate puts up a progress
 * dialog and fetches the item with Global.Server.DoNewsItem on a new thread. It then posts a
 * runnable to the main-thread handler, which fills the title, date and content views when
 * ReturnCode is 0 and otherwise shows Descr in a toast. The back button finishes the activity.
 */
package com.briteria;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.briteria.Interface.NewsItemData;

public class ViewNews extends Activity implements OnClickListener{

	private Button back;
	private TextView title;
	private TextView content;
	private TextView date;
	private String newsid;
	
	private NewsItemData data;
	private ProgressDialog waitdialog;
	/**
	 * Created on the main thread along with the activity, so runnables posted from the worker
	 * thread run on the UI thread, where views may be touched.
	 */
	private Handler handler = new Handler();
	
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.view_news);
        
        newsid = getIntent().getStringExtra("id");
        
        back = (Button)this.findViewById(R.id.back);
        back.setOnClickListener(this);
        title = (TextView)this.findViewById(R.id.NewsTitle);
        content = (TextView)this.findViewById(R.id.NewsContent);
        date = (TextView)this.findViewById(R.id.NewsDate);
        
		Runnable runnable = new Runnable() {  
			public void run() {  
				waitdialog.dismiss();
				if(data.ReturnCode==0){
					title.setText(data.NewsTitle);
					date.setText(data.NewsDate);
					content.setText(data.NewsContent);
				}
				else{
					Toast.makeText(ViewNews.this, data.Descr, Toast.LENGTH_LONG).show();
				}
			}
		};    	
		
		waitdialog = ProgressDialog.show(this,"请稍候", "网络读取数据中...", true);
        new Thread(){
        	public void run(){
        		   // The result is stored in the field before the post, so the runnable reads it
        		   // only after the fetch has returned.
        		   data = Global.Server.DoNewsItem(newsid);
        		   waitdialog.dismiss();
        		   handler.post(runnable); 
        	}
        }.start();

    }

	
	public void onClick(View v) {
		int id = v.getId();
		switch(id){
			case R.id.back:
				this.finish();
				break;
			default:
				break;
		}
	}
	

}
