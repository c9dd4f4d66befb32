/*
 * Shows a fixed eleven-row list of lottery games, each row an icon and a label loaded from
 * resources, and reacts to taps according to the integer extra "fflag" in the starting Intent. The
 * same value picks the header text in onCreate and is captured by the click listener. When it
 * equals LOTTERY_PLAY_RULES or LOTTERY_PRIZE_RULES, a tap opens a fixed-size AlertDialog whose
 * message is a per-row string resource. For any other value, a tap starts LotteryRecords, passing
 * the flag on as "flag" and the row position plus one as "flagg". addList builds each row's map
 * under the keys that the SimpleAdapter binds.
 */
package com.briteria;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Each instance builds its rows once in onCreate, and nothing is saved or restored, so a recreated
 * instance rebuilds the same list from resources.
 */
public class MyListView extends Activity {
	/**
	 * Values 1 to 6 that a caller may pass as the "fflag" extra. Only PLAY_RULES and PRIZE_RULES
	 * change what a tap does; the others change only the header text and the "flag" value
	 * forwarded to LotteryRecords.
	 */
	public static final int LOTTERY_HISTORY = 1;// 投注记录		
	public static final int LOTTERY_WINNING = 2;// 中奖查询		
	public static final int LOTTERY_PLAY_RULES = 3;// 玩法说明
	public static final int LOTTERY_PRIZE_RULES = 4;// 领奖说明		
	/**
	 * LOTTERY_INFO and LOTTERY_RESULT set identical header text, so on screen they differ only in
	 * the value forwarded as "flag".
	 */
	public static final int LOTTERY_INFO =5;//开奖信息
	public static final int LOTTERY_RESULT =6;//开奖信息
	private ListView listView;
	private String[] data = { "双色球", "福彩3D", "七乐彩", "七星彩",	"大乐透", "排列3", "排列5", "时时乐", "时时彩","十一选五","十一运夺金"};
	// 图像数组
	ArrayList<HashMap<String, Object>> lstImageItem = new ArrayList<HashMap<String, Object>>();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature must run before setContentView; calling it after the content is set
		// throws an AndroidRuntimeException.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.mylistview);

		ImageView view1 = (ImageView) findViewById(R.id.titleimage);
		TextView titleTV = (TextView) findViewById(R.id.title);
		// Defaults to LOTTERY_HISTORY (1) when the caller sets no "fflag" extra. It is final so
		// the anonymous click listener below can read it.
		final int fflag=getIntent().getIntExtra("fflag", 1);
		// The header is set by two separate if chains, and each value matches at most one branch
		// across both, so the split does not change the result. A value outside 1 to 6, such as 0,
		// leaves whatever text the layout gives the title view.
		if (fflag == LOTTERY_HISTORY) {// 投注记录
		titleTV.setText("  投注记录");
		} else if (fflag == LOTTERY_WINNING) {// 中奖查询
		titleTV.setText("  中奖查询");
		} else if (fflag == LOTTERY_INFO) {// 开奖信息
		titleTV.setText("  开奖信息");
		}
		if(fflag == LOTTERY_PLAY_RULES){//玩法说明
			titleTV.setText("  玩法说明");
		}
		else if (fflag == LOTTERY_PRIZE_RULES) {// 领奖说明
			titleTV.setText("  领奖说明");
		}else if (fflag == LOTTERY_RESULT) {// 开奖信息
			titleTV.setText("  开奖信息");
		}

		listView = (ListView) findViewById(R.id.list_Lottery);
		listView.setBackgroundResource(R.drawable.bg);

		// Row order here fixes the click positions. The pairs run c01, c02, c03, c05, c06, c07,
		// c08, c04, c11, c09, c10, so the row at position 3 uses c05 and position 7 uses c04.
		// Moving a line here changes which row each handler block below answers.
		addList(lstImageItem, R.drawable.c011, R.string.c01);
		addList(lstImageItem, R.drawable.c022, R.string.c02);
		addList(lstImageItem, R.drawable.c033, R.string.c03);
		addList(lstImageItem, R.drawable.c055, R.string.c05);
		addList(lstImageItem, R.drawable.c066, R.string.c06);
		addList(lstImageItem, R.drawable.c077, R.string.c07);
		addList(lstImageItem, R.drawable.c088, R.string.c08);
		addList(lstImageItem, R.drawable.c044, R.string.c04);
		addList(lstImageItem, R.drawable.c111, R.string.c11);
		addList(lstImageItem, R.drawable.c091, R.string.c09);
		addList(lstImageItem, R.drawable.c101, R.string.c10);

