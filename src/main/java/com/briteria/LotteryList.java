/*
 * Lets the user fill a list of lottery picks for one lottery type and submit them as an order.
 * onCreate reads the type id, Refresh keeps lotteryList compacted and sized in steps of five, and
 * Select hands a slot to a per-type picker activity whose results come back through
 * onActivityResult. Submitting builds a URL-encoded order string in Global. If Global.IsLogin is
 * false it first logs in through the server on a worker thread, and then places the order on
 * another worker thread. Replies are stored in data and rdata and read by Runnables posted to
 * handler, and a successful SubmitForPayment order opens an external payment activity whose answer
 * returns with request code 123.
 */
package com.briteria;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.briteria.Interface.LoginData;
import com.briteria.Interface.ResultData;
import com.briteria.Lottery.Lottery;
import com.briteria.Lottery.LotteryFactory;

import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.ArrayList;

public class LotteryList extends Activity implements View.OnClickListener,
		DialogInterface.OnClickListener {
	private ListView listLottery;
	/**
	 * Stays null until onCreate builds it after the first Refresh, which is why Refresh skips
	 * notifyDataSetChanged while the list was still empty.
	 */
	private LotteryAdapter adapter;
	private Button cmdSubmit;
	/**
	 * Read from the launching intent. Values outside 1..15 stop onCreate early, and the id picks
	 * both the title and the picker activity that Select opens.
	 */
	private int lotteryTypeId;
	/**
	 * Number of filled slots after the last Refresh; Select derives Lottery.FreeSize from it, so
	 * it must be current before a picker opens.
	 */
	private int useSize = 0;
	/**
	 * Slots shown by the list and shared with the adapter. Filled Lottery entries sit at the
	 * front, null entries are empty slots, and Refresh keeps the size a multiple of five, at most
	 * 20.
	 */
	private ArrayList<Lottery> lotteryList = new ArrayList<Lottery>(); 
	/**
	 * Row last clicked or long-clicked. The context menu, Select and onActivityResult request code
	 * 0 all act on it, so it has to be set before the picker opens.
	 */
	private int curPosition = 0;
	/**
	 * One progress dialog reference reused by every stage; each stage assigns a new dialog, so
	 * later dismiss calls act on whichever one was shown last.
	 */
	private ProgressDialog waitdialog;
	/**
	 * Login reply, written by the login worker thread and read by afterLogin on the UI thread and
	 * by onClick(DialogInterface, int) for the account choice dialog.
	 */
	private LoginData data;
	/**
	 * Order reply, written by the order worker thread and read by the afterOrder Runnables once
	 * they are posted.
	 */
	private ResultData rdata;
	/**
	 * Bound to the looper of the thread that creates the activity; worker threads post Runnables
	 * here so that dialogs and toasts run on that thread.
	 */
	private Handler handler = new Handler();
	/** 下单失败: 在UI线程中关闭进度条并提示 */
	private final Runnable orderFailed = new Runnable() {
		public void run() {
			waitdialog.dismiss();
			new AlertDialog.Builder(LotteryList.this).setTitle("提示信息")
					.setMessage("网络连接失败,请稍后再试").setNegativeButton("返回", null).show();
		}
	};
	/**
	 * Bet count and total amount over all filled slots, recomputed by each Refresh. A countSum of
	 * 0 blocks submission, and moneySum becomes the order-level Money parameter.
	 */
	private int countSum = 0;
	private int moneySum = 0;

	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Any exception during setup is only printed, leaving the screen in whatever state it had
		// reached.
		try {
			super.onCreate(savedInstanceState);
			requestWindowFeature(Window.FEATURE_NO_TITLE);
			setContentView(R.layout.lotterylist);
			
			ImageView titleImage = (ImageView) this.findViewById(R.id.titleimage);
			TextView titleTV = (TextView)this.findViewById(R.id.title);
		 
			cmdSubmit = (Button) findViewById(R.id.button_Submit);
			// 初始化列表
			listLottery = (ListView) findViewById(R.id.list_Lottery);
			listLottery.setCacheColorHint(Color.TRANSPARENT);

			// 获取彩种
			lotteryTypeId = getIntent().getIntExtra("LotteryType", 0);
			// An id outside 1..15 returns before the adapter and listeners are set, so the list
			// and the submit button do nothing. Ids 12..15 pass this check but keep the layout's
			// default title, since the switch only covers 1..11.
			if(lotteryTypeId<=0||lotteryTypeId>15){
				return;
			}
			switch (lotteryTypeId) {
		    
			case 1:
				titleTV.setText("  双色球");
				break;

			case 2:
				titleTV.setText("  福彩3D");
				break;

			case 3:
				titleTV.setText("  七乐彩");
				break;

			case 4:
				titleTV.setText("  时时乐");
				break;

			case 5:
				titleTV.setText("  七星彩");
				break;
				
			case 6:
				titleTV.setText("  大乐透");
				break;
				
			case 7:
				titleTV.setText("  排列3");
				break;
		
			case 8:
				titleTV.setText("  排列5");
				break;

		    case 9:
				titleTV.setText("  十一选五");
				break;

			case 10:
				titleTV.setText("  十一运夺金");
				break;
		    
			case 11:
				titleTV.setText("  时时彩");
				break;
			}
					
			// 设置单选列表颜色
			listLottery.setCacheColorHint(Color.TRANSPARENT);
			// 初始化列表数据	
			Refresh(0);
			// 生成适配器
			adapter = new LotteryAdapter(this, lotteryList);
			// Refresh(0) above has already filled the empty list with five null slots (useSize 0
			// gives ((0/5)+1)*5 = 5), so the adapter starts with five placeholder rows.
			listLottery.setAdapter(adapter);
			listLottery
					.setOnItemClickListener(new AdapterView.OnItemClickListener() {
						public void onItemClick(AdapterView<?> parent,
								View view, int position, long id) {
							// The position is stored first because Select and the later picker
							// result both index lotteryList through curPosition.
							curPosition = position;
							Select(position);
						}
					});
			listLottery
					.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
						public boolean onItemLongClick(AdapterView<?> parent,
								View view, int position, long id) {
							curPosition = position;
							// Returning true consumes the long press on an empty slot, so the
							// context menu below opens only for filled slots.
							return lotteryList.get(curPosition) == null;
						}
					});
			listLottery
					.setOnCreateContextMenuListener(new View.OnCreateContextMenuListener() {
						public void onCreateContextMenu(ContextMenu menu,
								View v, ContextMenu.ContextMenuInfo menuInfo) {
							// 添加菜单项
							MenuItem changeItem = menu.add("修改");
							changeItem
									.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
										public boolean onMenuItemClick(
												MenuItem item) {
											// Reopens the picker for the same slot, so its result
											// replaces this entry in onActivityResult.
											Select(curPosition);
											return false;
										}
									});

							MenuItem deleteItem = menu.add("删除");
							deleteItem
									.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
										public boolean onMenuItemClick(
												MenuItem item) {
											// Nulling the slot and then calling Refresh moves
											// later entries up and recomputes the totals and the
											// slot count.
											lotteryList.set(curPosition, null);
											Refresh(curPosition);
											return false;
										}
									});
						}
					});
			cmdSubmit.setOnClickListener(this);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	// 事件处理
	public void onClick(View v) {
		// Only the submit button is handled here. With no bets counted it shows a toast instead of
		// calling SubmitForPayment.
		switch (v.getId()) {
		case R.id.button_Submit:
			if(countSum==0){
				//如果没有选择彩种
				Toast.makeText(this, "请先选择彩票", Toast.LENGTH_SHORT).show();
			}else{
				SubmitForPayment();
			}
			break;
		}
	}
	
	/**
	 * Builds the order string in Global.lottery_num and sends it with DoBetForPayment. On success the
	 * reply opens the external payment activity. With nothing picked it only shows a toast.
	 */
	private void SubmitForPayment()
	{
		if (countSum != 0) {
			// 初始化数据
			Global.lottery_num = "";
			int j = 0;
			// Every filled slot overwrites Global.lottery_id and Global.lottery_py. After the loop
			// both hold the values of the last filled slot, and that lottery id is what
			// DoBetForPayment receives.
			for (int i = 0; i < lotteryList.size(); i++) {
				Lottery lt = lotteryList.get(i);
				if (lt != null) {
					Global.lottery_id = lt.TypeId;
					Log.i("BBBB", String.valueOf(lt.TypeId));
					Global.lottery_py = lt.PlayType;
					Log.i("BBBBCCC", String.valueOf(lt.PlayType));	
					
					//转换玩法
					if(Global.lottery_id == 11 || Global.lottery_id==10401)
					{
						// For type 11 or 10401, play types 1..8 become four-digit codes. Plain ifs
						// are enough here because no resulting code equals a later test value, so
						// each value is changed at most once.
						if(Global.lottery_py == 1){Global.lottery_py = 9900;}
						if(Global.lottery_py == 2){Global.lottery_py = 9910;}
						if(Global.lottery_py == 3){Global.lottery_py = 9920;}
						if(Global.lottery_py == 4){Global.lottery_py = 9921;}
						if(Global.lottery_py == 5){Global.lottery_py = 9922;}
						if(Global.lottery_py == 6){Global.lottery_py = 9930;}
						if(Global.lottery_py == 7){Global.lottery_py = 9950;}
						if(Global.lottery_py == 8){Global.lottery_py = 9951;}
						
					}
					//时时乐,福彩3D
					if(Global.lottery_id == 4 || Global.lottery_id == 2)
					{
						// The else-if chain matters, because with plain ifs a 4 would become 6 and
						// then 7. Here 4 becomes 6, 5 becomes 4, 6 becomes 7 and 7 becomes 5, and
						// other values pass unchanged.
						if(Global.lottery_py == 4){Global.lottery_py = 6;}
						else if(Global.lottery_py == 5){Global.lottery_py = 4;}
						else if(Global.lottery_py == 6){Global.lottery_py = 7;}
						else if(Global.lottery_py == 7){Global.lottery_py = 5;}
					}
					
					// 整理为 号码@玩法@倍数@金额
					String content = lotteryList.get(i).Content.substring(1);
					Log.i("AAACCC",content);
					// Content must hold a ']' after its first character. For "[a]01,02", substring
					// gives "a]01,02", split gives ["a", "01,02"] and parts[1] is "01,02"; without
					// a ']', parts[1] throws.
					String[] parts;
					String delimiter = "]"; 	// 指定分割字符
					parts = content.split(delimiter); 	// 分割字符串
					String numbers = parts[1];
					Log.i("AAA", numbers);
					
					// 提交参数
					Global.lottery_num += URLEncoder.encode(numbers + "@" + Global.lottery_py 
							+ "@" + lotteryList.get(i).Scale + "@"
							+ lotteryList.get(i).Money +".00" 									// 最后两位是小数
							+ "^");
					j = j + 1;
				}
			}
			Global.lottery_num += "&OrderType=" // 彩票方案类型
					+ URLEncoder.encode("1")
					+ "&" + "Issue=" // 期号
					+ URLEncoder.encode("1") // 强制默认为1期
					+ "&" + "Money=" // 方案总金额
					+ URLEncoder.encode(String.valueOf(moneySum) + ".00"); 		// 最后两位是小数

			Log.i("urllll",Global.lottery_num);
			
			// Without a login, the server check runs first on a worker thread, and afterLogin
			// handles its reply on the UI thread. Only a ReturnCode of 0 goes on to place the
			// order.
			if (!Global.IsLogin) {
				// Runs on the UI thread once the login thread has stored its reply in data.
				// ReturnCode 0 stores the session in Global and starts the order, 4 leads to
				// account setup, and any other code shows Descr and closes the screen.
				final Runnable afterLogin = new Runnable() {
					public void run() {
						waitdialog.dismiss();
						try {
							if (data.ReturnCode == 0) {
								// 验证成功
								Toast.makeText(LotteryList.this, "登录成功",
										Toast.LENGTH_SHORT).show();
								Global.IsLogin = true;
								Global.Balance = data.Balance;
								Global.Bonus = data.Bonus;
								Global.UserID = data.UserID;
								// Runs on the UI thread after the order thread stores rdata.
								// ReturnCode 0 hands the order to the external payment activity,
								// 99 and 7 show the same closed-sale alert, and any other code
								// shows rdata.Descr; each alert's button finishes the screen with
								// RESULT_OK.
								final Runnable afterOrder = new Runnable() {
									public void run() {
										try {
											waitdialog.dismiss();
											// 验证结果
											if (rdata.ReturnCode == 0) {
												// 处理导航以及跳转支付
												Intent intent = new Intent(
														"android.intent.action.MAIN");
												// The payment screen is started through an explicit
												// component. If no such activity exists, the launch
												// throws and the catch at the end of this Runnable
												// only logs it.
												ComponentName componentName = new ComponentName(
														"com.evlevio.bestpayclient",
														"com.evlevio.bestpayclient.PaymentActivity");
												intent.setComponent(componentName);
												// Server lottery ids are turned into display names.
												// An id that matches none of the checks below is
												// sent as the goods name unchanged.
												String mGoodsname = rdata.LotteryId;

												if (rdata.LotteryId
														.toString().equals("01")) {
													mGoodsname = "双色球";
												}
												if (rdata.LotteryId
														.toString().equals("02")) {
													mGoodsname = "时时乐";
												}
												if (rdata.LotteryId
														.toString().equals("05")) {
													mGoodsname = "福彩3D";
												}
												if (rdata.LotteryId
														.toString().equals(
																"23528")) {
													mGoodsname = "七乐彩";
												}
												if (rdata.LotteryId
														.toString().equals(
																"10022")) {
													mGoodsname = "七星彩";
												}
												if (rdata.LotteryId
														.toString().equals(
																"23529")) {
													mGoodsname = "大乐透";
												}
												if (rdata.LotteryId
														.toString().equals("33")) {
													mGoodsname = "排列三";
												}
												if (rdata.LotteryId
														.toString().equals("35")) {
													mGoodsname = "排列五";
												}
												if (rdata.LotteryId
														.toString().equals(
																"23009")) {
													mGoodsname = "十一选五";
												}
												if (rdata.LotteryId
														.toString().equals("D11")) {
													mGoodsname = "十一运夺金";
												}
												if (rdata.LotteryId
														.toString().equals(
																"10401")) {
													mGoodsname = "时时彩";
												}

												Bundle mBundle = new Bundle();
												mBundle.putString(
														"PARTNERID",
														rdata.PartnerID);
												// "-25" in PartnerName is turned into "%" before
												// URL-decoding, e.g. "a-2520b" becomes "a%20b" and
												// then "a b".
												mBundle.putString(
														"PARTNERNAME",
														URLDecoder
																.decode(rdata.PartnerName
																		.replace(
																				"-25",
																				"%")));
												mBundle.putString(
														"SUPPLYORGCODE1",
														rdata.PartnerID);
												mBundle.putString(
														"SUPPLYORGCODE2",
														rdata.PartnerID);
												mBundle.putString(
														"SUPPLYORGCODE3",
														rdata.PartnerID);
												mBundle.putString(
														"SUPPLYORGCODE4", "");
												mBundle.putString(
														"PRODUCTNO",
														Global.mobile);
												mBundle.putString(
														"PARTNERORDERID",
														rdata.OrderNo);
												mBundle.putString(
														"ORDERID",
														rdata.OrderId);
												// Only the integer part of Money is used, multiplied
												// by 100 and left-padded to 12 digits: "12.50" gives
												// 12, then 1200, then "000000001200". RATING below
												// carries the same value.
												mBundle.putString(
														"TXNAMOUNT",
														padWithZeros(
																String.valueOf(Integer
																		.parseInt(rdata.Money
																				.split("\\.")[0]) * 100),
																12)); // 交易金额
												mBundle.putString(
														"RATING",
														padWithZeros(
																String.valueOf(Integer
																		.parseInt(rdata.Money
																				.split("\\.")[0]) * 100),
																12));
												mBundle.putString(
														"GOODSNAME", mGoodsname);
												mBundle.putString(
														"GOODSCOUNT", "1");
												mBundle.putString(
														"LOCATION",
														Global.location);
												mBundle.putString("SIG",
														rdata.Sig);
												intent.putExtras(mBundle);
												// Request code 123 routes the payment activity's
												// answer to onActivityResult.
												startActivityForResult(intent, 123);

											} else if (rdata.ReturnCode == 99) {
												new AlertDialog.Builder(
														LotteryList.this)
														.setTitle("提示信息")
														.setMessage(
																"该彩种暂时停售。")
														.setNegativeButton(
																"返回",
																new DialogInterface.OnClickListener() {

																	public void onClick(
																			DialogInterface arg0,
																			int arg1) {
																		Intent intent = new Intent();
																		setResult(
																				RESULT_OK,
																				intent);
																		finish();
																	}
																}).show();
											} else if (rdata.ReturnCode == 7){
												new AlertDialog.Builder(
														LotteryList.this)
														.setTitle("提示信息")
														.setMessage(
																"该彩种暂时停售。")
														.setNegativeButton(
																"返回",
																new DialogInterface.OnClickListener() {

																	public void onClick(
																			DialogInterface arg0,
																			int arg1) {
																		Intent intent = new Intent();
																		setResult(
																				RESULT_OK,
																				intent);
																		finish();
																	}
																}).show();
											} else {
												new AlertDialog.Builder(
														LotteryList.this)
														.setTitle("提示信息")
														.setMessage(
																rdata.Descr)
														.setNegativeButton(
																"返回",
																new DialogInterface.OnClickListener() {

																	public void onClick(
																			DialogInterface arg0,
																			int arg1) {
																		Intent intent = new Intent();
																		setResult(
																				RESULT_OK,
																				intent);
																		finish();
																	}
																}).show();
											}
										} catch (Exception e) {
											e.printStackTrace();
											Log.i("3","333333333333333333333333333333333333333333333333");
										}
									}
								};

								// The login progress dialog is already closed at this point, so a
								// new one is shown for the order stage.
								waitdialog = ProgressDialog.show(LotteryList.this,
										"请稍候", "提交信息中...", true);
								waitdialog.setIcon(R.drawable.logo_ct);

								// This path tries the order once; an exception posts orderFailed
								// instead of afterOrder.
								new Thread() {
									public void run() {
										sendOrder();
									}

									private void sendOrder() {
										try {
											rdata = Global.Server.DoBetForPayment(
															Global.UserID,
															Global.lottery_num,
															Global.lottery_id);
											waitdialog.dismiss();
											handler.post(afterOrder);
										} catch (Exception e) {
											e.printStackTrace();
											handler.post(orderFailed);
										}

									}

								}.start();

							} else if (data.ReturnCode == 4) {
								// 验证失败弹出注册
								if (data.Descr.length() == 1) {
									String[] str = { "去注册翼支付账户", "已拥有翼支付账户", "放弃“开户送现金”活动" };
									Dialog dialog1 = new AlertDialog.Builder(
											LotteryList.this)
											.setTitle("参加“开户送现金”活动，需要您先开通翼支付账号")
											.setIcon(R.drawable.logo_ct)
											.setItems(str, LotteryList.this)
											.setSingleChoiceItems(str,-1, LotteryList.this)
											.setTitle(
													"参加“开户送现金”活动，需要您先开通翼支付账号")
											.setNegativeButton("取消",
													LotteryList.this).create();
									dialog1.show();
									// Width and height are raw pixel values, so the dialog's
									// physical size varies with screen density.
									WindowManager.LayoutParams params = dialog1.getWindow().getAttributes();
									params.width = 325;
									params.height = 375;
									dialog1.getWindow().setAttributes(params);
								} else {
									startActivity(new Intent(LotteryList.this,
											RegisterActivity.class));
								}
							} else {
								new AlertDialog.Builder(LotteryList.this)
										.setTitle("提示信息")
										.setMessage(data.Descr)
										.setNegativeButton(
												"返回",
												new DialogInterface.OnClickListener() {

													public void onClick(
															DialogInterface arg0,
															int arg1) {
														Intent intent = new Intent();
														setResult(
																RESULT_OK,
																intent);
														finish();
													}
												}).show();
							}

						} catch (Exception e) {
							e.printStackTrace();
							new AlertDialog.Builder(LotteryList.this)
									.setTitle("提示信息")
									.setMessage("网络连接失败,请稍后再试")
									.setNegativeButton(
											"返回",
											new DialogInterface.OnClickListener() {

												public void onClick(
														DialogInterface arg0,
														int arg1) {
													Intent intent = new Intent();
													setResult(RESULT_OK,
															intent);
													finish();
												}
											}).show();
						}
					}
				};

				// The progress dialog goes up before the thread starts, so each path below has a
				// dialog to dismiss.
				waitdialog = ProgressDialog.show(LotteryList.this, "请稍候",
						"登录中...", true);
				waitdialog.setIcon(R.drawable.logo_ct);
				// Tries DoDxcheck up to three times. The first success posts afterLogin, and only
				// after the third failure is the error alert posted, whose button finishes the
				// screen.
				new Thread() {
					public void run() {
						try {
							data = Global.Server.DoDxcheck(Global.partnercode,
									Global.mobile);
							waitdialog.dismiss();
							handler.post(afterLogin);
						} catch (Exception e) {
							e.printStackTrace(); // 有异常再重试登录2次
							try {
								data = Global.Server.DoDxcheck(
										Global.partnercode, Global.mobile);
								handler.post(afterLogin);
							} catch (Exception m) {
								m.printStackTrace();
								try {
									data = Global.Server.DoDxcheck(
											Global.partnercode, Global.mobile);
									handler.post(afterLogin);
								} catch (Exception h) {
									h.printStackTrace();
									// 对话框须在UI线程中显示
									handler.post(new Runnable() {
										public void run() {
											waitdialog.dismiss();
									new AlertDialog.Builder(
											LotteryList.this)
											.setTitle("提示信息")
											.setMessage(
													"未正确获取手机号码，请重新进入手机购彩应用")
											.setNegativeButton(
													"返回",
													new DialogInterface.OnClickListener() {

														public void onClick(
																DialogInterface arg0,
																int arg1) {
															Intent intent = new Intent();
															setResult(
																	RESULT_OK,
																	intent);
															finish();
														}
													}).show();
										}
									});
								}
							}
						}
					}
				}.start();
			} else {// 已经登录

				// Handles the reply in the same way as the logged-out path, except that a code
				// other than 0, 7 and 99 shows the fixed message mess instead of rdata.Descr.
				final Runnable afterOrder = new Runnable() {
					public void run() {
						try {
							waitdialog.dismiss();
							waitdialog.dismiss();
							// 验证结果
							String mess = "该玩法暂时停售。";
							if (rdata.ReturnCode == 0) {
								// 处理导航以及跳转支付
								Intent intent = new Intent(
										"android.intent.action.MAIN");
								ComponentName componentName = new ComponentName(
										"com.evlevio.bestpayclient",
										"com.evlevio.bestpayclient.PaymentActivity");
								intent.setComponent(componentName);
								String mGoodsname = rdata.LotteryId;

								if (rdata.LotteryId.toString().equals("01")) {
									mGoodsname = "双色球";
								}
								if (rdata.LotteryId.toString().equals("02")) {
									mGoodsname = "时时乐";
								}
								if (rdata.LotteryId.toString().equals("05")) {
									mGoodsname = "福彩3D";
								}
								if (rdata.LotteryId.toString().equals("23528")) {
									mGoodsname = "七乐彩";
								}
								if (rdata.LotteryId.toString().equals("10022")) {
									mGoodsname = "七星彩";
								}
								if (rdata.LotteryId.toString().equals("23529")) {
									mGoodsname = "大乐透";
								}
								if (rdata.LotteryId.toString().equals("33")) {
									mGoodsname = "排列三";
								}
								if (rdata.LotteryId.toString().equals("35")) {
									mGoodsname = "排列五";
								}
								if (rdata.LotteryId.toString().equals("23009")) {
									mGoodsname = "十一选五";
								}
								if (rdata.LotteryId.toString().equals("D11")) {
									mGoodsname = "十一运夺金";
								}
								if (rdata.LotteryId.toString().equals("10401")) {
									mGoodsname = "时时彩";
								}
								Bundle mBundle = new Bundle();
								mBundle.putString("PARTNERID", rdata.PartnerID);
								mBundle.putString(
										"PARTNERNAME",
										URLDecoder
												.decode(rdata.PartnerName
														.replace("-25", "%")));
								mBundle.putString("SUPPLYORGCODE1",
										rdata.PartnerID);
								mBundle.putString("SUPPLYORGCODE2",
										rdata.PartnerID);
								mBundle.putString("SUPPLYORGCODE3",
										rdata.PartnerID);
								mBundle.putString("SUPPLYORGCODE4", "");
								mBundle.putString("PRODUCTNO", Global.mobile);
								mBundle.putString("PARTNERORDERID",
										rdata.OrderNo);
								mBundle.putString("ORDERID", rdata.OrderId);
								mBundle.putString("TXNAMOUNT",
										padWithZeros(String.valueOf(Integer
												.parseInt(rdata.Money
														.split("\\.")[0]) * 100),
												12)); // 交易金额
								mBundle.putString("RATING",
										padWithZeros(String.valueOf(Integer
												.parseInt(rdata.Money
														.split("\\.")[0]) * 100),
												12));
								mBundle.putString("GOODSNAME", mGoodsname);
								mBundle.putString("GOODSCOUNT", "1");
								mBundle.putString("LOCATION", Global.location);
								mBundle.putString("SIG", rdata.Sig);
								intent.putExtras(mBundle);
								startActivityForResult(intent, 123);

							} else if (rdata.ReturnCode == 99) {
								new AlertDialog.Builder(LotteryList.this)
										.setTitle("提示信息")
										.setMessage("该彩种暂时停售。")
										.setNegativeButton(
												"返回",
												new DialogInterface.OnClickListener() {

													public void onClick(
															DialogInterface arg0,
															int arg1) {
														Intent intent = new Intent();
														setResult(
																RESULT_OK,
																intent);
														finish();
													}
												}).show();
							} else if (rdata.ReturnCode == 7) {
								new AlertDialog.Builder(LotteryList.this)
										.setTitle("提示信息")
										.setMessage("该彩种暂时停售。")
										.setNegativeButton(
												"返回",
												new DialogInterface.OnClickListener() {

													public void onClick(
															DialogInterface arg0,
															int arg1) {
														Intent intent = new Intent();
														setResult(
																RESULT_OK,
																intent);
														finish();
													}
												}).show();
							} else {
								new AlertDialog.Builder(LotteryList.this)
										.setTitle("提示信息")
										.setMessage(mess)
										.setNegativeButton(
												"返回",
												new DialogInterface.OnClickListener() {

													public void onClick(
															DialogInterface arg0,
															int arg1) {

														Intent intent = new Intent();
														setResult(
																RESULT_OK,
																intent);
														finish();
													}
												}).show();
							}
						} catch (Exception e) {
							e.printStackTrace();
							Log.i("2","22222222222222222222222222222222222222");
						}
					}
				};

				waitdialog = ProgressDialog.show(LotteryList.this, "请稍候",
						"提交信息中...", true);
				waitdialog.setIcon(R.drawable.logo_ct);

				// sendOrder rethrows so that run() can make a single retry. If the retry also
				// fails, orderFailed is posted.
				new Thread() {
					public void run() {
						try {
							sendOrder();
						} catch (Exception e) {
							e.printStackTrace();
							try {
								rdata = Global.Server.DoBetForPayment(
										Global.UserID, Global.lottery_num,
										Global.lottery_id);
								handler.post(afterOrder);
							} catch (Exception e1) {
								e1.printStackTrace();
								handler.post(orderFailed); // 重试也失败
							}
						}

					}

					private void sendOrder() {
						try {
							rdata = Global.Server.DoBetForPayment(
									Global.UserID, Global.lottery_num,
									Global.lottery_id);
							waitdialog.dismiss();
							handler.post(afterOrder);
						} catch (Exception e) {
							e.printStackTrace();
							throw e; // 交给run()重试
						}

					}

				}.start();
			}
		} else {
			Toast.makeText(this, "请先选择彩票", Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		// 根据上面发送过去的请求码来区别
		switch (requestCode) {
		// Request code 0 comes from Select. resultCode is not checked, so the contents of
		// Lottery.Result alone decide the outcome.
		case 0:
			ArrayList<Lottery> resList = Lottery.Result;
			int size = resList.size();
			// One pick replaces the slot in place; otherwise the slot is cleared and all picks are
			// appended, so zero picks empties the slot. For example, with slots 0 and 2 of five
			// filled, editing slot 1 with four picks gives six entries, and Refresh compacts them
			// and grows the list to ((6/5)+1)*5 = 10.
			if (size == 1) {
				lotteryList.set(curPosition, resList.get(0));
			} else {
				lotteryList.set(curPosition, null);
				lotteryList.addAll(resList);
			}
			Refresh(curPosition);
			break;
			
		case 1: // 返回
			finish();
			break;
			
		// Only resultCode 0 from the payment activity counts as a successful purchase.
		case 123: // 支付返回

		try {
			if (resultCode == 0){
				Toast.makeText(LotteryList.this, "购彩成功", Toast.LENGTH_LONG).show();
			}
			else{
				Toast.makeText(LotteryList.this, "购彩失败", Toast.LENGTH_LONG).show();
			}
		}catch (Exception e) {
			e.printStackTrace();
			new AlertDialog.Builder(LotteryList.this)
					.setTitle("提示信息")
					.setMessage("网络连接失败,请稍后再试")
					.setNegativeButton(
							"返回",
							new DialogInterface.OnClickListener() {

								public void onClick(DialogInterface arg0,
										int arg1) {
									Intent intent = new Intent();
									setResult(RESULT_OK, intent);
									finish();
								}
							}).show();
		}
	
			
		}
	}

	// 刷新列表
	private void Refresh(int position) {
		countSum = 0;
		moneySum = 0;
		useSize = 0;
		int size = lotteryList.size();
		// Totals and compaction happen in one pass. Each filled entry moves down to index useSize,
		// whose slot has already been passed and is empty, e.g. [A, null, B] becomes [A, B, null].
		for (int i = 0; i < size; i++) {
			Lottery item = lotteryList.get(i);
			Log.i("item",String.valueOf(size));
			if (item != null) {
				countSum += item.Count;
				moneySum += item.Money;
				// 没有空号提前
				if (i != useSize) {
					lotteryList.set(useSize, item);
					lotteryList.set(i, null);
				}
				useSize++;
			}
		}
		// The list is then sized to the next multiple of five above useSize, capped at 20. Three
		// filled slots give 5, five give 10, and 20 or more give 20, which leaves no empty slot
		// and removes any entries past index 19.
		int oldSize = size;
		// 列表数必须是5的倍数
		int newSize = ((useSize / 5) + 1) * 5;
		// 最多20
		if (newSize > 20)
			newSize = 20;
		// 判断是否新增
		for (; size < newSize; size++) {
			lotteryList.add(null);
		}
		// 判断是否需要删减
		while (size > newSize) {
			size--;
			lotteryList.remove(size);
		}
		// 刷新列表
		if (oldSize != 0) {
			// Skipped when the list was empty before this call, as on the first call from
			// onCreate, when adapter is still null.
			adapter.notifyDataSetChanged();
		}
		cmdSubmit.setText("确认投注");
	}

	// 选号
	private void Select(int position) {
		// Passes the slot's entry (null for an empty slot) to the picker through static fields of
		// Lottery, and clears Lottery.Result so that only the picker's new picks come back. With
		// useSize 3, FreeSize becomes 21 - 3 = 18.
		Lottery.Current = lotteryList.get(position);
		Lottery.Result.clear();
		Lottery.FreeSize = 21 - useSize;
		Intent intent = new Intent();
		intent.setClass(this, LotteryFactory.GetActivity(lotteryTypeId));
		// Request code 0 sends the picker's result to onActivityResult, which writes it into the
		// slot at curPosition.
		startActivityForResult(intent, 0);
	}

	/**
	 * Builds the same order string as SubmitForPayment but sends it with DoBetWithPayType and a payment
	 * mode. payWay values 0, 1 and 2 set lottery_paytype to 1, 0 and 5. Any other payWay leaves the
	 * previous lottery_paytype in place.
	 */
	private void Submit(int payWay) {
		if (countSum != 0) {
			// 初始化数据
			Global.lottery_num = "";
			int j = 0;
			// Builds the same order string as SubmitForPayment, with the same play-type remapping.
			// Global.lottery_paytype is set again for each filled slot, always from the same
			// payWay.
			for (int i = 0; i < lotteryList.size(); i++) {
				Lottery lt = lotteryList.get(i);
				if (lt != null) {
					Global.lottery_id = lt.TypeId;
					Log.i("BBBB", String.valueOf(lt.TypeId));
					Global.lottery_py = lt.PlayType;
					Log.i("BBBBCCC", String.valueOf(lt.PlayType));	
					
					//转换玩法
					if(Global.lottery_id == 11 || Global.lottery_id==10401)
					{
						if(Global.lottery_py == 1){Global.lottery_py = 9900;}
						if(Global.lottery_py == 2){Global.lottery_py = 9910;}
						if(Global.lottery_py == 3){Global.lottery_py = 9920;}
						if(Global.lottery_py == 4){Global.lottery_py = 9921;}
						if(Global.lottery_py == 5){Global.lottery_py = 9922;}
						if(Global.lottery_py == 6){Global.lottery_py = 9930;}
						if(Global.lottery_py == 7){Global.lottery_py = 9950;}
						if(Global.lottery_py == 8){Global.lottery_py = 9951;}
						
					}
					//时时乐,福彩3D
					if(Global.lottery_id == 4 || Global.lottery_id == 2)
					{
						if(Global.lottery_py == 4){Global.lottery_py = 6;}
						else if(Global.lottery_py == 5){Global.lottery_py = 4;}
						else if(Global.lottery_py == 6){Global.lottery_py = 7;}
						else if(Global.lottery_py == 7){Global.lottery_py = 5;}
					}
					
					//确定购彩方式
					if (payWay == 0) {// 现金支付
						Global.lottery_paytype = 1;
					}
					if (payWay == 1) {// 天翼支付
						Global.lottery_paytype = 0;
					}
					if (payWay == 2) {// 代金券支付
						Global.lottery_paytype = 5;
					}
					
					
					// 整理为 号码@玩法@倍数@金额
					String content = lotteryList.get(i).Content.substring(1);
					Log.i("AAACCC",content);
					String[] parts;
					String delimiter = "]"; 	// 指定分割字符
					parts = content.split(delimiter); 	// 分割字符串
					String numbers = parts[1];
					Log.i("AAA", numbers);
					
					//提交参数
					Global.lottery_num += URLEncoder.encode(numbers + "@" + Global.lottery_py 
							+ "@" + lotteryList.get(i).Scale + "@"
							+ lotteryList.get(i).Money +".00" 									// 最后两位是小数
							+ "^");
					j = j + 1;
				}
			}

			// Only the appending of the order-level fields is guarded. After an exception here the
			// alert is shown, but execution still goes on to submit.
			try {
				Global.lottery_num += "&OrderType=" // 彩票方案类型
						+ URLEncoder.encode("1")
						+ "&" + "Issue=" // 期号
						+ URLEncoder.encode("1") // 强制默认为1期
						+ "&" + "Money=" // 方案总金额
						+ URLEncoder.encode(String.valueOf(moneySum) + ".00"); 		// 最后两位是小数
			} catch (Exception e) {
				e.printStackTrace();
				new AlertDialog.Builder(LotteryList.this)
				.setTitle("提示信息")
				.setMessage("网络连接失败,请稍后再试")
				.setNegativeButton(
						"返回",
						new DialogInterface.OnClickListener() {

							public void onClick(
									DialogInterface arg0,
									int arg1) {
								Intent intent = new Intent();
								setResult(
										RESULT_OK,
										intent);
								finish();
							}
						}).show();
			}
			Log.i("url",Global.lottery_num);
			if (!Global.IsLogin) {
				// On ReturnCode 0 this stores the session and places the order with
				// DoBetWithPayType. Codes 4 and others are handled as in SubmitForPayment.
				final Runnable afterLogin = new Runnable() {
					public void run() {
						try {
							waitdialog.dismiss();
							if (data.ReturnCode == 0) {
								// 验证成功
								Toast.makeText(LotteryList.this, "登录成功",
										Toast.LENGTH_SHORT).show();
								Global.IsLogin = true;
								Global.Balance = data.Balance;
								Global.Bonus = data.Bonus;
								Global.UserID = data.UserID;
								final Runnable afterOrder = new Runnable() {
									public void run() {
										try {
											waitdialog.dismiss();
											// 验证结果
											if (rdata.ReturnCode == 0) {
												// 验证成功
												String message = "";
												// The message choice reads Global.lottery_py, the
												// remapped play type of the last slot. Only a value
												// of 0 subtracts moneySum from Global.Balance and
												// shows the remaining balance.
												if (Global.lottery_py == 1) {
													message = "";
												}
												if (Global.lottery_py == 5) {
													message = "";
												}
												if (Global.lottery_py == 0) {
													Global.Balance = Double.toString(Double
															.valueOf(Global.Balance)
															- moneySum);
													// substring drops the last two characters of the
													// balance, e.g. "4798.0" from Double.toString
													// becomes "4798".
													message = "您的天翼积分余额为"
															+ Global.Balance.substring(
																			0,
																			Global.Balance
																					.length() - 2)
															+ "分。";
												}

												new AlertDialog.Builder(
														LotteryList.this)
														.setMessage(
																"您本次成功购买"
																		+ countSum
																		+ "注。\n"
																		+ message)
														.setTitle("提示：")
														.setPositiveButton(
																"确定",
																new DialogInterface.OnClickListener() {
																	public void onClick(
																			DialogInterface dialog,
																			int whichButton) {
																		Intent intent = new Intent();
																		setResult(
																				RESULT_OK,
																				intent);
																		finish();
																	}
																})
														.setIcon(
																R.drawable.logo_ct)
														.show();
											} else if (rdata.ReturnCode == 99) {
												// Code 99 only shows a toast and leaves the screen
												// open.
												Toast.makeText(
														LotteryList.this,
														"手机购彩已提交，请查询投注记录。",
														Toast.LENGTH_SHORT)
														.show();
											} else {
												new AlertDialog.Builder(
														LotteryList.this)
														.setTitle("提示信息")
														.setMessage(
																rdata.Descr)
														.setNegativeButton(
																"返回",
																new DialogInterface.OnClickListener() {

																	public void onClick(
																			DialogInterface arg0,
																			int arg1) {
																		Intent intent = new Intent();
																		setResult(
																				RESULT_OK,
																				intent);
																		finish();
																	}
																}).show();
											}
										} catch (NumberFormatException e) {
											// Only NumberFormatException is caught here, as thrown
											// when Global.Balance does not parse as a double.
											e.printStackTrace();
											new AlertDialog.Builder(
													LotteryList.this)
													.setTitle("提示信息")
													.setMessage(
															"网络连接失败,请稍后再试")
													.setNegativeButton(
															"返回",
															new DialogInterface.OnClickListener() {

																public void onClick(
																		DialogInterface arg0,
																		int arg1) {
																	Intent intent = new Intent();
																	setResult(
																			RESULT_OK,
																			intent);
																	finish();
																}
															}).show();
										}

									}

								};

								waitdialog = ProgressDialog.show(
										LotteryList.this, "请稍候", "购彩中...",
										true);
								waitdialog.setIcon(R.drawable.logo_ct);

								new Thread() {
									public void run() {
										try {
											// The reply is posted to the UI thread even after an
											// exception, so afterOrder reads whatever rdata holds
											// then.
											rdata = Global.Server.DoBetWithPayType(
													Global.UserID,
													Global.lottery_num,
													Global.lottery_id,
													Global.lottery_paytype);
										} catch (Exception e) {
											e.printStackTrace();
											new AlertDialog.Builder(
													LotteryList.this)
													.setTitle("提示信息")
													.setMessage("网络连接失败,请稍后再试")
													.setNegativeButton(
															"返回",
															new DialogInterface.OnClickListener() {

																public void onClick(
																		DialogInterface arg0,
																		int arg1) {
																	Intent intent = new Intent();
																	setResult(
																			RESULT_OK,
																			intent);
																	finish();
																}
															}).show();
										}
										waitdialog.dismiss();
										handler.post(afterOrder);
									}
								}.start();

							} else if (data.ReturnCode == 4) {
								// 验证失败弹出注册
								if (data.Descr.length() == 1) {
									// Same account-setup dialog as in SubmitForPayment; its item
									// clicks are handled by onClick(DialogInterface, int).
									String[] str = { "去注册翼支付账户", "已拥有翼支付账户", "放弃“开户送现金”活动" };
									Dialog dialog1 = new AlertDialog.Builder(
											LotteryList.this)
											.setTitle("参加“开户送现金”活动，需要您先开通翼支付账号")
											.setIcon(R.drawable.logo_ct)
											.setItems(str, LotteryList.this)
											.setSingleChoiceItems(str,-1, LotteryList.this)
											.setTitle(
													"参加“开户送现金”活动，需要您先开通翼支付账号")
											.setNegativeButton("取消",
													LotteryList.this).create();
									dialog1.show();
									WindowManager.LayoutParams params = dialog1.getWindow().getAttributes();
									params.width = 325;
									params.height = 375;
									dialog1.getWindow().setAttributes(params);
								} else {
									startActivity(new Intent(LotteryList.this,
											RegisterActivity.class));
								}
							} else {
								new AlertDialog.Builder(LotteryList.this)
										.setTitle("提示信息")
										.setMessage(data.Descr)
										.setNegativeButton(
												"返回",
												new DialogInterface.OnClickListener() {

													public void onClick(
															DialogInterface arg0,
															int arg1) {
														Intent intent = new Intent();
														setResult(
																RESULT_OK,
																intent);
														finish();
													}
												}).show();
							}

						} catch (Exception e) {
							e.printStackTrace();
							new AlertDialog.Builder(LotteryList.this)
									.setTitle("提示信息")
									.setMessage("网络连接失败,请稍后再试")
									.setNegativeButton(
											"返回",
											new DialogInterface.OnClickListener() {

												public void onClick(
														DialogInterface arg0,
														int arg1) {
													Intent intent = new Intent();
													setResult(RESULT_OK,
															intent);
													finish();
												}
											}).show();
						}
					}
				};

				waitdialog = ProgressDialog.show(LotteryList.this, "请稍候",
						"登录中...", true);
				waitdialog.setIcon(R.drawable.logo_ct);
				// Makes a single DoDxcheck attempt; unlike SubmitForPayment, there is no retry
				// before the failure alert.
				new Thread() {
					public void run() {
						try {
							data = Global.Server.DoDxcheck(Global.partnercode,
									Global.mobile);
							waitdialog.dismiss();
							handler.post(afterLogin);
						} catch (Exception e) {
							e.printStackTrace();
							new AlertDialog.Builder(LotteryList.this)
									.setTitle("提示信息")
									.setMessage("网络连接失败,请稍后再试")
									.setNegativeButton(
											"返回",
											new DialogInterface.OnClickListener() {

												public void onClick(
														DialogInterface arg0,
														int arg1) {
													Intent intent = new Intent();
													setResult(RESULT_OK,
															intent);
													finish();
												}
											}).show();
						}
					}
				}.start();
			} else {// 已经登录

				// Used when already logged in. Success subtracts moneySum*100 from Global.Balance,
				// and for pay type 0 a further moneySum before showing it: "5000.0" with moneySum
				// 2 gives 4800.0, then 4798.0, shown as "4798".
				final Runnable afterOrder = new Runnable() {
					public void run() {
						try {
							waitdialog.dismiss();
							// 验证结果
							if (rdata.ReturnCode == 0) {
								// 验证成功
								Global.Balance = Double.toString(Double
										.valueOf(Global.Balance) - moneySum*100);
								String message = "";
								if (Global.lottery_paytype == 1) {
									message = "";
								}
								if (Global.lottery_paytype == 5) {
									message = "";
								}
								if (Global.lottery_paytype == 0) {
									Global.Balance = Double.toString(Double
											.valueOf(Global.Balance)
											- moneySum);
									message = "您的天翼积分余额为"
											+ Global.Balance.substring(0,
													Global.Balance.length() - 2)
											+ "分。";
								}

								new AlertDialog.Builder(LotteryList.this)
										.setMessage(
												"您本次成功购买" + countSum + "注。\n"
														+ message)
										.setTitle("提示：")
										.setPositiveButton(
												"确定",
												new DialogInterface.OnClickListener() {
													public void onClick(
															DialogInterface dialog,
															int whichButton) {
														Intent intent = new Intent();
														setResult(RESULT_OK,
																intent);
														finish();
													}
												}).setIcon(R.drawable.logo_ct)
										.show();
							} else if (rdata.ReturnCode == 99) {
								Toast.makeText(LotteryList.this, "手机购彩已提交，请查询投注记录。",
										Toast.LENGTH_SHORT).show();
							} else {
								new AlertDialog.Builder(LotteryList.this)
										.setTitle("提示信息")
										.setMessage(rdata.Descr)
										.setNegativeButton(
												"返回",
												new DialogInterface.OnClickListener() {

													public void onClick(
															DialogInterface arg0,
															int arg1) {
														Intent intent = new Intent();
														setResult(
																RESULT_OK,
																intent);
														finish();
													}
												}).show();
							}
						} catch (NumberFormatException e) {
							e.printStackTrace();
							new AlertDialog.Builder(LotteryList.this)
									.setTitle("提示信息")
									.setMessage("网络连接失败,请稍后再试")
									.setNegativeButton(
											"返回",
											new DialogInterface.OnClickListener() {

												public void onClick(
														DialogInterface arg0,
														int arg1) {
													Intent intent = new Intent();
													setResult(RESULT_OK,
															intent);
													finish();
												}
											}).show();
						}
					}
				};

				waitdialog = ProgressDialog.show(LotteryList.this, "请稍候",
						"购彩中...", true);
				waitdialog.setIcon(R.drawable.logo_ct);

				// afterOrder is posted even after an exception, so the reply handling sees
				// whatever rdata held before this call.
				new Thread() {
					public void run() {
						try {
							rdata = Global.Server.DoBetWithPayType(Global.UserID,
									Global.lottery_num, Global.lottery_id,
									Global.lottery_paytype);
						} catch (Exception e) {
							e.printStackTrace();
							new AlertDialog.Builder(LotteryList.this)
									.setTitle("提示信息")
									.setMessage("网络连接失败,请稍后再试")
									.setNegativeButton(
											"返回",
											new DialogInterface.OnClickListener() {

												public void onClick(
														DialogInterface arg0,
														int arg1) {
													Intent intent = new Intent();
													setResult(RESULT_OK,
															intent);
													finish();
												}
											}).show();
						}
						waitdialog.dismiss();
						handler.post(afterOrder);
					}
				}.start();
			}
		} else {
			Toast.makeText(this, "请先选择彩票", Toast.LENGTH_SHORT).show();
		}
	}

	// 列表数据适配器
	private class LotteryAdapter extends BaseAdapter {

		private LayoutInflater mInflater;
		/**
		 * Holds the same list object as lotteryList, so changes made by Refresh show up after
		 * notifyDataSetChanged with no copying.
		 */
		private ArrayList<Lottery> mData;

		public LotteryAdapter(Context context, ArrayList<Lottery> data) {
			mInflater = LayoutInflater.from(context);
			mData = data;
		}

		public int getCount() {
			return mData.size();
		}

		public Object getItem(int position) {
			return mData.get(position);
		}

		public long getItemId(int position) {
			// Row ids are positions, so they shift whenever Refresh compacts the list.
			return position;
		}

		public View getView(final int position, View convertView,
				ViewGroup parent) {
			// Recycled rows are reused, which is why both branches below reset the text, color and
			// visibility for their own state.
			if (convertView == null) {
				convertView = mInflater.inflate(R.layout.list_lottery_item,null);
			}
			TextView title = (TextView) convertView.findViewById(R.id.title);
			TextView info = (TextView) convertView.findViewById(R.id.info);
			ImageView imageView = (ImageView) convertView.findViewById(R.id.simple_item_2);
			imageView.setTag(position);
			// The delete icon clears the slot at this row's position and calls Refresh, the same
			// as the context-menu delete.
			imageView.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					lotteryList.set(position, null);
					Refresh(position);
				}
			});
			Lottery item = mData.get(position);
			// A filled slot shows its content, Count, Scale and Money and the delete icon; an
			// empty slot shows the placeholder and hides the icon and the info line.
			if (item != null) {
				imageView.setVisibility(View.VISIBLE);
				title.setText(mData.get(position).Content);
				info.setText("注数：" + item.Count + 
						"  倍数：" + item.Scale + 
						"  金额：" + item.Money);
				title.setTextColor(Color.BLACK);
				info.setTextColor(Color.BLACK);
				info.setVisibility(View.VISIBLE);
			} else {
				title.setText("点击选号");
				imageView.setVisibility(View.GONE);
				title.setTextColor(Color.BLACK);
				info.setVisibility(View.GONE);
			}
			return convertView;
		}
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// Handles clicks from the account choice dialog, where which is the item index 0..2 and
		// the negative button's value matches no case. Items call dismiss() because single-choice
		// clicks do not close the dialog by themselves, and items 1 and 2 both open
		// RegisterActivity.
		switch (which) {
		case 0:
			Log.i("DescrDescrDescrDescrDescr", data.Descr);
			Toast.makeText(this, "注册方法：进入翼支付客户端，点击“我的账户”-->点击“账户开通”",
					Toast.LENGTH_LONG).show();
			dialog.dismiss();
			break;
		case 1:
			startActivity(new Intent(this, RegisterActivity.class));
			dialog.dismiss();
			break;
		case 2:
			startActivity(new Intent(this, RegisterActivity.class));
			dialog.dismiss();
			break;
		}
	}

	// 左侧补0至指定长度
	private String padWithZeros(String str, int strLength) {
		// Prepends one "0" per pass until the length reaches strLength. Strings already that long
		// or longer come back unchanged, e.g. "1200" with 12 gives "000000001200".
		int strLen = str.length();
		if (strLen < strLength) {
			while (strLen < strLength) {
				StringBuffer sb = new StringBuffer();
				sb.append("0").append(str);
				str = sb.toString();
				strLen = str.length();
			}
			return str;
		} else {
			return str;
		}
	}
	
}
