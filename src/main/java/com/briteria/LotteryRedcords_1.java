/*
 * Shows the signed-in user's lottery bet history or winning records from the server, one page at a
 * time, in a list. onCreate reads the "fflag" extra to choose the title and queryType, then runs
 * the first query on a worker thread. The result is stored in data and handed to the UI thread
 * through handler, where the Runnable r fills lottery_array and binds a MyAdapter. The previous
 * and next buttons re-query with a new page number, and select_type opens MyListView. MyAdapter
 * turns each order's codes into readable labels as it draws the row.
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
 * Holds the last server response in data. onClick reads PageNo and PageCount from it, so paging
 * relies on a response having already been stored there.
 */
public class LotteryRedcords_1 extends Activity implements View.OnClickListener {

	/**
	 * Created on the UI thread when the activity is built. Worker threads post through it, so view
	 * updates run on the main thread.
	 */
	private Handler handler = new Handler();
	private Button Sele_type, Sele_time, Previous, Next;
	private ListView records;
	private ProgressDialog waitdialog;

	private QueryOrderData data;
	/**
	 * Shared by every MyAdapter created here. On a page change it is cleared and refilled rather
	 * than replaced.
	 */
	private ArrayList<QueryOrderDataItem> lottery_array = new ArrayList<QueryOrderDataItem>();
	private MyAdapter adapter;

	/**
	 * Values of the "fflag" extra. They are read from the incoming intent and also sent on to
	 * MyListView.
	 */
	public static final int LOTTERY_HISTORY = 1;
	public static final int LOTTERY_WINNING = 2;

	public static String lotteryId;

	public static String lotteryName;

	/**
	 * Set to 0 for bets or 1 for wins before the first query. The paging queries and select_type
	 * reuse it.
	 */
	public static int queryType;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// requestWindowFeature has to come before setContentView, or Android throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.lottery_records_1);

		ImageView image = (ImageView) findViewById(R.id.titleimage);

		TextView titleTV = (TextView) findViewById(R.id.title);

		Previous = (Button) findViewById(R.id.syy);
		Previous.setOnClickListener(this);

		Next = (Button) findViewById(R.id.xyy);
		Next.setOnClickListener(this);

		Sele_type = (Button) findViewById(R.id.select_type);
		Sele_type.setOnClickListener(this);

		records = (ListView) findViewById(R.id.Lottery_Records);
		records.setCacheColorHint(Color.TRANSPARENT);

		// With no extra, flag defaults to 1 (history). A value other than 1 or 2 keeps the
		// layout's title and leaves queryType unchanged.
		final int flag = getIntent().getIntExtra("fflag", 1);

		Log.i("Comein", String.valueOf(flag));

		if (flag == LOTTERY_HISTORY) {
			titleTV.setText("  投注记录");
		} else if (flag == LOTTERY_WINNING) {
			titleTV.setText("  中奖查询");
		}

		// Runs on the UI thread once the worker has stored data. It dismisses the wait dialog
		// first, so every outcome below starts with it gone.
		final Runnable r = new Runnable() {
			public void run() {
				try {
					waitdialog.dismiss();
					switch (data.ReturnCode) {
					// Return code 0 appends every order to lottery_array and binds a new adapter.
					// On first load the list starts empty, so it holds exactly the first page.
					case 0:

						for (int j = 0; j < data.Orders.length; j++) {
							lottery_array.add(data.Orders[j]);
						}
						adapter = new MyAdapter(LotteryRedcords_1.this,
								lottery_array);
						records.setAdapter(adapter);

						break;
					case 1:
						Toast.makeText(LotteryRedcords_1.this, "用户ID为空或该会员未注册",
								Toast.LENGTH_LONG).show();
						break;
					// Return code 111 picks the no-bets or no-wins message by flag. If flag is
					// neither 1 nor 2, no dialog appears and the screen stays empty.
					case 111:
						String noWinsMsg = "您目前没有中奖信息,请返回。";
						String noBetsMsg = "您目前没有投注记录,请返回。";
						if (flag == 1) {
							new AlertDialog.Builder(LotteryRedcords_1.this)
									.setTitle("提示信息")
									.setIcon(R.drawable.logo_ct)
									.setMessage(noBetsMsg)
									.setNegativeButton(
											"返回",
											new DialogInterface.OnClickListener() {
												public void onClick(
														DialogInterface dialog,
														int whichButton) {
													// Every dialog's back button returns RESULT_OK with
													// an empty intent and finishes. The caller gets the
													// same result whatever went wrong.
													Intent intent = new Intent();
													setResult(RESULT_OK, intent);
													LotteryRedcords_1.this
															.finish();
												}
											}).show();
						} else if (flag == 2) {
							new AlertDialog.Builder(LotteryRedcords_1.this)
									.setTitle("提示信息")
									.setIcon(R.drawable.logo_ct)
									.setMessage(noWinsMsg)
									.setNegativeButton(
											"返回",
											new DialogInterface.OnClickListener() {
												public void onClick(
														DialogInterface dialog,
														int whichButton) {
													Intent intent = new Intent();
													setResult(RESULT_OK, intent);
													LotteryRedcords_1.this
															.finish();
												}
											}).show();
						}
						break;
					// Any return code other than 0, 1 or 111 tells the user to log in again.
					default:
						new AlertDialog.Builder(LotteryRedcords_1.this)
								.setTitle("提示信息")
								.setMessage("请重新登录后查询")
								.setNegativeButton("返回",
										new DialogInterface.OnClickListener() {
											public void onClick(
													DialogInterface dialog,
													int whichButton) {
												Intent intent = new Intent();
												setResult(RESULT_OK, intent);
												LotteryRedcords_1.this
														.finish();
											}
										}).show();
						break;
					}
				} catch (Exception e) {
					e.printStackTrace();
					new AlertDialog.Builder(LotteryRedcords_1.this)
							.setTitle("提示信息")
							.setMessage("网络连接失败,请稍后")
							.setNegativeButton("返回",
									new DialogInterface.OnClickListener() {
										public void onClick(
												DialogInterface dialog,
												int whichButton) {
											Intent intent = new Intent();
											setResult(RESULT_OK, intent);
											LotteryRedcords_1.this.finish();
										}
									}).show();
				}
			}
		};