		// 生成适配器的ImageItem <====> 动态数组的元素，两者一一对应
		listView.setCacheColorHint(Color.TRANSPARENT);
		// The keys "img" and "txt" must match the keys written by addList, or rows show empty
		// views. The cache color hint set just above is transparent, so the list background
		// drawable stays visible while scrolling.
		SimpleAdapter saImageItems = new SimpleAdapter(this, lstImageItem,// 数据源
				R.layout.list_item,// 显示布局
				new String[] { "img", "txt" }, // 数据源的属性字段
				new int[] { R.id.ItemImage, R.id.ItemText }); // 布局ID
		listView.setAdapter(saImageItems);
		// One listener serves all rows. Its independent if blocks test positions 0 to 10, one
		// block per row, so any tap matches exactly one block. In every block the "flagg" value
		// sent is position + 1: position 3 sends 4 and position 10 sends 11.
		AdapterView.OnItemClickListener listener = new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Within a row, fflag picks one of three outcomes: the rules dialog, the prize
				// dialog, or opening LotteryRecords. With the default fflag of 1, tapping row 0
				// starts LotteryRecords with flag 1 and flagg 1.
				if (position == 0) {
					if(fflag==LOTTERY_PLAY_RULES){
						// show() builds and displays the dialog and returns it, so the size change
						// below acts on a dialog that is already showing. The positive button's
						// null listener still closes the dialog, because AlertDialog buttons
						// dismiss it by default.
						Dialog dialog = new AlertDialog.Builder(MyListView.this)
					       .setTitle("玩法说明")
					       .setIcon(R.drawable.logo_ct)
					       .setMessage(R.string.impunityy)
					       .setPositiveButton("确定", null)
					       .show();

				// WindowManager.LayoutParams width and height are raw pixels, so this fixes the
				// dialog at 325 by 375 pixels whatever the screen density. The change takes effect
				// only once it is written back through setAttributes.
				WindowManager.LayoutParams params =  dialog.getWindow().getAttributes();
				params.width=325;
				params.height=375;
				dialog.getWindow().setAttributes(params);
					}
					else if(fflag==LOTTERY_PRIZE_RULES ){
						// Same pattern as the rules dialog, with the prize title and the row's
						// "_1" message resource.
						Dialog dialog = new AlertDialog.Builder(MyListView.this)
					       .setTitle("领奖说明")
					       .setIcon(R.drawable.logo_ct)
					       .setMessage(R.string.impunityy_1)
					       .setPositiveButton("确定", null)
					       .show();

				WindowManager.LayoutParams params =  dialog.getWindow().getAttributes();
				params.width=325;
				params.height=375;
				dialog.getWindow().setAttributes(params);
					}else{
					
					// Explicit intent to LotteryRecords that carries this screen's mode as "flag"
					// and position + 1 as "flagg"; for row 0 that is 1.
					Intent intent = new Intent();
					intent.putExtra("flag", fflag);
					intent.putExtra("flagg", 1);
					intent.setClass(MyListView.this
							, LotteryRecords.class);
					MyListView.this.startActivity(intent);
				}
				}

				// Row 1 follows the same three outcomes, with the impunityyy and impunityyy_1
				// messages, and sends flagg 2.
				if (position == 1) {
					if(fflag==LOTTERY_PLAY_RULES){
						Dialog dialog = new AlertDialog.Builder(MyListView.this)
					       .setTitle("玩法说明")
					       .setIcon(R.drawable.logo_ct)
					       .setMessage(R.string.impunityyy)
					       .setPositiveButton("确定", null)
					       .show();

				WindowManager.LayoutParams params =  dialog.getWindow().getAttributes();
				params.width=325;
				params.height=375;
				dialog.getWindow().setAttributes(params);
					}
					else if(fflag==LOTTERY_PRIZE_RULES ){
						Dialog dialog = new AlertDialog.Builder(MyListView.this)
					       .setTitle("领奖说明")
					       .setIcon(R.drawable.logo_ct)
					       .setMessage(R.string.impunityyy_1)
					       .setPositiveButton("确定", null)
					       .show();

				WindowManager.LayoutParams params =  dialog.getWindow().getAttributes();
				params.width=325;
				params.height=375;
				dialog.getWindow().setAttributes(params);
					}else{
					Intent intent = new Intent();
					intent.putExtra("flag", fflag);
					intent.putExtra("flagg", 2);
					intent.setClass(MyListView.this
							, LotteryRecords.class);
					MyListView.this.startActivity(intent);
				}
				}
				
