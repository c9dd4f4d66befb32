/*
 * Lets the user pick a lottery number set and a subscription plan, orders that plan from the
 * server, then hands payment to a payment activity in another app. onChoose clears the shared
 * Lottery.Result and opens the picker; onActivityResult takes the first picked entry into lottery,
 * and for request code 123 it reports the payment outcome. onOK needs a pick. If Global.IsLogin is
 * false it first logs in with DoDxcheck, and in either case it then calls DoSetBet. Each network
 * call runs on a worker thread, stores its reply in a field and posts a Runnable to handler, which
 * reads that reply on the UI thread.
 */
package com.briteria;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.Toast;

import com.briteria.Interface.BetData;
import com.briteria.Interface.LoginData;
import com.briteria.Lottery.Lottery;
import com.briteria.Lottery.LotteryFactory;

import java.net.URLDecoder;

public class SetBet extends Activity implements android.view.View.OnClickListener {

	private Button ok;
	private Button back;
	private Button choose;
	private Spinner type;
	/**
	 * Lottery id from the launching intent, defaulting to 1; here it only feeds the title through
	 * LotteryFactory.GetName.
	 */
	private int id;
	private ArrayAdapter<String> typeAdapter;
	/**
	 * Created while the activity is constructed on the main thread, so every Runnable posted to it
	 * runs on the UI thread.
	 */
	private Handler handler = new Handler();
	/**
	 * One shared progress dialog; the login phase and the order phase each replace it with a new
	 * one.
	 */
	private ProgressDialog waitdialog ;
	/**
	 * Order reply written by a worker thread and read only inside afterOrder after handler posts
	 * it.
	 */
	private BetData mdata;
	/**
	 * Login reply written by the login worker thread and read by afterLogin.
	 */
	private LoginData data;
	/**
	 * Stays null until the picker returns a result, and onOK refuses to go on while it is null.
	 */
	private Lottery lottery;
	/**
	 * Spinner labels; position i pairs with typeVal[i], so both arrays must keep the same order
	 * and length.
	 */
	private String[] typeStr ={"包月套餐 - 期数:14  单价:28元",
			"季度套餐 - 期数:40  单价:80元",
			"半年套餐 - 期数:79  单价:158元",
			"全年套餐 - 期数:154  单价:308元"
	};
	/**
	 * Period counts sent to DoSetBet; choosing the third label, for example, sends 79.
	 */
	private int[] typeVal={14,40,79,154};
	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
	    // Must be called before setContentView, which is why it comes first.
	    requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.setbet);
		ok=(Button)findViewById(R.id.ok);
		back=(Button)findViewById(R.id.back);
		choose=(Button)findViewById(R.id.choose);
		type=(Spinner)findViewById(R.id.type);
		id=getIntent().getIntExtra("id",1);
		setTitle("套餐服务 - " + getString(LotteryFactory.GetName(id)));
		ok.setOnClickListener(this);
		back.setOnClickListener(this);
		choose.setOnClickListener(this);
		typeAdapter=new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_item);
		typeAdapter
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		// Labels are added in array order, so the spinner position equals the index into typeVal.
		for (String t : typeStr) {
			typeAdapter.add(t);
		}
		type.setAdapter(typeAdapter);
		type.setSelection(0);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.choose) {
			onChoose();
		} else if (v.getId() == R.id.ok) {
			onOK();
		} else if (v.getId() == R.id.back) {
			this.finish();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Any request that returns RESULT_OK with a non-empty Lottery.Result replaces the choice
		// with element 0; further entries are ignored.
		if (resultCode == RESULT_OK) {
			if (Lottery.Result.size() > 0) {
				lottery = Lottery.Result.get(0);
				choose.setText("投注号码: "+lottery.GetContent());
			} 
		}
			// Request 123 is the payment activity started in afterOrder; a result code of 0 shows
			// the success toast and any other code shows the failure toast.
			if (requestCode==123) {
				try {
					if (resultCode==0) {
						Toast.makeText(SetBet.this, "购彩成功", Toast.LENGTH_LONG).show();
					}else {
						Toast.makeText(SetBet.this, "购彩失败", Toast.LENGTH_LONG).show();
					}
					} catch (Exception e) {
						e.printStackTrace();
						new AlertDialog.Builder(SetBet.this).setTitle("提示信息")
						.setMessage("网络连接失败,请稍后再试")
						.setNegativeButton("返回",	new AlertDialog.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog, int which) {
									Intent intent = new Intent();
									SetBet.this.setResult(RESULT_OK, intent);
									SetBet.this.finish();
								}
						}).show();	
					}		
			}
	}

	private void onChoose() {
		// Resets the static picker state so that picks from earlier visits can't be read back in
		// onActivityResult.
		Lottery.Current = null;
		Lottery.Result.clear();
		Lottery.FreeSize = 1;	
		Intent intent = new Intent();
		intent.setClass(this, C01_Lottery_1.class);
		// Request code 0 has no branch of its own; its result is handled by the RESULT_OK check in
		// onActivityResult.
		startActivityForResult(intent, 0);
	}

	private void onOK() {
		try {
			if (lottery == null) {
				Toast.makeText(SetBet.this, "请先选择号码 ", Toast.LENGTH_LONG).show();
			} else {		
				// Not logged in: the login runs first and the order is placed only from
				// afterLogin, so both requests run one after the other, never together.
				if (Global.IsLogin == false) {
					Runnable afterLogin = new Runnable() {
						@Override
						public void run() {
							waitdialog.dismiss();
							try {
								// Code 0 copies the balance, bonus and user id into Global and
								// sets IsLogin, so later onOK calls skip the login step.
								if (data.ReturnCode==0) {
									  Toast.makeText(SetBet.this, "登录成功",
									  Toast.LENGTH_SHORT).show();
									  Global.IsLogin=true;
									  Global.Balance=data.Balance;
									  Global.Bonus=data.Bonus;
									  Global.UserID=data.UserID;
									  // Handles the order reply the same way as afterOrder in the
									  // logged-in branch below.
									  Runnable afterOrder = new Runnable() {
											@Override
											public void run() {
												try {
													waitdialog.dismiss();
													if (mdata.ReturnCode == 0){
														Intent intent =new Intent("android.intent.action.MAIN");  
												    	ComponentName componentName=new ComponentName("com.evlevio.bestpayclient","com.evlevio.bestpayclient.PaymentActivity");  
												    	intent.setComponent(componentName);  
												    	// The goods name is the raw lottery id, except id
												    	// "01", which gets a fixed label.
												    	String mGoodsname=mdata.LotteryId;
												    	if (mdata.LotteryId.toString().equals("01"))
												    	{
															mGoodsname = "双色球";
														}
												    	Bundle mBundle=new Bundle();  
												    	mBundle.putString("PARTNERID",mdata.PartnerID); 
												    	// Each "-25" is turned into "%" before URL-decoding,
												    	// so "a-2520b" becomes "a%20b" and then "a b".
												    	mBundle.putString("PARTNERNAME",java.net.URLDecoder.decode(mdata.PartnerName.replace("-25", "%"))); 
												    	mBundle.putString("SUPPLYORGCODE1",mdata.PartnerID);  
												    	mBundle.putString("SUPPLYORGCODE2",mdata.PartnerID);  
												    	mBundle.putString("SUPPLYORGCODE3",mdata.PartnerID);  
												    	mBundle.putString("SUPPLYORGCODE4","");  
												    	mBundle.putString("PRODUCTNO",Global.mobile);  
												    	mBundle.putString("PARTNERORDERID",mdata.OrderNo);  
												    	mBundle.putString("ORDERID",mdata.OrderId);  
												   		// Keeps only the integer part of Money, converts it
												   		// to cents and pads it to 12 digits: "28.00" gives
												   		// 2800, then "000000002800".
												   		mBundle.putString("TXNAMOUNT",padWithZeros(String.valueOf(Integer.parseInt(mdata.Money.split("\\.")[0]) * 100), 12));
												   		mBundle.putString("RATING",padWithZeros(String.valueOf(Integer.parseInt(mdata.Money.split("\\.")[0]) * 100), 12));
												   		mBundle.putString("GOODSNAME",mGoodsname);
												    	mBundle.putString("GOODSCOUNT","1");
												    	mBundle.putString("LOCATION",Global.location);
												    	mBundle.putString("SIG",mdata.Sig);
												   		intent.putExtras(mBundle);
												   		// Code 123 is what onActivityResult uses to
												   		// recognise the payment result.
												   		startActivityForResult(intent, 123); 
													}else {
														new AlertDialog.Builder(SetBet.this).setTitle("提示信息")
														.setMessage(mdata.Descr)
														.setNegativeButton("返回",	new AlertDialog.OnClickListener() {
																@Override
																public void onClick(DialogInterface dialog, int which) {
																	Intent intent = new Intent();
																	SetBet.this.setResult(RESULT_OK, intent);
																	SetBet.this.finish();
																}
														}).show();	
													}
												}catch (Exception e) {
													e.printStackTrace();
													new AlertDialog.Builder(SetBet.this).setTitle("提示信息")
													.setMessage("网络连接失败,请稍后再试")
													.setNegativeButton("返回",	new AlertDialog.OnClickListener() {
															@Override
															public void onClick(DialogInterface dialog, int which) {
																Intent intent = new Intent();
																SetBet.this.setResult(RESULT_OK, intent);
																SetBet.this.finish();
															}
													}).show();	
												}		
											}
										};
									  waitdialog = ProgressDialog.show(SetBet.this, "请稍候", "提交信息中..." ,true);
							    	  waitdialog.setIcon(R.drawable.logo_ct);	
								      new Thread() {
										   @Override
										   public void run() {
												try {	
													// Reads the spinner position from the worker thread,
													// and uses the UserID that was stored in Global just
													// above.
													mdata=Global.Server.DoSetBet(Global.UserID, lottery.GetContent(),typeVal[type.getSelectedItemPosition()]);
												} catch (Exception e) {
													e.printStackTrace();
													// The dialog is shown on the UI thread, and afterOrder
													// is not run without a reply.
													handler.post(new Runnable() {
														@Override
														public void run() {
															waitdialog.dismiss();
													new AlertDialog.Builder(SetBet.this).setTitle("提示信息")
													.setMessage("网络连接失败,请稍后再试")
													.setNegativeButton("返回",	new AlertDialog.OnClickListener() {
															@Override
															public void onClick(DialogInterface dialog, int which) {
																Intent intent = new Intent();
																SetBet.this.setResult(RESULT_OK, intent);
																SetBet.this.finish();
															}
													}).show();	
														}
													});
													// Returning here skips the dismiss and the post of
													// afterOrder below, so afterOrder never sees an
													// unset mdata.
													return;
												}
												waitdialog.dismiss(); 
												// handler.post runs afterOrder on the UI thread,
												// where mdata is read and dialogs are shown.
												handler.post(afterOrder);	
										  }
									  }.start();	  
								}else if (data.ReturnCode==4) {
									startActivity(new Intent(SetBet.this,RegisterActivity.class));		
								}else {
									// Any other code shows the server's Descr text; its button
									// closes this screen with RESULT_OK.
									new AlertDialog.Builder(SetBet.this).setTitle("提示信息")
									.setMessage(data.Descr)
									.setNegativeButton("返回",	new AlertDialog.OnClickListener() {
											@Override
											public void onClick(DialogInterface dialog, int which) {
												Intent intent = new Intent();
												SetBet.this.setResult(RESULT_OK, intent);
												SetBet.this.finish();
											}
									}).show();
								}
							}catch (Exception e) {
								e.printStackTrace();
								new AlertDialog.Builder(SetBet.this).setTitle("提示信息")
								.setMessage("网络连接失败,请稍后再试")
								.setNegativeButton("返回",	new AlertDialog.OnClickListener() {
										@Override
										public void onClick(DialogInterface dialog, int which) {
											Intent intent = new Intent();
											SetBet.this.setResult(RESULT_OK, intent);
											SetBet.this.finish();
										}
								}).show();
							}			
						}
					};
					// Login check. Its outcome is stored in data and read by afterLogin on the UI
					// thread.
					waitdialog = ProgressDialog.show(SetBet.this, "请稍候", "登录中..." ,true);
			    	waitdialog.setIcon(R.drawable.logo_ct);	
				    new Thread() {
					       @Override
						   public void run() {
							   try {
									// Sends the partner code and mobile number held in Global.
									data=Global.Server.DoDxcheck(Global.partnercode, Global.mobile);
									waitdialog.dismiss(); 
								    handler.post(afterLogin);
								} catch (Exception e) {
									e.printStackTrace();
									// The wait dialog is closed and the message shown on the UI thread.
									handler.post(new Runnable() {
										@Override
										public void run() {
											waitdialog.dismiss();
									new AlertDialog.Builder(SetBet.this).setTitle("提示信息")
									.setMessage("网络连接失败,请稍后再试")
									.setNegativeButton("返回",	new AlertDialog.OnClickListener() {
											@Override
											public void onClick(DialogInterface dialog, int which) {
												Intent intent = new Intent();
												SetBet.this.setResult(RESULT_OK, intent);
												SetBet.this.finish();
											}
										}).show();	
										}
									});
								}				
				      }
					}.start();	
				} else {
					// Already logged in: the order is placed at once with the stored
					// Global.UserID.
					Runnable afterOrder = new Runnable() {
						@Override
						public void run() {
							try {
								waitdialog.dismiss();
								waitdialog.dismiss();
								// A code of 0 builds the same payment intent as in the login path;
								// any other code shows mdata.Descr.
								if (mdata.ReturnCode == 0) {	
									Intent intent =new Intent("android.intent.action.MAIN");  
							    	ComponentName componentName=new ComponentName("com.evlevio.bestpayclient","com.evlevio.bestpayclient.PaymentActivity");  
							    	intent.setComponent(componentName);  
						    		String mGoodsname=mdata.LotteryId;
							    	if (mdata.LotteryId.toString().equals("01"))
							    	{
										mGoodsname = "双色球";
									}
							    	Bundle mBundle=new Bundle();  
							    	mBundle.putString("PARTNERID",mdata.PartnerID); 
									mBundle.putString("PARTNERNAME",java.net.URLDecoder.decode(mdata.PartnerName.replace("-25", "%"))); 
							    	mBundle.putString("SUPPLYORGCODE1",mdata.PartnerID);  
							    	mBundle.putString("SUPPLYORGCODE2",mdata.PartnerID);  
							    	mBundle.putString("SUPPLYORGCODE3",mdata.PartnerID);  
							    	mBundle.putString("SUPPLYORGCODE4","");  
							    	mBundle.putString("PRODUCTNO",Global.mobile);
									mBundle.putString("PARTNERORDERID",mdata.OrderNo);  
							    	mBundle.putString("ORDERID",mdata.OrderId);  
							   		mBundle.putString("TXNAMOUNT",padWithZeros(String.valueOf(Integer.parseInt(mdata.Money.split("\\.")[0]) * 100), 12));
							   		mBundle.putString("RATING",padWithZeros(String.valueOf(Integer.parseInt(mdata.Money.split("\\.")[0]) * 100), 12));
							   		mBundle.putString("GOODSNAME",mGoodsname);
							    	mBundle.putString("GOODSCOUNT","1");
							    	mBundle.putString("LOCATION",Global.location);
							    	mBundle.putString("SIG",mdata.Sig);
							   		intent.putExtras(mBundle);
							   		startActivityForResult(intent, 123); 
								}else {
									new AlertDialog.Builder(SetBet.this).setTitle("提示信息")
									.setMessage(mdata.Descr)
									.setNegativeButton("返回",	new AlertDialog.OnClickListener() {
											@Override
											public void onClick(DialogInterface dialog, int which) {
												Intent intent = new Intent();
												SetBet.this.setResult(RESULT_OK, intent);
												SetBet.this.finish();
											}											
									}).show();	
								}
							}catch (Exception e) {
								e.printStackTrace();
								new AlertDialog.Builder(SetBet.this).setTitle("提示信息")
								.setMessage("网络连接失败,请稍后再试")
								.setNegativeButton("返回",	new AlertDialog.OnClickListener() {
										@Override
										public void onClick(DialogInterface dialog, int which) {
											Intent intent = new Intent();
											SetBet.this.setResult(RESULT_OK, intent);
											SetBet.this.finish();
										}
								}).show();	
							}		
						}
					};
					// Shown on the UI thread before the worker starts, so the worker and its
					// posted Runnables always find it set.
					waitdialog = ProgressDialog.show(SetBet.this, "请稍候", "提交信息中..." ,true);
			    	waitdialog.setIcon(R.drawable.logo_ct);
		    		new Thread() {
						  @Override
						  public void run() {
								try {	
									mdata=Global.Server.DoSetBet(Global.UserID, lottery.GetContent(),typeVal[type.getSelectedItemPosition()]);
									waitdialog.dismiss();
									handler.post(afterOrder);
								} catch (Exception e) {
									e.printStackTrace();
									// The wait dialog is closed and the message shown on the UI thread.
									handler.post(new Runnable() {
										@Override
										public void run() {
											waitdialog.dismiss();
									new AlertDialog.Builder(SetBet.this).setTitle("提示信息")
									.setMessage("网络连接失败,请稍后再试")
									.setNegativeButton("返回",	new AlertDialog.OnClickListener() {
											@Override
											public void onClick(DialogInterface dialog, int which) {
												Intent intent = new Intent();
												SetBet.this.setResult(RESULT_OK, intent);
												SetBet.this.finish();
											}
									}).show();	
										}
									});
								}
								 
						  }
					}.start();						
				}			
			}
		} catch (Exception e) {
			e.printStackTrace();
			new AlertDialog.Builder(SetBet.this).setTitle("提示信息")
			.setMessage("网络状况异常,请稍后再试")
			.setNegativeButton("返回",	new AlertDialog.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					Intent intent = new Intent();
					SetBet.this.setResult(RESULT_OK, intent);
					SetBet.this.finish();
				}
			}).show();		}
	}
	
	// Left-pads str with zeros up to strLength characters
	private String padWithZeros(String str, int strLength) {
        // Prepends one "0" per pass until the length reaches strLength, so "2800" with 12 gets
        // eight zeros; a string of that length or longer comes back unchanged.
        int strLen = str.length();
        if (strLen < strLength) {
            while (strLen < strLength) {
                StringBuffer sb = new StringBuffer();
                sb.append("0").append(str);
                str = sb.toString();
                strLen = str.length();
            }
        }
        return str;
}

}