		// The indeterminate wait dialog is shown before the thread starts. This ensures that r and
		// the failure path can always dismiss it.
		waitdialog = ProgressDialog.show(LotteryRedcords_1.this, "请稍候",
				"网络读取数据中...", true);
		waitdialog.setIcon(R.drawable.logo_ct);

		// The first query runs here. Results reach the views only through handler.
		new Thread() {
			public void run() {
				try {

					if (flag == 1) {
						// queryType comes from the intent flag: flag 1 (history) sends 0 and flag 2
						// (winnings) sends 1. It is static, and select_type reads it back to pick
						// the flag passed on to MyListView.
						queryType = 0;
					} else if (flag == 2) {
						queryType = 1;
					}

					Log.i("id", Global.UserID);

					try {
						// The last argument is the page number. It is 1 on first load, and the
						// paging buttons pass the new page in the same place.
						data = Global.Server.DoQueryOrder(Global.UserID, "all",
								queryType, 5, 1);
					} catch (Exception e) {
						e.printStackTrace();
						// The dialog is shown on the UI thread, and nothing is read from data.
						handler.post(new Runnable() {
							public void run() {
								waitdialog.dismiss();
						new AlertDialog.Builder(LotteryRedcords_1.this)
								.setTitle("提示信息")
								.setMessage("网络连接失败,请稍后")
								.setNegativeButton("返回",
										new DialogInterface.OnClickListener() {
											public void onClick(
													DialogInterface dialog,
													int whichButton) {
												Intent intent = new Intent();
												setResult(RESULT_OK, intent);
												LotteryRedcords_1.this.finish();
											}

										}).show();
							}
						});
						// Returning here skips posting r, so r never runs when the query threw.
						return;
					}
					Log.d("data", "" + data.toString());

					handler.post(r);

				} catch (Exception e) {
					e.printStackTrace();
					new AlertDialog.Builder(LotteryRedcords_1.this)
							.setTitle("提示信息")
							.setMessage("网络连接失败,请稍后再试")
							.setNegativeButton("返回",
									new DialogInterface.OnClickListener() {
										public void onClick(
												DialogInterface dialog,
												int whichButton) {
											Intent intent = new Intent();
											setResult(RESULT_OK, intent);
											LotteryRedcords_1.this.finish();
										}
									}).show();
				}
			}
		}.start();
		super.onCreate(savedInstanceState);
	}

	/**
	 * The page numbers are read from whatever response data holds at click time. Each page change
	 * replaces data with the newer response.
	 */
	public void onClick(View v) {

		int curpage = data.PageNo;

		int pagecount = data.PageCount;

		Intent intent = new Intent();

		switch (v.getId()) {
		// Opens MyListView with the flag that matches the current queryType: 0 sends
		// LOTTERY_HISTORY and 1 sends LOTTERY_WINNING.
		case R.id.select_type:
			if (queryType == 0) {
				Intent betsIntent = new Intent();
				betsIntent.putExtra("fflag", LOTTERY_HISTORY);
				betsIntent.setClass(LotteryRedcords_1.this, MyListView.class);
				startActivity(betsIntent);
			} else if (queryType == 1) {
				Intent winsIntent = new Intent();
				winsIntent.putExtra("fflag", LOTTERY_WINNING);
				winsIntent.setClass(LotteryRedcords_1.this, MyListView.class);
				Log.i("Lottery_winning", String.valueOf(LOTTERY_WINNING));
				startActivity(winsIntent);
			}
			break;

		case R.id.syy:
			// Going back is allowed only when 1 < curpage <= pagecount. For example, page 3 of 5
			// fetches page 2, while page 1 shows the "已到首页" toast instead.
			if (curpage > 1 && curpage <= pagecount) {

				curpage -= 1;
				// A final copy, so the anonymous thread can capture the new page number.
				final int page = curpage;

				// The page is fetched on a worker thread, as in onCreate, and shown through handler.
				new Thread() {
					public void run() {
					data = Global.Server.DoQueryOrder(Global.UserID, "all",
							queryType, 5, page);
						handler.post(new Runnable() {
							public void run() {
				try {

					adapter = new MyAdapter(LotteryRedcords_1.this, lottery_array);

					records.setAdapter(adapter);

					records.invalidate();

					// The shared list is emptied and refilled with the new page's orders, and a
					// fresh adapter is then bound and the list redrawn.
					lottery_array.clear();

					for (int j = 0; j < data.Orders.length; j++) {
						lottery_array.add(data.Orders[j]);
					}

					adapter = new MyAdapter(LotteryRedcords_1.this,
							lottery_array);

					records.setAdapter(adapter);
					records.invalidate();
				} catch (Exception e) {
					e.printStackTrace();
					new AlertDialog.Builder(LotteryRedcords_1.this)
							.setTitle("提示信息")
							.setMessage("网络连接失败,请稍后再试")
							.setNegativeButton("返回",
									new DialogInterface.OnClickListener() {
										public void onClick(
												DialogInterface dialog,
												int whichButton) {
											Intent intent = new Intent();
											setResult(RESULT_OK, intent);
											LotteryRedcords_1.this.finish();
										}

									}).show();
				}
							}
						});
					}
				}.start();
			} else {
				Toast.makeText(LotteryRedcords_1.this, "已到首页",
						Toast.LENGTH_SHORT).show();
			}
			break;

		case R.id.xyy:
			// Going forward is allowed only when curpage < pagecount. For example, page 4 of 5
			// fetches page 5, while page 5 shows the "已到尾页" toast.
			if (curpage < pagecount) {

				curpage += 1;
				final int page = curpage;

				new Thread() {
					public void run() {
					data = Global.Server.DoQueryOrder(Global.UserID, "all",
							queryType, 5, page);
						handler.post(new Runnable() {
							public void run() {
				try {

					// Same refresh as the previous button: clear, refill from data.Orders, then
					// rebind.
					lottery_array.clear();

					for (int j = 0; j < data.Orders.length; j++) {
						lottery_array.add(data.Orders[j]);
					}

					adapter = new MyAdapter(LotteryRedcords_1.this,
							lottery_array);
					records.setAdapter(adapter);
					records.invalidate();

				} catch (Exception e) {
					e.printStackTrace();
					new AlertDialog.Builder(LotteryRedcords_1.this)
							.setTitle("提示信息")
							.setMessage("网络连接失败,请稍后再试")
							.setNegativeButton("返回",
									new DialogInterface.OnClickListener() {
										public void onClick(
												DialogInterface dialog,
												int whichButton) {
											Intent intent = new Intent();
											setResult(RESULT_OK, intent);
											LotteryRedcords_1.this.finish();
										}

									}).show();
				}
							}
						});
					}
				}.start();
			} else {
				Toast.makeText(LotteryRedcords_1.this, "已到尾页",
						Toast.LENGTH_SHORT).show();
			}
			break;
		}
	}

	/**
	 * Wraps the caller's list itself rather than a copy. Its size and order come straight from
	 * lottery_array.
	 */
	public class MyAdapter extends BaseAdapter {
		private LayoutInflater mInflater;

		private ArrayList<QueryOrderDataItem> mData;

		public MyAdapter(Context context, ArrayList<QueryOrderDataItem> data) {
			mInflater = LayoutInflater.from(context);
			mData = data;
		}

		public int getCount() {
			return mData.size();
		}

		public Object getItem(int position) {
			return mData.get(position);
		}

		/**
		 * Every row reports id 0, so ids cannot tell rows apart.
		 */
		public long getItemId(int position) {
			return 0;
		}

		/**
		 * Inflates a new row on every call. Besides filling the two text views, it rewrites the
		 * item's PlayType and the static lotteryName.
		 */
		public View getView(int position, View convertView, ViewGroup parent) {
			View v = mInflater.inflate(R.layout.lottery_record, null);
			TextView title = null;
			TextView info = null;

			if (title == null) {
				title = (TextView) v.findViewById(R.id.title);
			}
			if (info == null) {
				info = (TextView) v.findViewById(R.id.info);
			}
			QueryOrderDataItem item = mData.get(position);
			// A row whose Content is null is returned inflated but with its text left unfilled.
			if (item.Content != null) {
				// For this play type the digit codes in Content are shown as words: 1→小, 2→大, 4→双,
				// 5→单. So "1,4" is shown as "小,双". A row drawn before already holds the label.
				if (item.PlayType.toString().equals("9900") || item.PlayType.equals("大小单双")) {
					String t1 = mData.get(position).Content.replace("1", "小")
							.replace("2", "大").replace("4", "双")
							.replace("5", "单");
					title.setText(t1);
				} else {
					title.setText(mData.get(position).Content);
				}

				if (item.PlayType.toString().equals("9900")) {
					// PlayType is overwritten on the item itself, so once a row has been drawn its
					// code has already become a label, which the content check above also accepts.
					item.PlayType = "大小单双";
				}
				// The checks run one after another on the value as already rewritten. Codes 9910
				// through 9951 become labels whatever the lotteryId; any other code is kept as it
				// is.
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

				// For these five lottery ids, play type "1" is shown as 直选. Other codes fall
				// through to the blocks below, or stay as they are.
				if ((item.lotteryId.toString().equals("01") || item.lotteryId
						.toString().equals("23528"))
						|| (item.lotteryId.toString().equals("10022") || item.lotteryId
								.toString().equals("23529"))
						|| item.lotteryId.toString().equals("35")) {
					if (item.PlayType.toString().equals("1")) {
						item.PlayType = "直选";
					}
				}

				// Lottery id 02 maps codes 1 to 7. Because each check uses equals, "1" never
				// matches a longer code.
				if (item.lotteryId.toString().equals("02")) {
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
						item.PlayType = "前二";
					}
					if (item.PlayType.toString().equals("5")) {
						item.PlayType = "后二";
					}
					if (item.PlayType.toString().equals("6")) {
						item.PlayType = "前一";
					}
					if (item.PlayType.toString().equals("7")) {
						item.PlayType = "后一";
					}
				}

				if (item.lotteryId.toString().equals("05")
						|| item.lotteryId.toString().equals("33")) {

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

				// Lottery ids 23009 and D11 map codes 1 to 12. For example "9" becomes 前二直选 and
				// "12" becomes 前三组选, while "1" matches only itself, not "10", "11" or "12".
				if (item.lotteryId.toString().equals("23009")
						|| item.lotteryId.toString().equals("D11")) {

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

				// lotteryName is a static field. An id not listed here shows as it is, like an
				// unmapped play type.
				lotteryName = item.lotteryId;
				if (item.lotteryId.toString().equals("01")) {
					lotteryName = "双色球";
				}

				if (item.lotteryId.toString().equals("05")) {
					lotteryName = "3D";
				}

				if (item.lotteryId.toString().equals("23528")) {
					lotteryName = "七乐彩";
				}

				if (item.lotteryId.toString().equals("02")) {
					lotteryName = "时时乐";
				}

				if (item.lotteryId.toString().equals("10022")) {
					lotteryName = "七星彩";
				}

				if (item.lotteryId.toString().equals("23529")) {
					// For id 23529, code "2" also becomes 直选. Code "1" has already been turned
					// into 直选 by the block above.
					if (item.PlayType.equals("2")) {
						item.PlayType = "直选";
					}
					lotteryName = "大乐透";
				}

				if (item.lotteryId.toString().equals("33")) {
					lotteryName = "排列三";
				}

				if (item.lotteryId.toString().equals("35")) {
					lotteryName = "排列五";
				}

				if (item.lotteryId.toString().equals("23009")) {
					lotteryName = "十一选五";
				}

				if (item.lotteryId.toString().equals("D11")) {
					lotteryName = "十一运夺金";
				}

				if (item.lotteryId.toString().equals("10401")) {
					lotteryName = "时时彩";
				}

				if (item.lotteryId.toString().equals("100")) {
					lotteryName = "胜负彩";
				}

				Log.i("temp", String.valueOf(queryType));

				// Uses the lotteryName just set for this row, so the static field holds this row's
				// name at the moment the text is built.
				info.setText("彩种：" + lotteryName + " 期号：" + item.Issue + "  倍数："
						+ item.Scale + "  金额：" + item.Money + "   中奖金额："
						+ item.WinMoney + "  玩法: " + item.PlayType);

				// Both text views are set to black on every row drawn.
				title.setTextColor(Color.BLACK);
				info.setTextColor(Color.BLACK);
			}
			return v;
		}
	}
}
