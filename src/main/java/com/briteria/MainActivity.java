/*
 * Builds the main screen as an activity group: a title bar over a tab host with four tabs that
 * each launch a child activity, plus a grid and two lists filled from pairs of drawable and string
 * resources, whose taps start further screens. onCreate has to inflate the tab content layout
 * before the init methods look up those views by id. The launch extras LOCATION, PRODUCTNO and SIG
 * are copied into Global. An alert that finishes the activity appears when they cannot be read.
 * The current network type is stored in Global.tapn. A static helper returns the mobile network's
 * default proxy.
 */
package com.briteria;

import android.app.Activity;
import android.app.ActivityGroup;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Proxy;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TabHost;
import android.widget.TextView;

import com.briteria.Interface.LoginData;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;

import org.apache.http.HttpHost;

/**
 * Extends ActivityGroup so its LocalActivityManager can host the child activities shown inside the
 * tabs.
 */
public class MainActivity extends ActivityGroup implements View.OnClickListener,android.content.DialogInterface.OnClickListener {
	
	/**
	 * Static, so each onCreate overwrites it and it refers to the tab host of the most recently
	 * created instance.
	 */
	public static TabHost tab_host;

	Field mBottomLeftStrip;
	Field mBottomRightStrip;
	private ProgressDialog waitdialog;
	int width = 45;

	String[] str = { "双色球", "福彩3D", "七乐彩", "时时乐", "时时彩", "七星彩",
			"大乐透", "排列3", "排列5" };
	int height = 45;

	private Handler handler = new Handler();

