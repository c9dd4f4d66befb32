/*
 * Lets the user pick outcomes for the football matches of one issue and submit them as a paid
 * order. onCreate fetches match data on a worker thread and posts the result back to the UI thread
 * through handler. On success, init builds the screen and logon checks the account. changeIssue
 * draws one row per match, and BallClickListener toggles cells of lottery.balls; lottery.Update
 * then supplies count, Count, Money and Content. For type 12, the add button leads through a
 * confirmation dialog, an optional login and a bet request whose reply launches an external
 * payment activity. The fields hdata, data and rdata carry each server reply from its worker
 * thread to the runnable posted after it.
 */
package com.briteria;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.briteria.Interface.FootballInfoData;
import com.briteria.Interface.FootballInfoDataItem;
import com.briteria.Interface.FootballInfoMatch;
import com.briteria.Interface.LoginData;
import com.briteria.Interface.ResultData;
import com.briteria.Lottery.Lottery12;
import com.briteria.Lottery.LotteryFactory;

import java.net.URLDecoder;
import java.net.URLEncoder;

/**
 * Serves as the click listener for the add and back buttons and also for the account option
 * dialogs built during login, which is why it implements both OnClickListener types.
 */
public class C12_Lottery extends Activity implements OnClickListener,DialogInterface.OnClickListener{
	private Button add,back;
	private TextView title;
	/**
	 * Reply from the match-data request. Its Items array fills the spinner, and Items[curIssue]
	 * supplies the rows shown and the issue sent with an order.
	 */
	private FootballInfoData footballData;
	/**
	 * Login reply read by the runnable posted from the order-time login. hdata is a separate
	 * reply, used by logon and by the first login attempt in the confirm handler, so the two never
	 * overwrite each other.
	 */
	private LoginData data;
	private LoginData hdata;
	/**
	 * Bet-request reply. The payment runnables read its ReturnCode, Descr, partner and order
	 * fields, Money and Sig from it.
	 */
	private ResultData rdata;
	/**
	 * Shared by every wait step. Each new step replaces it, so a dismiss acts on the most recently
	 * shown progress dialog.
	 */
	private ProgressDialog waitdialog;
	private Spinner issueSpinner;
	private ArrayAdapter<String> issueAdapter;
	private LinearLayout games;
	/**
	 * Index into footballData.Items of the issue on screen. It starts at 0 to match the spinner's
	 * initial selection.
	 */
	private int curIssue=0;
	private Lottery12 lottery;
	/**
	 * Created while the activity is constructed on the UI thread, so runnables posted from worker
	 * threads run on that thread and may touch views.
	 */
	private Handler handler = new Handler();
	/**
	 * Copied from the LotteryType intent extra, or 0 when the extra is absent. Only 12 and 13 give
	 * the add button an action.
	 */
	private int lotteryTypeId;
	
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Runs on the UI thread once the data request ends. ReturnCode 1 only shows a notice and
        // leaves the activity open without calling init, so no layout is set. Any other non-zero
        // code shows Descr and finishes. Code 0 builds the screen and then checks the login.
        final Runnable afterLoadData = new Runnable(){
        	public void run(){
        		waitdialog.dismiss();
				if (footballData.ReturnCode==1)
				{
					Toast.makeText(C12_Lottery.this, 
									"该彩种暂时没有销售期次", 
									Toast.LENGTH_LONG).show();
				}		
				else if (footballData.ReturnCode!=0)
				{
					Toast.makeText(C12_Lottery.this, footballData.Descr, 
									Toast.LENGTH_LONG).show();
					C12_Lottery.this.finish();
				}
				else
				{
					// init reads footballData.Items, so it only runs when the reply reported
					// success.
					init();
					logon();
				}
        	}
        	
			// Logs in only when Global.IsLogin is false. On success it copies Balance, Bonus and UserID
			// into Global. Any non-zero code ends the activity, even right after showing the
			// account option dialog.
			private void logon() {
				if (!Global.IsLogin){
        			// Posted to the UI thread after DoDxcheck returns. It reads hdata, which the
        			// worker thread sets before posting.
        			final Runnable laterLogon = new Runnable(){
        				public void run()
        				{
        					waitdialog.dismiss();
        					waitdialog.setCancelable(true);
        					try {
								if (hdata.ReturnCode==0){
									Toast.makeText(C12_Lottery.this, "登录成功"
											, Toast.LENGTH_SHORT).show();
									
									Global.IsLogin = true;
									Global.Balance = hdata.Balance;
									Global.Bonus = hdata.Bonus;	
									Global.UserID = hdata.UserID;
								}
								else{
									if (hdata.ReturnCode==4){
										// Only a one-character Descr opens the three-option
										// account dialog, whose taps reach
										// onClick(DialogInterface, int). A code-4 reply with any
										// other Descr shows no message at all.
										if(hdata.Descr.length()==1){
											String [] str = { "去注册翼支付账户", "已拥有翼支付账户", "放弃本次活动"};
											Dialog dialog = new AlertDialog.Builder(C12_Lottery.this)
											
									        .setTitle("参加“开户送现金”活动，需要您先开通翼支付账号")
									        .setIcon(R.drawable.logo_ct)
									        .setItems(str,C12_Lottery.this)
									        .setSingleChoiceItems(str,-1, C12_Lottery.this)
									        .setTitle("参加“开户送现金”活动，需要您先开通翼支付账号")
									        .setNegativeButton("取消", C12_Lottery.this)
									        .create(); 
									        dialog.show();
											
									    }
									}else{
									    Toast.makeText(C12_Lottery.this,"登录遇到问题："+hdata.Descr, Toast.LENGTH_SHORT).show();
									}
									C12_Lottery.this.finish();
								}
								
					              } catch(Exception e) {
					            	  e.printStackTrace();
					            	  new AlertDialog.Builder(C12_Lottery.this).setTitle("提示信息")
										.setMessage("网络连接失败,请稍后再试")
										.setNegativeButton("返回", new DialogInterface.OnClickListener() {

											@Override
											public void onClick(
													DialogInterface dialog,
													int which) {
												Intent intent = new Intent();
												C12_Lottery.this.setResult(RESULT_OK, intent);
												C12_Lottery.this.finish();
					
												return;
											}
					            			  
					            		  }).show();  
					            	  
					              }
        				}
        			};
        			// Cancelable, so the user can close the wait without stopping the worker
        			// thread. The posted runnable still runs later.
        			waitdialog = ProgressDialog.show(C12_Lottery.this, "请稍候", "登录中...", true);
        			waitdialog.setIcon(R.drawable.logo_ct);
        			waitdialog.setCancelable(true);
        			// 在新的线程中执行登录操作
        			new Thread(){
        				public void run()
        				{
        					
        					try {
        						
        						// The network call runs off the UI thread. The reply is stored in
        						// the field before laterLogon is posted, so the posted code sees
        						// it.
        						hdata = Global.Server.DoDxcheck(Global.partnercode, Global.mobile);
        						waitdialog.dismiss();
        						waitdialog.setCancelable(true);
        						// 通知应用程序继续执行
        					    handler.post(laterLogon);
        					  } catch(Exception e) {
        						  e.printStackTrace();
        						  handler.post(new Runnable(){ public void run(){
        						  waitdialog.dismiss();
        						  new AlertDialog.Builder(C12_Lottery.this).setTitle("提示信息")
									.setMessage("网络连接失败,请稍后再试")
									.setNegativeButton("返回", new DialogInterface.OnClickListener() {

										@Override
										public void onClick(
												DialogInterface dialog,
												int which) {
											Intent intent = new Intent();
											C12_Lottery.this.setResult(RESULT_OK, intent);
											C12_Lottery.this.finish();

											return;
										}
				            			  
				            		  }).show();                 		  
        						  }});
        						  
        					  }
        				}
        			}.start();
			}
				
			}
        };
        // Shown before the worker starts. afterLoadData dismisses it on every outcome.
        waitdialog = ProgressDialog.show(this, "请稍候", "网络读取数据中...", true);
        new Thread(){
        	public void run()
        	{
        		try {
        			// GetLotteryID(12) is used whatever LotteryType the intent carries, so types
        			// 12 and 13 load the same matches.
        			footballData = Global.Server.DoFootballInfo(LotteryFactory.GetLotteryID(12));
        			// 通知应用程序继续执行
        			handler.post(afterLoadData);
        		} catch(Exception e) {
        			e.printStackTrace();
        			// an unreadable reply is handled as a failed connection (ReturnCode 99)
        			footballData = new FootballInfoData();
        			handler.post(afterLoadData);
        		}
        	}
        }.start();
    }
    
    /**
     * Sets the layout and wires the views. It fills the spinner with one entry per issue in Items
     * order, so a spinner position equals the Items index kept in curIssue. It then creates the
     * Lottery12 with TypeId from the intent, PlayType 1 and Scale 1, and draws the first issue.
     */
    private void init()
    {
    	setContentView(R.layout.c12_lottery);
        issueSpinner = (Spinner)findViewById(R.id.type);
        games = (LinearLayout)findViewById(R.id.games);
        add = (Button)findViewById(R.id.add);
        add.setOnClickListener(this);
        back = (Button)findViewById(R.id.back);
        back.setOnClickListener(this);
        title = (TextView)findViewById(R.id.title);
        title.setText("胜负彩");
        //初始化期次
        issueAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item);
        issueAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        for(FootballInfoDataItem issue : footballData.Items)
        	issueAdapter.add(issue.Issue);
        issueSpinner.setAdapter(issueAdapter);
        // Position 0 equals curIssue's starting value, so the listener's first callback does not
        // trigger a second rebuild.
        issueSpinner.setSelection(0);
        issueSpinner.setOnItemSelectedListener(new OnItemSelectedListener(){
			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {
				// Reselecting the issue already shown is ignored, which keeps the picks already
				// made.
				if (curIssue != position)
				{
					curIssue = position;
					changeIssue();
				}
			}
			@Override
			public void onNothingSelected(AdapterView<?> parent) {
			}
        });
        lotteryTypeId  = this.getIntent().getIntExtra("LotteryType", 0);
        // setTitle targets the window title, which onCreate requested without a title bar. The
        // header text set on title above stays the same for both types.
        if(lotteryTypeId==12)	
        	setTitle("胜负彩");
        else if(lotteryTypeId == 13)
        	setTitle("任选九");
        // The lottery object lives as long as the activity; only its balls array is replaced when
        // the issue changes.
        lottery = new Lottery12();
        lottery.TypeId = lotteryTypeId;
        lottery.PlayType = 1;
        lottery.Scale = 1;
        changeIssue();
    }
        
    /**
     * Rows and picks are cleared first so that switching issues neither stacks rows nor keeps
     * picks made on the other issue's rows. Row index i follows the order of Matches, and each of
     * its three buttons maps to lottery.balls[i][0..2].
     */
    private void changeIssue()
    {
	    LayoutInflater inflater = LayoutInflater.from(C12_Lottery.this);
	    games.removeAllViews();
	    // Fixed at 14 rows of 3 cells whatever the number of matches. This is the grid that
	    // BallClickListener writes into.
	    lottery.balls = new boolean[14][3];
	    int i = 0;
	    for (FootballInfoMatch match : footballData.Items[curIssue].Matches)
	    {
	    	// Inflated with a null parent and then added, so each row is a fresh view appended
	    	// below the previous one.
	    	View v = inflater.inflate(R.layout.c12_item, null);
	    	games.addView(v);
	    	TextView txtMatch = (TextView)v.findViewById(R.id.match); 
	    	TextView txtTeam = (TextView)v.findViewById(R.id.team); 
	    	TextView txtTime = (TextView)v.findViewById(R.id.time);
	    	TextView txtOdds = (TextView)v.findViewById(R.id.odds);
	    	ImageView imgMatch=(ImageView)v.findViewById(R.id.matchImg);
	    	TextView but1 = (TextView)v.findViewById(R.id.but1);
	    	TextView but2 = (TextView)v.findViewById(R.id.but2);
	    	TextView but3 = (TextView)v.findViewById(R.id.but3);
	    	
	    	txtMatch.setText(match.Match);
	    	// Puts spaces around each VS so the team names don't touch, e.g. "AVSB" becomes "A VS
	    	// B".
	    	txtTeam.setText(match.Team.replace("VS", " VS "));
	    	txtTime.setText("开赛时间: " + match.Time);
	    	// Shows the three odds values, indices 0 to 2, on one line.
	    	txtOdds.setText("平均指数: " + match.Odds[0] + "  " + match.Odds[1] + "  " + match.Odds[2]);
	    	imgMatch.setImageResource(LotteryFactory.GetFootballDraw(match.Match));
	    	
	    	// Row i and columns 0, 1 and 2 bind each button to its own cell in the new grid.
	    	but1.setOnClickListener(new BallClickListener(i,0));
	    	but2.setOnClickListener(new BallClickListener(i,1));
	    	but3.setOnClickListener(new BallClickListener(i,2));

	    	i++;
	    }
	}

	/**
	 * The add button dispatches on lotteryTypeId. The back button finishes without setting a
	 * result.
	 */
	public void onClick(View v) {
		if (v.getId()==R.id.add)
		{
			if(lotteryTypeId==12)
				onOK12();
			else if(lotteryTypeId == 13)
				onOK13();
		}else if(v.getId()==R.id.back)
		{
			finish();
		}
	}
	
	/**
	 * Checks that 14 matches are picked and shows Count and Money for confirmation. On confirm it
	 * builds the order string in Global.lottery_num, logs in if needed and sends DoBetForPayment.
	 * The payment reply then starts an external payment activity with request code 123.
	 */
	private void onOK12()
	{
		try{
			// Refreshes count, Count, Money and Content from the current picks before the checks
			// and message below read them.
			lottery.Update();
		    if (lottery.count!=14)
		    	Toast.makeText(this, "必须选择14场比赛", Toast.LENGTH_SHORT).show();
		    else
		    {
		    	String text = "您本次投注选择了" + String.valueOf(lottery.Count) + "注。\n" + String.valueOf(lottery.Money) + "元。"; 
		        // 弹出确认窗口
		    	try{
		    	new AlertDialog.Builder(this).setTitle("提示")
					.setIcon(R.drawable.logo_ct)
					.setMessage(text)
					.setNegativeButton("取消", null)
					.setPositiveButton("确定", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which)
						{
							// Recomputed and checked again when the user confirms, so the order
							// uses the picks as they are at that moment.
							lottery.Update();
							if (lottery.count!=14)
						    	Toast.makeText(C12_Lottery.this, "必须选择14场比赛", Toast.LENGTH_SHORT).show();
		    			    else
		    				{
		    					// 判断是否已经登陆
		    			    	if(!Global.IsLogin){
		    			    		final Runnable laterLogon = new Runnable(){
		    			    			public void run(){
		    			    				waitdialog.dismiss();
		    			    				waitdialog.setCancelable(true);
		    			    				try {
		    			    					if (hdata.ReturnCode==0){
		    			    						Toast.makeText(C12_Lottery.this, "登录成功"
		    			    								, Toast.LENGTH_SHORT).show();
		    			    						Global.IsLogin = true;
		    			    						Global.Balance = hdata.Balance;
		    			    						Global.Bonus = hdata.Bonus;
		    			    						Global.UserID = hdata.UserID;
		    			    					}
		    			    					else{
		    			    						// Unlike logon, a code-4 reply here with a Descr
		    			    						// that is not one character long opens
		    			    						// RegisterActivity, and the activity stays open.
		    			    						if (hdata.ReturnCode==4){
		    			    							if(hdata.Descr.length()==1){
		    			    								String [] str = { "去注册翼支付账户", "已拥有翼支付账户", "放弃本次活动"};
		    			    								Dialog dialog1 = new AlertDialog.Builder(C12_Lottery.this)
		    			    								.setTitle("参加“开户送现金”活动，需要您先开通翼支付账号")
		    			    								.setIcon(R.drawable.logo_ct)
		    			    								.setItems(str,C12_Lottery.this)
		    			    								.setSingleChoiceItems(str,-1, C12_Lottery.this)
		    			    								.setTitle("参加“开户送现金”活动，需要您先开通翼支付账号")
		    			    								.setNegativeButton("取消", C12_Lottery.this)
		    			    								.create(); 
		    			    								dialog1.show();
		    			    							}else{
		    			    								startActivity(new Intent(C12_Lottery.this, RegisterActivity.class));
		    			    							}
		    			    						}else{
		    			    							Toast.makeText(C12_Lottery.this,"登录遇到问题："+hdata.Descr, Toast.LENGTH_SHORT).show();
		    			    						}
		    			    					}
		    			    				} catch(Exception e) {
		    			    					e.printStackTrace();
		    			    					new AlertDialog.Builder(C12_Lottery.this).setTitle("提示信息")
		    			    					.setMessage("网络连接失败,请稍后再试")
		    			    					.setNegativeButton("返回", new DialogInterface.OnClickListener() {

		    			    						@Override
		    			    						public void onClick(
		    			    								DialogInterface dialog,
		    			    								int which) {
		    			    							Intent intent = new Intent();
		    			    							C12_Lottery.this.setResult(RESULT_OK, intent);
		    			    							C12_Lottery.this.finish();

		    			    							return;
		    			    						}

		    			    					}).show();  
		    			    				}
		    			    			}
		    			    		};
		    			    		waitdialog = ProgressDialog.show(C12_Lottery.this, "请稍候", "登录中...", true);
		    			    		waitdialog.setIcon(R.drawable.logo_ct);
		    			    		waitdialog.setCancelable(true);
		    			    		// 在新的线程中执行登录操作
		    			    		new Thread(){
		    			    			public void run()
		    			    			{
		    			    				try {
		    			    					hdata = Global.Server.DoDxcheck(Global.partnercode, Global.mobile);
		    			    					waitdialog.dismiss();
		    			    					waitdialog.setCancelable(true);
		    			    					// 通知应用程序继续执行
		    			    					handler.post(laterLogon);
		    			    				} catch(Exception e) {
		    			    					e.printStackTrace();
		    			    					handler.post(new Runnable(){ public void run(){
		    			    					waitdialog.dismiss();
		    			    					new AlertDialog.Builder(C12_Lottery.this).setTitle("提示信息")
		    			    					.setMessage("网络连接失败,请稍后再试")
		    			    					.setNegativeButton("返回", new DialogInterface.OnClickListener() {

		    			    						@Override
		    			    						public void onClick(
		    			    								DialogInterface dialog,
		    			    								int which) {
		    			    							Intent intent = new Intent();
		    			    							C12_Lottery.this.setResult(RESULT_OK, intent);
		    			    							C12_Lottery.this.finish();

		    			    							return;
		    			    						}

		    			    					}).show();                 		  
		    			    					}});
		    			    				}
		    			    			}
		    			    		}.start();
		    			    	} 
		    			    	
		    			    	Global.lottery_num = URLEncoder.encode((lottery.Content.substring(5, lottery.Content.length())+
		    			    			"@"+ String.valueOf(1)+ "@"+String.valueOf(1)+
		    			    			"@"+ String.valueOf(lottery.Money)+".00"));
		    			    	
		    			    	// Query parameters are appended after encoding, so the '&' and '='
		    			    	// separators stay literal. With Money 2 the tail is
		    			    	// "&OrderType=1&Issue=<selected issue>&Money=2.00".
		    			    	Global.lottery_num = Global.lottery_num + "&OrderType=" + URLEncoder.encode(String.valueOf(1)) + "&" +
		    			    			"Issue=" + URLEncoder.encode(footballData.Items[curIssue].Issue) + "&" +
		    			    			"Money=" + URLEncoder.encode(String.valueOf(lottery.Money)+".00");

		    			        // IsLogin cannot have changed since the check above, because the
		    			        // code in this file that sets it only runs from runnables posted
		    			        // to this same UI thread. A logged-out user therefore gets a
		    			        // second login into data, and the order is sent from its result.
		    			        if (!Global.IsLogin){
		    		    			final Runnable laterLogon = new Runnable(){
		    		    				public void run()
		    		    				{
		    		    					waitdialog.dismiss();
		    		    					
		    		    					try {
		    		    						// The account values are stored in Global before the
		    		    						// order thread reads Global.UserID.
		    		    						if (data.ReturnCode==0){
		    		    							Toast.makeText(C12_Lottery.this, "登录成功"
		    		    									, Toast.LENGTH_SHORT).show();
		    		    							Global.IsLogin = true;
		    		    							Global.Balance = data.Balance;
		    		    							Global.Bonus = data.Bonus;	
		    		    							Global.UserID = data.UserID;
		    		    							
		    		    							// Builds the same payment launch as the logged-in
		    		    							// path below. It is posted only after rdata has been
		    		    							// set.
		    		    							final Runnable paylater = new Runnable(){
		    		    								public void run()
		    		    								{
		    		    									try{
		    		    										waitdialog.dismiss();
		    		    										if (rdata.ReturnCode==0){
		    		    											Intent intent = new Intent(
		    		    													Intent.ACTION_MAIN);
		    		    											//设置所要调用的intent组件名称
		    		    											ComponentName componentName = new ComponentName(
		    		    													"com.evlevio.bestpayclient",
		    		    													"com.evlevio.bestpayclient.PaymentActivity");
		    		    											intent.setComponent(componentName);
		    		    											
		    		    											String mGoodsname ="足彩胜负彩";
		    		    											Bundle mBundle = new Bundle();
		    		    											mBundle.putString("PARTNERID", rdata.PartnerID);
		    		    											// Each "-25" is turned into "%", so the name becomes
		    		    											// percent-escaped text that URLDecoder turns back
		    		    											// into characters.
		    		    											mBundle.putString("PARTNERNAME", URLDecoder.decode(rdata.PartnerName.replace("-25", "%")));
		    		    											mBundle.putString("SUPPLYORGCODE1", rdata.PartnerID);
		    		    											mBundle.putString("SUPPLYORGCODE2", rdata.PartnerID);
		    		    											mBundle.putString("SUPPLYORGCODE3", rdata.PartnerID);
		    		    											mBundle.putString("SUPPLYORGCODE4", "");
		    		    											mBundle.putString("PRODUCTNO",Global.mobile);
		    		    											mBundle.putString("PARTNERORDERID", rdata.OrderNo);
		    		    											mBundle.putString("ORDERID", rdata.OrderId);
		    		    											// Amount in minor units: only the part of Money
		    		    											// before the first dot counts, multiplied by 100 and
		    		    											// padded to 12 digits. Money "4.00" gives 4, then
		    		    											// 400, then "000000000400"; any fractional part is
		    		    											// dropped.
		    		    											mBundle.putString("TXNAMOUNT",padWithZeros(   String.valueOf(  Integer.parseInt(rdata.Money.split("\\.")[0])    * 100)   , 12));
		    		    											// RATING carries the same padded value as TXNAMOUNT.
		    		    											mBundle.putString("RATING", padWithZeros(     String.valueOf(  Integer.parseInt(rdata.Money.split("\\.")[0])     * 100)  , 12));
		    		    											mBundle.putString("GOODSNAME", mGoodsname);
		    		    											mBundle.putString("GOODSCOUNT", "1");
		    		    											mBundle.putString("LOCATION", Global.location);
		    		    											mBundle.putString("SIG", rdata.Sig);
		    		    											intent.putExtras(mBundle);
		    		    											startActivityForResult(intent,123);	
		    		    										}else{
		    		    											new AlertDialog.Builder(C12_Lottery.this).setTitle("提示信息")
		    		    											.setMessage(rdata.Descr+"7")
		    		    											.setNegativeButton("返回", new DialogInterface.OnClickListener() {

		    		    												@Override
		    		    												public void onClick(
		    		    														DialogInterface dialog,
		    		    														int which) {
		    		    													Intent intent = new Intent();
		    		    													C12_Lottery.this.setResult(RESULT_OK, intent);
		    		    													C12_Lottery.this.finish();

		    		    													return;
		    		    												}

		    		    											}).show();                 	  
		    		    										} 
		    		    									}catch(Exception e) {
		    		    										e.printStackTrace();
		    		    										new AlertDialog.Builder(C12_Lottery.this).setTitle("提示信息")
		    		    										.setMessage("网络连接失败,请稍后再试6")
		    		    										.setNegativeButton("返回", new DialogInterface.OnClickListener() {

		    		    											@Override
		    		    											public void onClick(
		    		    													DialogInterface dialog,
		    		    													int which) {
		    		    												Intent intent = new Intent();
		    		    												C12_Lottery.this.setResult(RESULT_OK, intent);
		    		    												C12_Lottery.this.finish();

		    		    												return;
		    		    											}

		    		    										}).show();  
		    		    									}
		    		    								}
		    		    							};
		    		    							
		    		    							waitdialog = ProgressDialog.show(C12_Lottery.this, "请稍候", "提交信息中...", true);
		    		    							waitdialog.setIcon(R.drawable.logo_ct);
		    		    							
		    		    							Thread orderThread = new Thread(){

		    		    								@Override
		    		    								public void run(){
		    		    									try {
		    		    										// rdata is assigned on this worker thread before
		    		    										// paylater is posted, so paylater reads the fresh
		    		    										// reply. If the call throws, the failure is shown on the
		    		    										// UI thread and paylater is not posted.
		    		    										rdata = Global.Server.DoBetForPayment(Global.UserID,	Global.lottery_num,	100);
		    		    									} catch (Exception e) {
		    		    										e.printStackTrace();
		    		    										handler.post(new Runnable(){ public void run(){
		    		    										waitdialog.dismiss();
		    		    										new AlertDialog.Builder(C12_Lottery.this).setTitle("提示信息")
		    		    										.setMessage("网络连接失败,请稍后再试")
		    		    										.setNegativeButton("返回", new DialogInterface.OnClickListener() {

		    		    											@Override
		    		    											public void onClick(
		    		    													DialogInterface dialog,
		    		    													int which) {
		    		    												Intent intent = new Intent();
		    		    												C12_Lottery.this.setResult(RESULT_OK, intent);
		    		    												C12_Lottery.this.finish();

		    		    												return;
		    		    											}

		    		    										}).show();  
		    		    										}});
		    		    										return;
		    		    									}
		    		    									waitdialog.dismiss();
		    		    									handler.post(paylater);
		    		    								}	
		    		    							};
		    		    							
		    		    							orderThread.start();
		    		    						} else if(data.ReturnCode == 4){
		    		    							// Code 4 opens registration only when Descr is not
		    		    							// one character long. A one-character Descr leaves
		    		    							// the screen as it is, with no message.
		    		    							if(data.Descr.length()!=1){
		    		    								startActivity(new Intent(C12_Lottery.this, RegisterActivity.class));	
		    		    							}
		    		    						}else{
		    		    							// Any other code shows Descr in a dialog whose
		    		    							// button finishes the activity.
		    		    							new AlertDialog.Builder(C12_Lottery.this).setTitle("提示信息")
		    		    							.setMessage(data.Descr)
		    		    							.setNegativeButton("返回", new DialogInterface.OnClickListener() {

		    		    								@Override
		    		    								public void onClick(
		    		    										DialogInterface dialog,
		    		    										int which) {
		    		    									Intent intent = new Intent();
		    		    									C12_Lottery.this.setResult(RESULT_OK, intent);
		    		    									C12_Lottery.this.finish();

		    		    									return;
		    		    								}

		    		    							}).show();                 	  
		    		    						}
		    		    					} catch(Exception e) {
		    		    						e.printStackTrace();
		    		    						new AlertDialog.Builder(C12_Lottery.this).setTitle("提示信息")
		    		    						.setMessage("网络连接失败,请稍后再试")
		    		    						.setNegativeButton("返回", new DialogInterface.OnClickListener() {

		    		    							@Override
		    		    							public void onClick(
		    		    									DialogInterface dialog,
		    		    									int which) {
		    		    								Intent intent = new Intent();
		    		    								C12_Lottery.this.setResult(RESULT_OK, intent);
		    		    								C12_Lottery.this.finish();

		    		    								return;
		    		    							}

		    		    						}).show();  
		    		    					}
		    		    				}
		    		    			};
		    		    			waitdialog = ProgressDialog.show(C12_Lottery.this, "请稍候", "登录中...", true);
		    		    			waitdialog.setIcon(R.drawable.logo_ct);
		    		    			// 在新的线程中执行登录操作
		    		    			new Thread(){
		    		    				public void run()
		    		    				{
		    		    					try {
		    		    						// The order-time login writes into data, not hdata,
		    		    						// so it cannot disturb the reply of the earlier
		    		    						// background attempt.
		    		    						data = Global.Server.DoDxcheck(Global.partnercode, Global.mobile);
		    		    						waitdialog.dismiss();
		    		    						handler.post(laterLogon);
		    		    					} catch (Exception e) {
		    		    						e.printStackTrace();
		    		    						handler.post(new Runnable(){ public void run(){
		    		    						waitdialog.dismiss();
		    		    						new AlertDialog.Builder(C12_Lottery.this).setTitle("提示信息")
		    		    						.setMessage("网络连接失败,请稍后再试")
		    		    						.setNegativeButton("返回", new DialogInterface.OnClickListener() {

		    		    							@Override
		    		    							public void onClick(
		    		    									DialogInterface dialog,
		    		    									int which) {
		    		    								Intent intent = new Intent();
		    		    								C12_Lottery.this.setResult(RESULT_OK, intent);
		    		    								C12_Lottery.this.finish();

		    		    								return;
		    		    							}

		    		    						}).show(); 
		    		    						}});
		    		    					}
		    		    				}
		    		    			}.start();
		    		    			// the order goes out from laterLogon once the login succeeds
		    		    			return;

		    			        }else{

		    			        	// On the logged-in path this assignment replaces the string
		    			        	// built above, dropping the parameters appended there. Only
		    			        	// one set of parameters is then appended below.
		    			        	Global.lottery_num = URLEncoder.encode((lottery.Content.substring(5, lottery.Content.length())+
		    			        			"@"+ String.valueOf(1)+ "@"+String.valueOf(1)+
		    			        			"@"+ String.valueOf(lottery.Money)+".00"));

		    			        }

		    			        // Appends the same parameters as the other branch. DoBetForPayment below
		    			        // sends Global.lottery_num as it stands at that point.
		    			        Global.lottery_num = Global.lottery_num + "&OrderType=" + URLEncoder.encode(String.valueOf(1)) + "&" +
		    			        		"Issue=" + URLEncoder.encode(footballData.Items[curIssue].Issue) + "&" +
		    			        		"Money=" + URLEncoder.encode(String.valueOf(lottery.Money)+".00");

		    			        // Runs on the UI thread after the bet request. A zero ReturnCode
		    			        // starts the payment activity with the reply's partner, order and
		    			        // signature fields. Anything else shows Descr with a button that
		    			        // finishes the activity.
		    			        final Runnable paylater = new Runnable(){
		    			        	public void run()
		    			        	{
		    			        		try {
		    			        			waitdialog.dismiss();
		    			        			waitdialog.dismiss();
		    			        			if (rdata.ReturnCode==0){
		    			        				Intent intent = new Intent(
		    			        						Intent.ACTION_MAIN);
		    			        				//设置所要调用的intent组件名称
		    			        				ComponentName componentName = new ComponentName(
		    			        						"com.evlevio.bestpayclient",
		    			        						"com.evlevio.bestpayclient.PaymentActivity");
		    			        				intent.setComponent(componentName);

		    			        				String mGoodsname = "足彩胜负彩";
		    			        				Bundle mBundle = new Bundle();
		    			        				mBundle.putString("PARTNERID", rdata.PartnerID);
		    			        				mBundle.putString("PARTNERNAME", URLDecoder.decode(rdata.PartnerName.replace("-25", "%")));
		    			        				mBundle.putString("SUPPLYORGCODE1", rdata.PartnerID);
		    			        				mBundle.putString("SUPPLYORGCODE2", rdata.PartnerID);
		    			        				mBundle.putString("SUPPLYORGCODE3", rdata.PartnerID);
		    			        				mBundle.putString("SUPPLYORGCODE4", "");
		    			        				mBundle.putString("PRODUCTNO",Global.mobile);
		    			        				mBundle.putString("PARTNERORDERID", rdata.OrderNo);
		    			        				mBundle.putString("ORDERID", rdata.OrderId);
		    			        				mBundle.putString("TXNAMOUNT",padWithZeros(   String.valueOf(  Integer.parseInt(rdata.Money.split("\\.")[0])    * 100)   , 12));
		    			        				mBundle.putString("RATING", padWithZeros(     String.valueOf(  Integer.parseInt(rdata.Money.split("\\.")[0])     * 100)  , 12));
		    			        				mBundle.putString("GOODSNAME", mGoodsname);
		    			        				mBundle.putString("GOODSCOUNT", "1");
		    			        				mBundle.putString("LOCATION", Global.location);
		    			        				mBundle.putString("SIG", rdata.Sig);
		    			        				intent.putExtras(mBundle);
		    			        				startActivityForResult(intent,123);	
		    			        			}else{
		    			        				new AlertDialog.Builder(C12_Lottery.this).setTitle("提示信息")
		    			        				.setMessage(rdata.Descr)
		    			        				.setNegativeButton("返回", new DialogInterface.OnClickListener() {

		    			        					@Override
		    			        					public void onClick(
		    			        							DialogInterface dialog,
		    			        							int which) {
		    			        						Intent intent = new Intent();
		    			        						C12_Lottery.this.setResult(RESULT_OK, intent);
		    			        						C12_Lottery.this.finish();

		    			        						return;
		    			        					}

		    			        				}).show();                 	  
		    			        			} 
		    			        		}catch(Exception e) {
		    			        			e.printStackTrace();
		    			        			new AlertDialog.Builder(C12_Lottery.this).setTitle("提示信息")
		    			        			.setMessage("网络连接失败,请稍后再试")
		    			        			.setNegativeButton("返回", new DialogInterface.OnClickListener() {

		    			        				@Override
		    			        				public void onClick(
		    			        						DialogInterface dialog,
		    			        						int which) {
		    			        					Intent intent = new Intent();
		    			        					C12_Lottery.this.setResult(RESULT_OK, intent);
		    			        					C12_Lottery.this.finish();

		    			        					return;
		    			        				}

		    			        			}).show();  
		    			        		}
		    			        	}
		    			        };
		    			        // Logs Content and its trimmed form under a fixed tag each time an
		    			        // order is sent.
		    			        Log.i("111111", lottery.Content);
		    			        Log.i("111111", lottery.Content.substring(5, lottery.Content.length()));
		    			        waitdialog = ProgressDialog.show(C12_Lottery.this, "请稍候", "提交信息中...", true);
		    			        waitdialog.setIcon(R.drawable.logo_ct);
		    			        // 在新的线程中执行购买操作
		    			        new Thread(){
		    			        	public void run()
		    			        	{
		    			        		try {
		    			        			// The UI-thread paylater is posted only after rdata is
		    			        			// set. On an exception rdata becomes a failed connection
		    			        			// (ReturnCode 99), which paylater reports.
		    			        			rdata = Global.Server.DoBetForPayment(Global.UserID,	Global.lottery_num,	100);
		    			        			waitdialog.dismiss();
		    			        			handler.post(paylater);
		    			        		} catch(Exception e) {
		    			        			e.printStackTrace();
		    			        			rdata = new ResultData();
		    			        			handler.post(paylater);
		    			        		}
		    			        	}
		    			        }.start();
		    				}
		    			}
		    		}).show();
		    	} catch(Exception e) {
		    		e.printStackTrace();
		    		new AlertDialog.Builder(this).setTitle("提示信息")
		    		.setMessage("网络连接失败,请稍后再试")
		    		.setNegativeButton("返回", new DialogInterface.OnClickListener() {

		    			@Override
		    			public void onClick(
		    					DialogInterface dialog,
		    					int which) {
		    				Intent intent = new Intent();
		    				C12_Lottery.this.setResult(RESULT_OK, intent);
		    				C12_Lottery.this.finish();

		    				return;
		    			}

		    		}).show();
		    	}
		    }
        } catch(Exception e) {
        	e.printStackTrace();
        	new AlertDialog.Builder(this).setTitle("提示信息")
			.setMessage("网络连接失败,请稍后再试")
			.setNegativeButton("返回", new DialogInterface.OnClickListener() {

				@Override
				public void onClick(
						DialogInterface dialog,
						int which) {
					Intent intent = new Intent();
					C12_Lottery.this.setResult(RESULT_OK, intent);
					C12_Lottery.this.finish();
	
					return;
				}
  
  		  }).show();  }
        
    }
	
	/**
	 * Type 13 requires exactly 9 picked matches. A logged-out user is sent to LoginActivity; for a
	 * logged-in user nothing further happens here, so no order is sent.
	 */
	private void onOK13()
	{
		try{
			lottery.Update();
			if (lottery.count!=9)	
			    Toast.makeText(this, "必须选择9场比赛", Toast.LENGTH_SHORT).show();
		    else if(!Global.IsLogin){
		    	Intent intent = new Intent();
		    	intent.setClass(this, LoginActivity.class);
		    	startActivity(intent);
		    }
		} catch(Exception e) {
        	e.printStackTrace();
        	new AlertDialog.Builder(this).setTitle("提示信息")
			.setMessage("网络连接失败,请稍后再试")
			.setNegativeButton("返回", new DialogInterface.OnClickListener() {

				@Override
				public void onClick(
						DialogInterface dialog,
						int which) {
					Intent intent = new Intent();
					C12_Lottery.this.setResult(RESULT_OK, intent);
					C12_Lottery.this.finish();
	
					return;
				}
  
  		  }).show();  }
	}
    
    /**
     * Each instance is bound to one cell when its row is built. A rebuilt issue gets new listeners
     * over the new grid.
     */
    private class BallClickListener implements OnClickListener
    {
    	private int row,column;
    	
    	public BallClickListener(int row, int column)
    	{
    		this.row = row;
    		this.column = column;
    	}
    	
    	public void onClick(View view) {
    		// Each tap flips the cell, so two taps return it to unselected. The background is
    		// swapped to show the new state.
    		boolean sel = !lottery.balls[row][column];
    		lottery.balls[row][column] = sel;
    		
    		view.setBackgroundResource(sel?R.drawable.ball_ry:R.drawable.ball_rw);
    	}
    }
    
    /**
     * Left-pads with zeros until the length reaches strLength. A string already that long or
     * longer comes back unchanged. For "400" and 12, nine zeros are added.
     */
    private String padWithZeros(String str ,int strLength) {
		
		int strLen = str.length();
		if (strLen < strLength) {
			while (strLen < strLength) {
				StringBuffer sb = new StringBuffer();
				sb.append("0").append(str);//左补0  
				str = sb.toString();
				strLen = str.length();
			}
		}
		return str;
	}
    
    /**
	 * 对话框每次单击事件发生后的处理 
	 **/
	public void onClick(DialogInterface dialog, int which) {

		// which is the tapped item index, 0 to 2. The cancel button sends
		// DialogInterface.BUTTON_NEGATIVE, a negative value that falls to default and does nothing
		// here.
		switch (which) {
			case 0:
			   // Item 0 only shows instructions, while items 1 and 2 both open RegisterActivity.
			   Toast.makeText(this, "注册方法：进入翼支付客户端，点击“我的账户”-->点击“账户开通”", Toast.LENGTH_LONG).show();
			   dialog.dismiss();
			   break;
			case 1:
			   startActivity(new Intent(this,RegisterActivity.class));
			   dialog.dismiss();
			break;
		    case 2:
			   startActivity(new Intent(this,RegisterActivity.class));	
			   dialog.dismiss();
			break;
			default:
				break;
		}
	}
}
