/*
 * Shows a paged list of the user's lottery orders or winning orders for one lottery. onCreate
 * reads two intent extras: flag picks the title and the query type, and flagg picks the lottery
 * name and id, which are kept in static fields. A background thread fetches page 1 through
 * Global.Server.DoQueryOrder into the shared field data, then posts a Runnable to the handler so
 * the result is shown on the UI thread, where return code 0 fills lottery_array and binds a
 * MyAdapter to the ListView. The previous and next buttons repeat the same query for a
 * neighbouring page, replace data and refill the same list. MyAdapter draws each order and turns
 * numeric play-type codes into labels according to the current lotteryId.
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
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.briteria.Interface.QueryOrderData;
import com.briteria.Interface.QueryOrderDataItem;

import java.util.ArrayList;

/**
 * Acts as the click listener of both paging buttons itself, so onClick tells them apart by view
 * id.
 */
public class LotteryRecords extends Activity implements View.OnClickListener {
	private ProgressDialog waitdialog;
	/**
	 * Last server reply. Background threads write it and the UI thread reads it after a handler
	 * post. Its PageNo and PageCount drive paging.
	 */
	private QueryOrderData data;// 投注记录
	/**
	 * The same list object is handed to every MyAdapter, so clearing and refilling it here changes
	 * what the adapter shows.
	 */
	private ArrayList<QueryOrderDataItem> lottery_array = new ArrayList<QueryOrderDataItem>();
	private ListView records;// 投注记录ListView
	private Button Previous;// 投注记录的上一页按钮
	private Button Next;// 投注记录的下一页按钮
	private MyAdapter adapter;// 定义ListView的适配器对象
	/**
	 * Static, so the value outlives this activity instance and is read by MyAdapter each time a
	 * row is drawn.
	 */
	public static String lotteryName;
	