	private LoginData data;

	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		// Any exception during layout, tab or extras setup is printed and the rest of that block
		// is skipped, but network detection below still runs.
		try {

			super.onCreate(savedInstanceState);
			requestWindowFeature(Window.FEATURE_NO_TITLE);
			setContentView(R.layout.main1);

			ImageView imageView = (ImageView) findViewById(R.id.titleimage);

			TextView tvTitle = (TextView) findViewById(R.id.title);
			tvTitle.setText("  手机购彩");

			tab_host = (TabHost) findViewById(R.id.edit_item_tab_host);
			// 要使用TabActivty Group中的子Activity必须使用LocalActivityManager
			tab_host.setup(this.getLocalActivityManager());

			final LayoutInflater inflater = LayoutInflater.from(this);
			// Inflating main into the tab content view creates viewTab1 to viewTab3, which the
			// setContent calls and the init methods below find by id.
			inflater.inflate(R.layout.main, tab_host.getTabContentView(), true);

			tab_host
					.addTab(tab_host
							.newTabSpec(null)
							.setIndicator(
									"福彩",
									getResources().getDrawable(R.drawable.t01))
							.setContent(R.id.viewTab1).setContent(
									new Intent(this, initXuanCai.class)));

			tab_host
					.addTab(tab_host
							.newTabSpec(null)
							.setIndicator(
									"体彩",
									getResources().getDrawable(R.drawable.t02))
							.setContent(R.id.viewTab2).setContent(
									new Intent(this, initHeMai.class)));

			 // A failure while adding this third tab is printed and swallowed, so the fourth tab
			 // is still added.
			 try{
			
			 tab_host
			 .addTab(tab_host
			 .newTabSpec(null)
			 .setIndicator(
			 "兑奖",
			 getResources().getDrawable(R.drawable.t04)

			 ).setContent(new Intent(this, PersonalCentre.class)));
			 }catch (Exception E){
			
			 E.printStackTrace();
			 
			 }

			tab_host
					.addTab(tab_host
							.newTabSpec(null)
							.setIndicator(
									"帮助",
									getResources().getDrawable(R.drawable.t03)

							).setContent(R.id.viewTab3).setContent(
									new Intent(this, initJingCai.class)));
			// Selects the first tab (index 0) as the one shown on start.
			tab_host.setCurrentTab(0);

			// These calls must stay after the inflate above, because each one fetches its grid or
			// list by id.
			this.initXuanCai();
			this.initHeMai();
			this.initJingCai();
			this.initGeRen();
			
				
			try{
				
			// If the intent carries no extras, the getString call on mBundle throws and the catch
			// below shows the same alert.
			Bundle mBundle = getIntent().getExtras();
			Global.location=mBundle.getString("LOCATION");
			Global.mobile =mBundle.getString("PRODUCTNO");
			Global.Sig =mBundle.getString("SIG");
					
			if(Global.mobile.equals(null)){
				
				new AlertDialog.Builder(this)
				.setTitle("提示信息")
				.setMessage("未正确获取用户信息，请重新进入手机购彩应用")
				.setNegativeButton("返回",
						new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog, int which) {
								Intent intent = new Intent();
								// Returns RESULT_OK with an empty intent to the caller before
								// closing.
								MainActivity.this.setResult(Activity.RESULT_OK, intent);
								finish();
							}

						}).show();			
								
					}	
			}
				
				catch (Exception e) {
					e.printStackTrace();
					
					new AlertDialog.Builder(this)
					.setTitle("提示信息")
					.setMessage("未正确获取用户信息，请重新进入手机购彩应用")
					.setNegativeButton("返回",
							new DialogInterface.OnClickListener() {

								@Override
								public void onClick(DialogInterface dialog, int which) {
									Intent intent = new Intent();
									MainActivity.this.setResult(Activity.RESULT_OK, intent);
									finish();
								}

							}).show();		
				
					
				}

		
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		// 获取当前连接的网络类型
		try {
			ConnectivityManager cm = (ConnectivityManager) this
					.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo ni = cm.getActiveNetworkInfo();
			ni.getExtraInfo();
			// WIFI连接的情况
			if (ni.getTypeName().equals("WIFI")) {
				Global.tapn = "WIFI";
			} else {
				Global.tapn = APNNET.getCtType(this);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	private void initXuanCai() {
		GridView gridview = (GridView) findViewById(R.id.viewTab1);
		// 生成动态数组，加入数据
		ArrayList<HashMap<String, Object>> lstImageItem = new ArrayList<HashMap<String, Object>>();

		// 图片 文字

		addList(lstImageItem, R.drawable.c01, R.string.c01);
		addList(lstImageItem, R.drawable.c02, R.string.c02);
		addList(lstImageItem, R.drawable.c03, R.string.c03);
		addList(lstImageItem, R.drawable.c04, R.string.c04);
		addList(lstImageItem, R.drawable.c11, R.string.c11);

		// 添加并且显示
		gridview.setCacheColorHint(Color.TRANSPARENT);
		// The from-keys "img" and "txt" must match the keys addList puts in each map; they bind to
		// ItemImage and ItemText in grid_item.
		SimpleAdapter saImageItems = new SimpleAdapter(this, lstImageItem,
				R.layout.grid_item,
				new String[] { "img", "txt" },
				new int[] { R.id.ItemImage, R.id.ItemText });
		gridview.setAdapter(saImageItems);

		// 添加消息处理
		gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				int i;
				Intent intent = new Intent();

				// 第5项对应彩种11，彩种5与11互换
				if ((arg2 + 1) == 5) {
					i = 11;
				} else if ((arg2 + 1) == 11) {
					i = 5;
				} else {
					i = arg2 + 1;
				}

				// The chosen type travels to LotteryList as the int extra LotteryType.
				intent.putExtra("LotteryType", i);
				intent.setClass(MainActivity.this, LotteryList.class);

				MainActivity.this.startActivity(intent);

			}

		});
	}

	private void initHeMai() {
		ListView listview1 = (ListView) findViewById(R.id.viewTab2);

		// 生成动态数组，加入数据
		ArrayList<HashMap<String, Object>> lstImageItem = new ArrayList<HashMap<String, Object>>();

		addList(lstImageItem, R.drawable.j02, R.string.j02);
		addList(lstImageItem, R.drawable.j06, R.string.j06);

		// 添加并且显示
		SimpleAdapter saImageItems = new SimpleAdapter(this, lstImageItem,
				R.layout.list_item,
				new String[] { "img", "txt" },
				new int[] { R.id.ItemImage, R.id.ItemText });
		// Row order follows the addList calls above, and the click positions in the switch below
		// depend on that order.
		listview1.setAdapter(saImageItems);

		listview1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				Intent intent = new Intent();
				// Positions are zero-based: the first row (position 0, 开奖公告) opens the
				// draw-history list and the second (position 1, 套餐服务) SetBet.
				switch (arg2) {
				case 0:
					intent.setClass(MainActivity.this, LotteryHistory.class);
					MainActivity.this.startActivity(intent);
					break;
				case 1:
					Intent intent1 = new Intent(MainActivity.this, SetBet.class);
					MainActivity.this.startActivity(intent1);
					break;
				default:
					break;
				}
			}

		});
	}

	private void initJingCai() {
		ListView listview2 = (ListView) findViewById(R.id.viewTab3);

		// 生成动态数组，加入数据
		ArrayList<HashMap<String, Object>> lstImageItem = new ArrayList<HashMap<String, Object>>();

		// The four rows are added in this order, and the click handler below maps positions 0 to 3
		// onto them.
		addList(lstImageItem, R.drawable.cd3, R.string.d05);
		addList(lstImageItem, R.drawable.cd2, R.string.d06);
		addList(lstImageItem, R.drawable.cd1, R.string.d04);
		addList(lstImageItem, R.drawable.cd6, R.string.d09);

		// 添加并且显示
		listview2.setCacheColorHint(Color.TRANSPARENT);

		SimpleAdapter saImageItems = new SimpleAdapter(this, lstImageItem,
				R.layout.list_item,
				new String[] { "img", "txt" },
				new int[] { R.id.ItemImage, R.id.ItemText });
		listview2.setAdapter(saImageItems);

		listview2.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {

				// Only one of these independent checks can match a given position. Rows 0 and 1
				// both open MyListView, with fflag 3 or 4. Row 2 opens MyListView_1. Row 3 only
				// shows the helpinfo dialog.
				if (arg2 == 0) {

					Intent intent = new Intent();
					intent.putExtra("fflag", 3);
					intent.setClass(MainActivity.this, MyListView.class);
					MainActivity.this.startActivity(intent);

				}
				if (arg2 == 1) {

					Intent intent = new Intent();
					intent.putExtra("fflag", 4);
					intent.setClass(MainActivity.this, MyListView.class);
					MainActivity.this.startActivity(intent);

				}
				if (arg2 == 2) {

					Intent intent = new Intent();
					intent.setClass(MainActivity.this, MyListView_1.class);
					MainActivity.this.startActivity(intent);

				}
				if (arg2 == 3) {
					
										
					new AlertDialog.Builder(MainActivity.this)
							.setTitle("提现帮助")
							.setIcon(R.drawable.logo_ct)
							.setMessage(R.string.helpinfo)
							.setPositiveButton("确定", null).show();

				}

			}

		});
	}

	private void initGeRen() {
	}

	/**
	 * Stores the image as an Integer resource id, which SimpleAdapter sets on the ImageView. The
	 * text is resolved to a String when the map is built, so later resource changes are not picked
	 * up.
	 */
	private void addList(ArrayList<HashMap<String, Object>> list, int img,
			int txt) {
		HashMap<String, Object> map = new HashMap<String, Object>();
		map.put("img", img);
		map.put("txt", getString(txt));
		list.add(map);
	}

	/**
	 * Both listener interface methods have no effect; clicks on views and dialog buttons are
	 * handled by the anonymous listeners instead.
	 */
	public void onClick(View v) {

		switch (v.getId()) {

		default:

		}

	}

	public void onClick(DialogInterface dialog, int item) {
	}


	/**
	 * Returns a proxy only when the active network exists, is available and is of mobile type, and
	 * the system reports a default host. For example, WIFI or no network yields null. A null host
	 * also yields null, whatever the port.
	 */
	public static HttpHost getProxy(Context mContext) {

		ConnectivityManager cm = (ConnectivityManager) mContext
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo ni = cm.getActiveNetworkInfo();
		if (ni != null && ni.isAvailable() && ni.getType() == ConnectivityManager.TYPE_MOBILE) {
			String host = Proxy.getDefaultHost();
			int port = Proxy.getDefaultPort();

			if (host != null) {
				return new HttpHost(host, port);
			}
		}
		return null;
	}

	// 传入ip地址转换为常用ip地址
	private String intToIp(int i) {
		// Reads the int low byte first, so 0x0100A8C0 becomes 192.168.0.1. The & 0xFF on the top
		// byte keeps it in 0 to 255 even when the sign-extending shift fills with ones for
		// negative values.
		return (i & 0xFF) + "." + ((i >> 8) & 0xFF) + "." + ((i >> 16) & 0xFF)
				+ "." + (i >> 24 & 0xFF);
	}
}
