/*
 * Collects a bonus withdrawal request: a bank chosen from a spinner, plus province, city, branch,
 * card number and a whole-number amount. onClick checks the fields in order, then sends them
 * URL-encoded as one string to Global.Server.tixian on a worker thread behind a progress dialog.
 * The reply is handled on the main thread through the shared handler. A ReturnCode of 0 shows a
 * toast, sets Global.IsLogin and finishes. Any other reply, or any exception, shows a dialog whose
 * button finishes with RESULT_OK.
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
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.briteria.Interface.RegisterData;

import java.net.URLEncoder;

public class yonghutixian extends Activity implements OnClickListener{
	
 
	        /**
	         * onCreate adds only entries 1 to 13 to the spinner, so entry 0 is never shown and the
	         * array must keep at least 14 entries.
	         */
	        public static String[] bankNames = {
			                                                        "银行",
			                                                        "招商银行",
			                                                        "中国工商银行",
			                                                        "中国农业银行",
			                                                        "中国建设银行",
			                                                        "中国光大银行",
			                                                        "中国民生银行",
			                                                        "中信银行",
			                                                        "交通银行",
			                                                        "兴业银行",
			                                                        "上海浦东发展银行",
			                                                        "深圳发展银行",
			                                                        "广东发展银行",
			                                                        "深圳平安银行"
			                                                         };
		                        
		                private EditText province;
		                private EditText branchBank;
		                private EditText cardNumber;
		                private EditText mobilenum;
		                private EditText reserveField3;
		                private EditText reserveField4;
		                private EditText amount;
		                private EditText city;
		                private Button register;
		                private Button impunity;
		                
		                /**
		                 * Set only by the spinner listener, to the label of the selected entry.
		                 * Both the empty check and the posted Bank value read it.
		                 */
		                private String bankname;
		                public Spinner bname;
		/**
		 * Written by the worker thread and read by the posted runnable after tixian returns.
		 */
		private RegisterData data;
		private ProgressDialog waitdialog;
		/**
		 * Created on the main thread along with the activity, so posted runnables run where
		 * dialogs and toasts may be shown.
		 */
		private Handler handler = new Handler();
		


	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.yonghutixian);
		ImageView image = (ImageView)findViewById(R.id.titleimage);
		TextView title = (TextView)findViewById(R.id.title);
		title.setText("  奖金提现");
		bname = (Spinner) findViewById(R.id.bank_type);
		ArrayAdapter<String> Adapter = new ArrayAdapter<String>(this,android.R.layout.simple_spinner_item);
		Adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		// i runs from 1 to 13 inclusive, which skips bankNames[0].
		for(int i=1;i<=13;i++)
		{
			 Adapter.add(bankNames[i]);
		    }	  
		bname.setAdapter(Adapter);
		bname.setOnItemSelectedListener(new OnItemSelectedListener()
	    {
         public void onItemSelected(AdapterView<?> arg0,View arg1,int arg2,long arg3)
              {
        	     bankname = arg0.getItemAtPosition(arg2).toString();
                }

                public void onNothingSelected(AdapterView<?> arg0)
                {
                 }
                });		
		
		// The layout ids differ from how their text is used. realname holds the province sent as
		// Prov, password the branch sent as BranchBank, and IDnum the amount sent as Money and
		// checked against Global.Bonus.
		province = (EditText)this.findViewById(R.id.realname);	
		city = (EditText)this.findViewById(R.id.a1);
		branchBank = (EditText)this.findViewById(R.id.password);
		cardNumber = (EditText)this.findViewById(R.id.a2);
		amount = (EditText)this.findViewById(R.id.IDnum);
		
		register = (Button)this.findViewById(R.id.register);	
		
		register.setOnClickListener(this);	
	}

	/**
	 * Each validation failure shows a dialog and returns before any request is sent. The checks
	 * run in this order: empty fields, then a leading 0, + or -, then the amount against the
	 * balance.
	 */
	public void onClick(View v) {

		try
		{
		if(v.getId()==R.id.register)
		{
			// All six values must be non-empty. An amount such as " 5" passes this check and the
			// sign check, then makes Integer.valueOf throw.
			if( amount.getText().toString().equals("")
					|| cardNumber.getText().toString().equals("")					
					|| branchBank.getText().toString().equals("")
					|| city.getText().toString().equals("")	
					|| province.getText().toString().equals("")
					|| bankname.toString().equals("")
					)
			{
	 	                new AlertDialog.Builder(this)  
	        	        .setTitle("提示信息")
	        	        .setIcon(R.drawable.logo_ct)
	        	        .setMessage("输入信息不完整！")
	        	        .setNegativeButton("确定", null)
	        	        .show();
					return;
			}		
			
			// This rejects "0", any amount with a leading zero, such as "05", and a signed amount, such
			// as "-50", before parsing.
			if(amount.getText().toString().matches("[0+-].*"))
             {          	 
	 	                new AlertDialog.Builder(this)  
	        	        .setTitle("提示信息")
	        	        .setIcon(R.drawable.logo_ct)
	        	        .setMessage("错误的提现金额 ! ")
	        	        .setNegativeButton("确定", null)
	        	        .show();
					return;
            }
			// Integer.valueOf accepts only whole numbers within int range, so "12.5", "abc" or
			// "99999999999" throw NumberFormatException, which is caught below. The int is then
			// compared as a double: an amount of 100 against a balance of 99.5 gives 100 > 99.5
			// and the balance dialog.
			if(Integer.valueOf(amount.getText().toString())>Double.valueOf(Global.Bonus))
            {          	 
	 	                new AlertDialog.Builder(this)  
	        	        .setTitle("提示信息")
	        	        .setIcon(R.drawable.logo_ct)
	        	        .setMessage("余额不足 ! ")
	        	        .setNegativeButton("确定", null)
	        	        .show();
					return;
           }
			// Defined before the thread starts so the worker can post it; it runs on the main
			// thread.
			Runnable runnable = new Runnable() { 	   
				public void run() 
				{ 
					try
					{
					waitdialog.dismiss();
	
					// 0 is the only code treated as success; anything else shows the server's
					// Descr.
					if(data.ReturnCode==0)
					{
						Toast.makeText(yonghutixian.this, "提交成功", Toast.LENGTH_LONG).show();
						Global.IsLogin=true;
						yonghutixian.this.finish();
					}
					else	
					{
						// Only the failure and error paths call setResult(RESULT_OK). The success
						// path finishes without it, so a caller started for a result receives
						// RESULT_CANCELED in that case.
						new AlertDialog.Builder(yonghutixian.this)  
				        .setTitle("提示信息")
				        .setMessage(data.Descr)
				        .setNegativeButton("返回", new DialogInterface.OnClickListener(){
                    		public void onClick(DialogInterface dialog,int which){
	   	                     	   Intent intent = new Intent();
	   	                     	   setResult(RESULT_OK , intent);
	   	                     	   yonghutixian.this.finish();
			                         }
			                       })					   		    
				        .show();
					}
					}
					catch(Exception ex)
					{
						// Any exception while handling the reply, such as a null data, is shown as
						// a network failure with the same finishing dialog.
						ex.printStackTrace();
						new AlertDialog.Builder(yonghutixian.this)  
				        .setTitle("提示信息")
				        .setMessage("网络连接失败,请稍后再试")
				        .setNegativeButton("返回", new DialogInterface.OnClickListener(){
                    		public void onClick(DialogInterface dialog,int which){
	   	                     	   Intent intent = new Intent();
	   	                     	   setResult(RESULT_OK , intent);
	   	                     	   yonghutixian.this.finish();
			                         }
			                       })					   		    
				        .show();
						
					}
				} 
			};	
			
			
			// The indeterminate dialog is shown while the request runs. It is dismissed on the
			// worker thread after tixian returns and again in the runnable.
			waitdialog = ProgressDialog.show(this,"请稍候", "提交中...", true);
			waitdialog.setIcon(R.drawable.logo_ct);
            new Thread(){
            	   public void run(){
            		       try
            		      {
    					        // The string starts with "&" and joins each field as name=value.
    					        // The one-argument URLEncoder.encode uses the platform default
    					        // charset. Money gets ".00" appended, so an amount of 100 is sent
    					        // as 100.00.
    					        String poststr= "&UserID="+URLEncoder.encode( Global.UserID )
                                                                   +"&Bank="+URLEncoder.encode(bankname.toString())
                                                                   +"&Prov="+URLEncoder.encode(province.getText().toString())
                                                                   +"&City="+URLEncoder.encode(city.getText().toString() )
                                                                   +"&BranchBank="+URLEncoder.encode(branchBank.getText().toString())
                                                                   +"&CardNumber="+URLEncoder.encode(cardNumber.getText().toString())
                                                                   +"&Money="+URLEncoder.encode(amount.getText().toString()+".00");		                     
        		              // The network call runs here, off the main thread.
        		              data = Global.Server.tixian(poststr);
        		              waitdialog.dismiss();
			      		     handler.post(runnable); 
				      }
            		      catch(Exception ex)
            			{
            			     ex.printStackTrace();
            			     // 对话框只能在主线程中创建
            			     handler.post(new Runnable() {
            			      public void run() {
            			     waitdialog.dismiss();
            			     new AlertDialog.Builder(yonghutixian.this)  
            			      .setTitle("提示信息")
            			      .setMessage("网络连接失败,请稍后再试")
            			      .setNegativeButton("返回", new DialogInterface.OnClickListener(){
                         		     public void onClick(DialogInterface dialog,int which){
	   	                              	                    Intent intent = new Intent();
	   	                              	                    setResult(RESULT_OK , intent);
	   	                              	                    yonghutixian.this.finish();
			                              }
			                            })		            	 	 
            			      .show();
            			      }
            			     });
            					
            			}
            	   }
			}.start();
		
		
		}
		}  catch (NumberFormatException e) {
            // Catches NumberFormatException from the amount or balance parsing. Other exceptions
            // thrown directly in onClick are not caught here.
            e.printStackTrace();
                	 
	 	                new AlertDialog.Builder(this)  
	        	        .setTitle("提示信息")
	        	        .setIcon(R.drawable.logo_ct)
	        	        .setMessage("提现金额不正确！")
	        	        .setNegativeButton("确定", null)
	        	        .show();        	
            
        }
	}
    public void check_fields()
    {

    }
}