	/**
	 * 0 for bet records (flag 1) and 1 for winnings (flag 2). Any other flag leaves the value from
	 * an earlier run, because the field is static.
	 */
	public static int queryType;
	public static String lotteryId;
	public static final int LOTTERY_HISTORY = 1;
	public static final int LOTTERY_WINNING = 2;
	public static final int LOTTERY_INFO = 3;
	/**
	 * Created on the main thread together with the activity, so runnables posted to it run on the
	 * UI thread, where views and dialogs may be touched.
	 */
	private Handler handler = new Handler();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);// 去掉标题栏
		setContentView(R.layout.lottery_records);// 装载布局文件
		ImageView titleimage = (ImageView) findViewById(R.id.titleimage);
		TextView titleTV = (TextView) findViewById(R.id.title);
		Previous = (Button) findViewById(R.id.syy);
		Previous.setOnClickListener(this);
		Next = (Button) findViewById(R.id.xyy);
		Next.setOnClickListener(this);
		records = (ListView) findViewById(R.id.Lottery_Records);
		records.setCacheColorHint(Color.TRANSPARENT); 
		Intent lottery = getIntent();
		// Selects the screen: 1 for bet records, 2 for winnings, 3 for draw info. It sets the
		// title here and queryType in the worker thread; the default 0 sets neither.
		final int flag = lottery.getIntExtra("flag", 0);
		// With no extra this defaults to 1 (双色球). Any value from 1 to 11 sets both lotteryName and
		// lotteryId. Any other value leaves both as they were, because they are static.
		int flagg = lottery.getIntExtra("flagg", 1);
		if (flagg == 1) {
			lotteryName = "双色球";
			lotteryId = "01";
		}
		
		if (flagg == 2) {
			lotteryName = "福彩3D";
			lotteryId = "05";
		}
		if (flagg == 3) {
			lotteryName = "七乐彩";
			lotteryId = "23528";
		}
		if (flagg == 5) {
			lotteryName = "大乐透";
			lotteryId = "23529";
		}
		if (flagg == 4) {
			lotteryName = "七星彩";
			lotteryId = "10022";
		}
		if (flagg == 6) {
			lotteryName = "排列3";
			lotteryId = "33";
		}
		if (flagg == 7) {
			lotteryName = "排列5";
			lotteryId = "35";
		}
		if (flagg == 8) {
			lotteryName = "时时乐";
			lotteryId = "02";
		}
		if (flagg == 9) {
			lotteryName = "时时彩";
			lotteryId = "10401";
		}
		if (flagg == 10) {
			lotteryName = "十一选五";
			lotteryId = "23009";
		}
		if (flagg == 11) {
			lotteryName = "十一运夺金";
			lotteryId = "D11";
		}
		if (flag == 1) {
			titleTV.setText("  投注记录");
		} else if (flag == 2) {
			titleTV.setText("  中奖查询");
		} else if (flag == 3) {
			titleTV.setText("  开奖信息");
		}
		// Runs on the UI thread and reads data, so it is only posted after DoQueryOrder has
		// returned and assigned it.
		final Runnable query_lottery_records = new Runnable() {
			@Override
			public void run() {
				try {
					try {
						waitdialog.dismiss();// 关闭进度条
						// 0 appends every order of the page and binds a new adapter. 1 only shows
						// a toast, so the activity stays open and empty. 111 shows a dialog whose
						// button closes the activity. Any other code asks the user to log in
						// again.
						switch (data.ReturnCode) {
						case 0:// 成功
							// Appending is enough here because this runs once on an empty list;
							// the paging handlers clear the list first instead.
							for (int j = 0; j < data.Orders.length; j++) {
								lottery_array.add(data.Orders[j]);
							}
							adapter = new MyAdapter(LotteryRecords.this,
									lottery_array);// 使用适配器传递数据
							records.setAdapter(adapter);// 设置适配器
							break;
						case 1:// 用户ID为空或该会员未注册
							Toast.makeText(LotteryRecords.this, "用户ID为空或该会员未注册", Toast.LENGTH_LONG)
									.show();
							break;
						case 111:
							String Zjmsg = "您目前没有中奖信息,请返回。";
							String Tzjl = "您目前没有投注记录,请返回。";
							// With flag 3 and code 111 no dialog is shown and the list stays
							// empty.
							if (flag == 1) {
								new AlertDialog.Builder(LotteryRecords.this)
										.setTitle("提示信息")
										.setIcon(R.drawable.logo_ct)
										.setMessage(Tzjl)
										.setNegativeButton(
												"返回",
												new DialogInterface.OnClickListener() {
													public void onClick(
															DialogInterface dialog,
															int which) {
														// An empty result intent, so the caller receives
														// only RESULT_OK and no extras.
														Intent intent = new Intent();
														LotteryRecords.this
																.setResult(
																		RESULT_OK,
																		intent);
														LotteryRecords.this
																.finish();
													}
												}).show();
							} else if (flag == 2) {
								new AlertDialog.Builder(LotteryRecords.this)
										.setTitle("提示信息")
										.setIcon(R.drawable.logo_ct)
										.setMessage(Zjmsg)
										.setNegativeButton(
												"返回",
												new DialogInterface.OnClickListener() {
													public void onClick(
															DialogInterface dialog,
															int which) {
														Intent intent = new Intent();
														LotteryRecords.this
																.setResult(
																		RESULT_OK,
																		intent);
														LotteryRecords.this
																.finish();
													}
												}).show();
							}
							break;
						default:
							new AlertDialog.Builder(LotteryRecords.this)
									.setTitle("提示信息")
									.setMessage("请重新登录后查询")
									.setNegativeButton("返回",
											new DialogInterface.OnClickListener() {
												public void onClick(
														DialogInterface dialog,
														int which) {
													Intent intent = new Intent();
													LotteryRecords.this
															.setResult(
																	RESULT_OK,
																	intent);
													LotteryRecords.this
															.finish();
												}
											}).show();
							break;
						}
					} catch (Exception e) {
						e.printStackTrace();
						new AlertDialog.Builder(LotteryRecords.this)
								.setTitle("提示信息")
								.setMessage("网络连接失败,请稍后")
								.setNegativeButton("返回",
										new DialogInterface.OnClickListener() {
											public void onClick(
													DialogInterface dialog,
													int which) {
												Intent intent = new Intent();
												LotteryRecords.this.setResult(
														RESULT_OK, intent);
												LotteryRecords.this.finish();
											}
										}).show();
					}
				} catch (Exception e) {
					e.printStackTrace();
					new AlertDialog.Builder(LotteryRecords.this)
							.setTitle("提示信息")
							.setMessage("网络连接失败,请稍后")
							.setNegativeButton("返回",
									new DialogInterface.OnClickListener() {
										public void onClick(
												DialogInterface dialog,
												int which) {
											Intent intent = new Intent();
											LotteryRecords.this.setResult(
													RESULT_OK, intent);
											LotteryRecords.this.finish();
										}
									}).show();
				}
			}
		};
		// Shown before the worker starts so that the result paths have a dialog to dismiss. The
		// last argument makes the progress indeterminate.
		waitdialog = ProgressDialog.show(LotteryRecords.this, "请稍候", "网络读取数据中...", true);
		waitdialog.setIcon(R.drawable.logo_ct);
		new Thread() {
			@Override
			public void run() {
				try {
					try {
						// queryType is set here, before the request, and every later page request
						// from onClick reuses it.
						if (flag == 1) {
							queryType = 0;
						} else if (flag == 2) {
							queryType = 1;
						}
						Log.i("id", Global.UserID);
						try {
							// Fetches page 1. The user id, lotteryId, queryType and 5 are passed
							// unchanged on every later page request, and only the page number
							// differs.
							data = Global.Server.DoQueryOrder(Global.UserID, lotteryId,
									queryType, 5, 1);
						} catch (Exception e) {
							e.printStackTrace();
							// 对话框在UI线程中显示, 不再读取data
							handler.post(new Runnable() {
								@Override
								public void run() {
									waitdialog.dismiss();
							new AlertDialog.Builder(LotteryRecords.this)
									.setTitle("提示信息")
									.setMessage("网络连接失败,请稍后")
									.setNegativeButton("返回",
											new DialogInterface.OnClickListener() {
												public void onClick(
														DialogInterface dialog,
														int which) {
													Intent intent = new Intent();
													LotteryRecords.this
															.setResult(
																	RESULT_OK,
																	intent);
													LotteryRecords.this.finish();
												}
											}).show();
								}
							});
							// Leaving the thread here means query_lottery_records is never posted
							// after a failed request, so it never reads a data that was not
							// assigned.
							return;
						}
						Log.d("data", "" + data.toString());
						// Hands the result to the UI thread. data was assigned above on this
						// thread before the post.
						handler.post(query_lottery_records);
					} catch (Exception e) {
						e.printStackTrace();
						new AlertDialog.Builder(LotteryRecords.this)
								.setTitle("提示信息")
								.setMessage("网络连接失败,请稍后再试")
								.setNegativeButton("返回",
										new DialogInterface.OnClickListener() {
											public void onClick(
													DialogInterface dialog,
													int which) {
												Intent intent = new Intent();
												LotteryRecords.this.setResult(
														RESULT_OK, intent);
												LotteryRecords.this.finish();
											}
										}).show();
					}
				} catch (Exception e) {
					e.printStackTrace();
					new AlertDialog.Builder(LotteryRecords.this)
							.setTitle("提示信息")
							.setMessage("网络连接失败,请稍后")
							.setNegativeButton("返回",
									new DialogInterface.OnClickListener() {
										public void onClick(
												DialogInterface dialog,
												int which) {
											Intent intent = new Intent();
											LotteryRecords.this.setResult(
													RESULT_OK, intent);
											LotteryRecords.this.finish();
										}
									}).show();
				}
			}
		}.start();
		super.onCreate(savedInstanceState);
	}

	/** 处理翻页事件 */
	@Override
	public void onClick(View v) {
		// Page position is taken from the last reply held in data. Each page request replaces
		// data, so the next click starts from the page just loaded.
		int curpage = data.PageNo;
		int pagecount = data.PageCount;
		switch (v.getId()) {
		case R.id.syy:
			// Example: PageNo 3 of PageCount 5 requests page 2. On page 1, or when PageNo exceeds
			// PageCount, only the first-page toast is shown.
			if (curpage > 1 && curpage <= pagecount) {
				curpage--;
				// Copied into a final local so the anonymous thread can use it.
				final int page = curpage;
				// 翻页请求在后台线程中执行, 结果经handler在UI线程中显示
				new Thread() {
					@Override
					public void run() {
					// Runs off the UI thread. Only the list update is posted back through the
					// handler, because views may only be changed on the UI thread.
					data = Global.Server.DoQueryOrder(Global.UserID, lotteryId, queryType, 5,
							page);
						handler.post(new Runnable() {
							@Override
							public void run() {
				try {
					// Cleared before refilling so the list holds just the requested page, unlike
					// the first load, which appends.
					lottery_array.clear();
					for (int j = 0; j < data.Orders.length; j++) {
						lottery_array.add(data.Orders[j]);
					}
					adapter = new MyAdapter(LotteryRecords.this, lottery_array);
					records.setAdapter(adapter);
					records.invalidate();
				} catch (Exception e) {
					e.printStackTrace();
					new AlertDialog.Builder(LotteryRecords.this)
							.setTitle("提示信息")
							.setMessage("网络连接失败,请稍后再试")
							.setNegativeButton("返回",
									new DialogInterface.OnClickListener() {
										public void onClick(
												DialogInterface dialog,
												int which) {
											Intent intent = new Intent();
											LotteryRecords.this.setResult(
													RESULT_OK, intent);
											LotteryRecords.this.finish();
										}
									}).show();
				}
							}
						});
					}
				}.start();
			} else {
				Toast.makeText(LotteryRecords.this, "已到首页", Toast.LENGTH_SHORT).show();
			}
			break;
		case R.id.xyy:
			// Example: PageNo 4 of PageCount 5 requests page 5. On page 5 the last-page toast is
			// shown instead and no request is made.
			if (curpage < pagecount) {
				curpage++;
				final int page = curpage;
				new Thread() {
					@Override
					public void run() {
					// Same request as the first load, with the new page number in the last
					// argument.
					data = Global.Server.DoQueryOrder(Global.UserID, lotteryId, queryType, 5,
							page);
						handler.post(new Runnable() {
							@Override
							public void run() {
				try {
					// Clearing first keeps earlier pages from piling up in the shared list.
					lottery_array.clear();
					for (int j = 0; j < data.Orders.length; j++) {
						lottery_array.add(data.Orders[j]);
					}
					adapter = new MyAdapter(LotteryRecords.this, lottery_array);
					records.setAdapter(adapter);
					records.invalidate();
				} catch (Exception e) {
					e.printStackTrace();
					new AlertDialog.Builder(LotteryRecords.this)
							.setTitle("提示信息")
							.setMessage("网络连接失败,请稍后再试")
							.setNegativeButton("返回",
									new DialogInterface.OnClickListener() {
										public void onClick(
												DialogInterface dialog,
												int which) {
											Intent intent = new Intent();
											LotteryRecords.this.setResult(
													RESULT_OK, intent);
											LotteryRecords.this.finish();
										}
									}).show();
				}
							}
						});
					}
				}.start();
			} else {
				Toast.makeText(LotteryRecords.this, "已到尾页", Toast.LENGTH_SHORT).show();
			}
			break;

		default:
			break;
		}
	}

	/**
	 * Wraps the list passed in without copying it, so its count and rows follow later changes to
	 * lottery_array.
	 */
	public class MyAdapter extends BaseAdapter { // 实现自己的适配器
		private LayoutInflater mInflater;
		private ArrayList<QueryOrderDataItem> mData;

		public MyAdapter(Context context, ArrayList<QueryOrderDataItem> data) {
			mInflater = LayoutInflater.from(context);
			mData = data;
		}

		@Override
		public int getCount() {
			return mData.size();
		}

		@Override
		public Object getItem(int arg0) {
			return mData.get(arg0);
		}

		@Override
		public long getItemId(int arg0) {
			// Every row reports id 0, so rows are told apart by position only.
			return 0;
		}

		/**
		 * Inflates a new row on each call and overwrites convertView, so title and info are always
		 * found again in the fresh view.
		 */
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			TextView title = null;
			TextView info = null;
			convertView = mInflater.inflate(R.layout.lottery_record, null);
			if (title == null) {
				title = (TextView) convertView.findViewById(R.id.title);
			}

			if (info == null) {
				info = (TextView) convertView.findViewById(R.id.info);
			}
			// A row whose Content is null is returned with only the text of the inflated layout.
			QueryOrderDataItem item = mData.get(position);
			if (item.Content != null) {
				// For play type 9900 the digits in Content become words: 1→小, 2→大, 4→双, 5→单. For
				// example, "14" is shown as "小双". A row drawn before holds the label 大小单双 instead,
				// set below.
				if (item.PlayType.toString().equals("9900") || item.PlayType.equals("大小单双")) {
					String t1 = mData.get(position).Content.replace("1", "小")
							.replace("2", "大").replace("4", "双")
							.replace("5", "单");
					title.setText(t1);
				} else {
					title.setText(mData.get(position).Content);
				}
				// PlayType is rewritten in the item itself, so the list keeps the label and later
				// draws of the same row find the label rather than the code.
				if (item.PlayType.toString().equals("9900")) {
					item.PlayType = "大小单双";
				}
				if (item.PlayType.toString().equals("9910")) {
					item.PlayType = "一星";
				}
				if (item.PlayType.toString().equals("9920")) {
					item.PlayType = "二星直选";
				}
				if (item.PlayType.toString().equals("9921")) {
					item.PlayType = "二星组选";
				}
				if (item.PlayType.toString().equals("9922")) {
					item.PlayType = "二星和值";
				}
				if (item.PlayType.toString().equals("9930")) {
					item.PlayType = "三星";
				}
				if (item.PlayType.toString().equals("9950")) {
					item.PlayType = "五星直选";
				}
				if (item.PlayType.toString().equals("9951")) {
					item.PlayType = "五星通选";
				}
				// For these five lotteries only code 1 gets a label; any other code is shown as
				// the server sent it.
				if (lotteryId.equals("01") || lotteryId.equals("23528")
						|| lotteryId.equals("10022") || lotteryId.equals("23529") || lotteryId.equals("35")) {
					if (item.PlayType.toString().equals("1")) {
						item.PlayType = "直选";
					}
				}
				// Example: with lotteryId 02 and PlayType 3 the row shows 组六, while the same code
				// 3 under 23009 shows 任选三, so the label depends on which lottery opened the
				// screen.
				if (lotteryId.equals("02")) { // 时时乐
					if (item.PlayType.toString().equals("1")) {
						item.PlayType = "直选";
					}
					if (item.PlayType.toString().equals("2")) {
						item.PlayType = "组三";
					}
					if (item.PlayType.toString().equals("3")) {
						item.PlayType = "组六";
					}
					if (item.PlayType.toString().equals("4")) {
						item.PlayType = "前一";
					}
					if (item.PlayType.toString().equals("5")) {
						item.PlayType = "前二";
					}
					if (item.PlayType.toString().equals("6")) {
						item.PlayType = "后一";
					}
					if (item.PlayType.toString().equals("7")) {
						item.PlayType = "后二";
					}
				}
				// Only codes 1 to 3 are mapped for these two ids.
				if (lotteryId.equals("05")||lotteryId.equals("33")) {// 福彩3D、排列3
					if (item.PlayType.toString().equals("1")) {
						item.PlayType = "直选";

					}
					if (item.PlayType.toString().equals("2")) {
						item.PlayType = "组三";

					}
					if (item.PlayType.toString().equals("3")) {
						item.PlayType = "组六";

					}
				}
				// Codes 1 to 12 are mapped for lotteryId 23009 and D11, and any other code stays
				// as sent.
				if (lotteryId.equals("23009")||lotteryId.equals("D11")) {
					if (item.PlayType.toString().equals("1")) {
						item.PlayType = "前一";
					}
					if (item.PlayType.toString().equals("2")) {
						item.PlayType = "任选二";
					}
					if (item.PlayType.toString().equals("3")) {
						item.PlayType = "任选三";
					}
					if (item.PlayType.toString().equals("4")) {
						item.PlayType = "任选四";
					}
					if (item.PlayType.toString().equals("5")) {
						item.PlayType = "任选五";
					}
					if (item.PlayType.toString().equals("6")) {
						item.PlayType = "任选六";
					}
					if (item.PlayType.toString().equals("7")) {
						item.PlayType = "任选七";
					}
					if (item.PlayType.toString().equals("8")) {
						item.PlayType = "任选八";
					}
					if (item.PlayType.toString().equals("9")) {
						item.PlayType = "前二直选";
					}
					if (item.PlayType.toString().equals("10")) {
						item.PlayType = "前三直选";
					}
					if (item.PlayType.toString().equals("11")) {
						item.PlayType = "前二组选";
					}
					if (item.PlayType.toString().equals("12")) {
						item.PlayType = "前三组选";
					}
				}
				// Built after the mapping so that PlayType shows the label. lotteryName comes from
				// the static field, not from the item.
				info.setText("彩种：" + lotteryName + " 期号：" + item.Issue + "  倍数："
						+ item.Scale + "  金额：" + item.Money + "   中奖金额："
						+ item.WinMoney + "  玩法: " + item.PlayType);
				// Set on every row, because each call inflates a new view.
				title.setTextColor(Color.BLACK);
				info.setTextColor(Color.BLACK);
			}
			return convertView;
		}
	}

}