				// Row 2 uses the impunityyyy pair and sends flagg 3.
				if (position == 2) {
					if(fflag==LOTTERY_PLAY_RULES){
						Dialog dialog = new AlertDialog.Builder(MyListView.this)
					       .setTitle("玩法说明")
					       .setIcon(R.drawable.logo_ct)
					       .setMessage(R.string.impunityyyy)
					       .setPositiveButton("确定", null)
					       .show();

				WindowManager.LayoutParams params =  dialog.getWindow().getAttributes();
				params.width=325;
				params.height=375;
				dialog.getWindow().setAttributes(params);
					}
					else if(fflag==LOTTERY_PRIZE_RULES ){
						Dialog dialog = new AlertDialog.Builder(MyListView.this)
					       .setTitle("领奖说明")
					       .setIcon(R.drawable.logo_ct)
					       .setMessage(R.string.impunityyyy_1)
					       .setPositiveButton("确定", null)
					       .show();

				WindowManager.LayoutParams params =  dialog.getWindow().getAttributes();
				params.width=325;
				params.height=375;
				dialog.getWindow().setAttributes(params);
					}else{
					Intent intent = new Intent();
					intent.putExtra("flag", fflag);
					intent.putExtra("flagg", 3);
					intent.setClass(MyListView.this
							, LotteryRecords.class);
					MyListView.this.startActivity(intent);
				}
				}
				// The block for position 4 comes before the block for position 3. Order does not
				// matter because each block tests a different position. This one sends flagg 5 and
				// uses the impunitayy pair.
				if (position == 4) {
					if(fflag==LOTTERY_PLAY_RULES){
						Dialog dialog = new AlertDialog.Builder(MyListView.this)
					       .setTitle("玩法说明")
					       .setIcon(R.drawable.logo_ct)
					       .setMessage(R.string.impunitayy)
					       .setPositiveButton("确定", null)
					       .show();

				WindowManager.LayoutParams params =  dialog.getWindow().getAttributes();
				params.width=325;
				params.height=375;
				dialog.getWindow().setAttributes(params);
					}
					else if(fflag==LOTTERY_PRIZE_RULES ){
						Dialog dialog = new AlertDialog.Builder(MyListView.this)
					       .setTitle("领奖说明")
					       .setIcon(R.drawable.logo_ct)
					       .setMessage(R.string.impunitayy_1)
					       .setPositiveButton("确定", null)
					       .show();

				WindowManager.LayoutParams params =  dialog.getWindow().getAttributes();
				params.width=325;
				params.height=375;
				dialog.getWindow().setAttributes(params);
					}else{
					Intent intent = new Intent();
					intent.putExtra("flag", fflag);
					intent.putExtra("flagg", 5);
					intent.setClass(MyListView.this
							, LotteryRecords.class);
					MyListView.this.startActivity(intent);
				}
				}
				// Position 3 holds the c05 row, uses the impunitayy7 pair and sends flagg 4, which
				// keeps flagg equal to position + 1.
				if (position == 3) {
					if(fflag==LOTTERY_PLAY_RULES){
						Dialog dialog = new AlertDialog.Builder(MyListView.this)
					       .setTitle("玩法说明")
					       .setIcon(R.drawable.logo_ct)
					       .setMessage(R.string.impunitayy7)
					       .setPositiveButton("确定", null)
					       .show();

				WindowManager.LayoutParams params =  dialog.getWindow().getAttributes();
				params.width=325;
				params.height=375;
				dialog.getWindow().setAttributes(params);
					}
					else if(fflag==LOTTERY_PRIZE_RULES ){
						Dialog dialog = new AlertDialog.Builder(MyListView.this)
					       .setTitle("领奖说明")
					       .setIcon(R.drawable.logo_ct)
					       .setMessage(R.string.impunitayy7_1)
					       .setPositiveButton("确定", null)
					       .show();

				WindowManager.LayoutParams params =  dialog.getWindow().getAttributes();
				params.width=325;
				params.height=375;
				dialog.getWindow().setAttributes(params);
					}else{
					Intent intent = new Intent();
					intent.putExtra("flag", fflag);
					intent.putExtra("flagg", 4);
					intent.setClass(MyListView.this
							, LotteryRecords.class);
					MyListView.this.startActivity(intent);
				}
				}
				// Position 5 uses the impunitayy3 pair and sends flagg 6.
				if (position == 5) {
					if(fflag==LOTTERY_PLAY_RULES){
						Dialog dialog = new AlertDialog.Builder(MyListView.this)
					       .setTitle("玩法说明")
					       .setIcon(R.drawable.logo_ct)
					       .setMessage(R.string.impunitayy3)
					       .setPositiveButton("确定", null)
					       .show();

				WindowManager.LayoutParams params =  dialog.getWindow().getAttributes();
				params.width=325;
				params.height=375;
				dialog.getWindow().setAttributes(params);
					}
					else if(fflag==LOTTERY_PRIZE_RULES ){
						Dialog dialog = new AlertDialog.Builder(MyListView.this)
					       .setTitle("领奖说明")
					       .setIcon(R.drawable.logo_ct)
					       .setMessage(R.string.impunitayy3_1)
					       .setPositiveButton("确定", null)
					       .show();

				WindowManager.LayoutParams params =  dialog.getWindow().getAttributes();
				params.width=325;
				params.height=375;
				dialog.getWindow().setAttributes(params);
					}else{
					Intent intent = new Intent();
					intent.putExtra("flag", fflag);
					intent.putExtra("flagg", 6);
					intent.setClass(MyListView.this
							, LotteryRecords.class);
					MyListView.this.startActivity(intent);
				}
				}
				// Position 6 uses the impunitayy5 pair and sends flagg 7.
				if (position == 6) {
					if(fflag==LOTTERY_PLAY_RULES){
						Dialog dialog = new AlertDialog.Builder(MyListView.this)
					       .setTitle("玩法说明")
					       .setIcon(R.drawable.logo_ct)
					       .setMessage(R.string.impunitayy5)
					       .setPositiveButton("确定", null)
					       .show();

				WindowManager.LayoutParams params =  dialog.getWindow().getAttributes();
				params.width=325;
				params.height=375;
				dialog.getWindow().setAttributes(params);
					}
					else if(fflag==LOTTERY_PRIZE_RULES ){
						Dialog dialog = new AlertDialog.Builder(MyListView.this)
					       .setTitle("领奖说明")
					       .setIcon(R.drawable.logo_ct)
					       .setMessage(R.string.impunitayy5_1)
					       .setPositiveButton("确定", null)
					       .show();

				WindowManager.LayoutParams params =  dialog.getWindow().getAttributes();
				params.width=325;
				params.height=375;
				dialog.getWindow().setAttributes(params);
					}else{
					Intent intent = new Intent();
					intent.putExtra("flag", fflag);
					intent.putExtra("flagg", 7);
					intent.setClass(MyListView.this
							, LotteryRecords.class);
					MyListView.this.startActivity(intent);
				}
				}
				// Position 7 holds the c04 row, uses the impunitayyssl pair and sends flagg 8.
				if (position == 7) {
					if(fflag==LOTTERY_PLAY_RULES){
						Dialog dialog = new AlertDialog.Builder(MyListView.this)
					       .setTitle("玩法说明")
					       .setIcon(R.drawable.logo_ct)
					       .setMessage(R.string.impunitayyssl)
					       .setPositiveButton("确定", null)
					       .show();

				WindowManager.LayoutParams params =  dialog.getWindow().getAttributes();
				params.width=325;
				params.height=375;
				dialog.getWindow().setAttributes(params);
					}
					else if(fflag==LOTTERY_PRIZE_RULES ){
						Dialog dialog = new AlertDialog.Builder(MyListView.this)
					       .setTitle("领奖说明")
					       .setIcon(R.drawable.logo_ct)
					       .setMessage(R.string.impunitayyssl_1)
					       .setPositiveButton("确定", null)
					       .show();

				WindowManager.LayoutParams params =  dialog.getWindow().getAttributes();
				params.width=325;
				params.height=375;
				dialog.getWindow().setAttributes(params);
					}else{
					Intent intent = new Intent();
					intent.putExtra("flag", fflag);
					intent.putExtra("flagg", 8);
					intent.setClass(MyListView.this
							, LotteryRecords.class);
					MyListView.this.startActivity(intent);
				}
				}
				// Position 8 uses the impunitayyssc pair and sends flagg 9.
				if (position == 8) {
					if(fflag==LOTTERY_PLAY_RULES){
						Dialog dialog = new AlertDialog.Builder(MyListView.this)
					       .setTitle("玩法说明")
					       .setIcon(R.drawable.logo_ct)
					       .setMessage(R.string.impunitayyssc)
					       .setPositiveButton("确定", null)
					       .show();

				WindowManager.LayoutParams params =  dialog.getWindow().getAttributes();
				params.width=325;
				params.height=375;
				dialog.getWindow().setAttributes(params);
					}
					else if(fflag==LOTTERY_PRIZE_RULES ){
						Dialog dialog = new AlertDialog.Builder(MyListView.this)
					       .setTitle("领奖说明")
					       .setIcon(R.drawable.logo_ct)
					       .setMessage(R.string.impunitayyssc_1)
					       .setPositiveButton("确定", null)
					       .show();

				WindowManager.LayoutParams params =  dialog.getWindow().getAttributes();
				params.width=325;
				params.height=375;
				dialog.getWindow().setAttributes(params);
					}else{
					Intent intent = new Intent();
					intent.putExtra("flag", fflag);
					intent.putExtra("flagg", 9);
					intent.setClass(MyListView.this
							, LotteryRecords.class);
					MyListView.this.startActivity(intent);
				}
				}
				// Position 9 uses the impunitayysyxw pair and sends flagg 10.
				if (position == 9) {
					if(fflag==LOTTERY_PLAY_RULES){
						Dialog dialog = new AlertDialog.Builder(MyListView.this)
					       .setTitle("玩法说明")
					       .setIcon(R.drawable.logo_ct)
					       .setMessage(R.string.impunitayysyxw)
					       .setPositiveButton("确定", null)
					       .show();

				WindowManager.LayoutParams params =  dialog.getWindow().getAttributes();
				params.width=325;
				params.height=375;
				dialog.getWindow().setAttributes(params);
					}
					else if(fflag==LOTTERY_PRIZE_RULES ){
						Dialog dialog = new AlertDialog.Builder(MyListView.this)
					       .setTitle("领奖说明")
					       .setIcon(R.drawable.logo_ct)
					       .setMessage(R.string.impunitayysyxw_1)
					       .setPositiveButton("确定", null)
					       .show();

				WindowManager.LayoutParams params =  dialog.getWindow().getAttributes();
				params.width=325;
				params.height=375;
				dialog.getWindow().setAttributes(params);
					}else{
					Intent intent = new Intent();
					intent.putExtra("flag", fflag);
					intent.putExtra("flagg", 10);
					intent.setClass(MyListView.this
							, LotteryRecords.class);
					MyListView.this.startActivity(intent);
				}
				}
				// Position 10 is the last of the eleven rows added in onCreate, so no tap position
				// reaches past this block. It sends flagg 11.
				if (position == 10) {
					if(fflag==LOTTERY_PLAY_RULES){
						Dialog dialog = new AlertDialog.Builder(MyListView.this)
					       .setTitle("玩法说明")
					       .setIcon(R.drawable.logo_ct)
					       .setMessage(R.string.impunitayysyydj)
					       .setPositiveButton("确定", null)
					       .show();

				WindowManager.LayoutParams params =  dialog.getWindow().getAttributes();
				params.width=325;
				params.height=375;
				dialog.getWindow().setAttributes(params);
					}
					else if(fflag==LOTTERY_PRIZE_RULES ){
						Dialog dialog = new AlertDialog.Builder(MyListView.this)
					       .setTitle("领奖说明")
					       .setIcon(R.drawable.logo_ct)
					       .setMessage(R.string.impunitayysyydj_1)
					       .setPositiveButton("确定", null)
					       .show();

				WindowManager.LayoutParams params =  dialog.getWindow().getAttributes();
				params.width=325;
				params.height=375;
				dialog.getWindow().setAttributes(params);
					}else{
					Intent intent = new Intent();
					intent.putExtra("flag", fflag);
					intent.putExtra("flagg", 11);
					intent.setClass(MyListView.this
							, LotteryRecords.class);
					MyListView.this.startActivity(intent);
				}
				}
			}
		};
		// fflag was captured when onCreate ran, so every tap keeps using the value from the Intent
		// that created this instance.
		listView.setOnItemClickListener(listener);
	}

	// 增加一个方法，装载list
	private void addList(ArrayList<HashMap<String, Object>> list, int img, int txt) {
		// Stores the drawable id as an Integer under "img", which SimpleAdapter binds to the
		// ImageView as an image resource. The text is resolved here under "txt", once at add time
		// rather than at each bind. Calling this twice with the same ids adds a duplicate row.
		HashMap<String, Object> map = new HashMap<String, Object>();
		map.put("img", img);// 添加图像资源的ID
		map.put("txt", getString(txt));// 添加文字资源的文本
		list.add(map);
	}
}
