/*
 * Shows a two-row customer service list under a fixed header. Tapping the first row places a phone
 * call to a fixed number, and tapping the second opens a web address in whichever app handles it.
 * Rows are built by addList under the same "img" and "txt" keys the SimpleAdapter binds.
 */
package com.briteria;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;

public class MyListView_1 extends Activity {
	private ListView listView;
	
	// 图像数组
	ArrayList<HashMap<String, Object>> lstImageItem = new ArrayList<HashMap<String, Object>>();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.mylistview_1);

		ImageView view1 = (ImageView) findViewById(R.id.titleimage);
		TextView titleTV = (TextView) findViewById(R.id.title);
		getIntent();
		titleTV.setText("  客户服务");
		

		
		listView = (ListView) findViewById(R.id.list_Lottery);
		listView.setBackgroundResource(R.drawable.bg);
		
		// Row order fixes the actions: position 0 is the cd400/d07 row that places the call, and
		// position 1 is the cd40/d08 row that opens the page.
		addList(lstImageItem, R.drawable.cd400, R.string.d07);
		addList(lstImageItem, R.drawable.cd40, R.string.d08);
		
		// 生成适配器的ImageItem <====> 动态数组的元素，两者一一对应
		listView.setCacheColorHint(Color.TRANSPARENT);
		SimpleAdapter saImageItems = new SimpleAdapter(this, lstImageItem,// 数据源
				R.layout.list_item,// 显示布局
				new String[] { "img", "txt" }, // 数据源的属性字段
				new int[] { R.id.ItemImage, R.id.ItemText }); // 布局ID
		listView.setAdapter(saImageItems);
		AdapterView.OnItemClickListener listener = new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
						
				if (position == 0) {
					// ACTION_CALL starts the call without showing the dialer first. The platform
					// allows it only when the app holds the CALL_PHONE permission; otherwise
					// startActivity throws a SecurityException.
					Intent intent = new Intent(Intent.ACTION_CALL, Uri
							.parse("tel:" + "4000000000"));
					MyListView_1.this.startActivity(intent);

				}
				if(position==1){
					// ACTION_VIEW with an http URI goes to whatever activity handles web links. If
					// none is installed, startActivity throws ActivityNotFoundException.
					Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.service.example"));
					MyListView_1.this.startActivity(intent);					
				}
				
			}
		};
		listView.setOnItemClickListener(listener);
	}

	// 增加一个方法，装载list
	private void addList(ArrayList<HashMap<String, Object>> list, int img, int txt) {
		HashMap<String, Object> map = new HashMap<String, Object>();
		map.put("img", img);// 添加图像资源的ID
		map.put("txt", getString(txt));// 添加文字资源的文本
		list.add(map);
	}
}
