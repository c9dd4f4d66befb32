/*
 * Lets the user pick numbers for one lottery ticket, check the picks, and add the resulting
 * tickets to the shared Lottery.Result list. The picks are stored in the boolean arrays ball1 to
 * ball3 of a Lottery09. That object is either Lottery.Current or a new one. Three grid adapters
 * draw those same arrays, and the click listeners toggle them. The spinner sets PlayType, and
 * changeType shows the matching rows. onOK checks the counts for the current play type, builds
 * tickets, and returns RESULT_OK. The countdown is started in onCreate and stopped in onDestroy.
 */
package com.briteria;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.briteria.Lottery.Lottery;
import com.briteria.Lottery.Lottery09;
import com.briteria.Lottery.LotteryFactory;

public class C09_Lottery extends Activity implements View.OnClickListener{
	private TextView issueTitle;
	private Countdown countdown = new Countdown();
	private Spinner type;
	private Button add, back, auto;
	private TextView text0, text1, text2, text3;
	private GridView grid_1, grid_2, grid_3;
	/**
	 * The object being edited. When it comes from Lottery.Current, every toggle, clear and random
	 * pick changes that shared object directly.
	 */
	private Lottery09 lottery;
	private BallsAdapter adapter1, adapter2, adapter3;
	private TextChanger time;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.c09_lottery);

		ImageView titleimage=(ImageView)findViewById(R.id.titleimage);
		TextView titletv=(TextView)findViewById(R.id.title);
		titletv.setText("  "+"十一选五");

		issueTitle=(TextView)findViewById(R.id.titlee);
		
		type = (Spinner) findViewById(R.id.type);
		add = (Button) findViewById(R.id.add);
		add.setOnClickListener(this);
		back = (Button) findViewById(R.id.back);
		back.setOnClickListener(this);
		auto = (Button) findViewById(R.id.auto);
		auto.setOnClickListener(this);
		text0 = (TextView) findViewById(R.id.text_0);
		text1 = (TextView) findViewById(R.id.text_1);
		text2 = (TextView) findViewById(R.id.text_2);
		text3 = (TextView) findViewById(R.id.text_3);
		grid_1 = (GridView) findViewById(R.id.grid_1);
		grid_2 = (GridView) findViewById(R.id.grid_2);
		grid_3 = (GridView) findViewById(R.id.grid_3);
		
		// The cast requires Lottery.Current to be either null or a Lottery09. If it is null, a new
		// ticket gets the same TypeId and starting PlayType that onOK gives each split ticket.
		lottery = (Lottery09) Lottery.Current;
		if(lottery == null) {
			lottery = new Lottery09();
			lottery.TypeId = 23009;
			lottery.PlayType = 1;
		}
		// Each adapter holds the lottery's array itself, so the listeners only flip array entries
		// and then call notifyDataSetChanged to redraw.
		adapter1 = new BallsAdapter(this, lottery.ball1, 0, 1, 2);
		adapter2 = new BallsAdapter(this, lottery.ball2, 0, 1, 2);
		adapter3 = new BallsAdapter(this, lottery.ball3, 0, 1, 2);
		grid_1.setAdapter(adapter1);
		grid_1.setOnItemClickListener(ballClick1);
		grid_2.setAdapter(adapter2);
		grid_2.setOnItemClickListener(ballClick2);
		grid_3.setAdapter(adapter3);
		grid_3.setOnItemClickListener(ballClick3);
		
		time = (TextChanger) findViewById(R.id.time);
		// The multiplier is limited to 1 to 50 here. It is copied back into lottery.Scale only
		// when onOK runs.
		time.setRange(1, 50);
		time.setValue(lottery.Scale);
		
		ArrayAdapter<String> typeAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item);
		typeAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		// Spinner positions 0 to 11 show playTypeStr[1] to [12], so the play type is always
		// position + 1.
		for(int i = 1; i <= 12; i++) {
			typeAdapter.add(Lottery09.playTypeStr[i]);
		}
		type.setAdapter(typeAdapter);
		type.setSelection(lottery.PlayType-1);
		type.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {
				// Setting the adapter and selection can fire this listener with the current
				// position. This guard makes that a no-op, so a ticket loaded from Lottery.Current
				// keeps its picks.
				if(lottery.PlayType != position + 1) {
					lottery.PlayType = position + 1;
					// The play types use the rows differently, so old picks are wiped when the
					// type really changes.
					Util.Clear(lottery.ball1);
					Util.Clear(lottery.ball2);
					Util.Clear(lottery.ball3);
					changeType();
				}
			}
			@Override
			public void onNothingSelected(AdapterView<?> parent) {
			}
		});
		// Called directly because the guard above skips the listener for the starting play type,
		// and the layout must still match it.
		changeType();

		// The countdown writes into issueTitle. onClick reads that text to decide whether betting is
		// allowed.
		countdown.Start(issueTitle, LotteryFactory.GetLotteryID(9), getString(LotteryFactory.GetName(9)));
	}
	@Override
	protected void onDestroy() {
		// Pairs with countdown.Start in onCreate.
		countdown.Stop();
		super.onDestroy();
	}
	@Override
	public void onClick(View v) {
		if(v.getId() == R.id.add) {
			// An empty title also blocks betting, for example before the countdown has written any
			// text. In that case the screen closes instead of staying open.
			if (!issueTitle.getText().toString().contains("无法获取期次信息") && !issueTitle.getText().toString().equals("") ) {
				onOK();
			} else {
				Toast.makeText(this, "无法获取期次信息，不能进行投注，请返回！", Toast.LENGTH_SHORT).show();
				finish();
			}
		} else if(v.getId() == R.id.back) {
			finish();
		} else if(v.getId() == R.id.auto) {
			onAuto();
		} 
	}
	/**
	 * The tapped position indexes the array directly, so each grid must have no more items than
	 * its array has entries.
	 */
	private AdapterView.OnItemClickListener ballClick1 = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			lottery.ball1[position] = !lottery.ball1[position];
			adapter1.notifyDataSetChanged();
		}
	};
	private AdapterView.OnItemClickListener ballClick2 = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			lottery.ball2[position] = !lottery.ball2[position];
			adapter2.notifyDataSetChanged();
		}
	};
	private AdapterView.OnItemClickListener ballClick3 = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			lottery.ball3[position] = !lottery.ball3[position];
			adapter3.notifyDataSetChanged();
		}
	};
	
	/**
	 * Types 1 to 8 show one row, and the hint gives PlayType as the minimum. Type 9 shows two
	 * labelled rows and type 10 shows three. Types 11 and 12 show one row with a fixed minimum of
	 * 2 or 3. Any other value leaves the visibility as it was.
	 */
	private void changeType() {
		if(lottery.PlayType >= 1 && lottery.PlayType <= 8) {
			text0.setText("至少选择 " + lottery.PlayType + "个号码");
			text0.setVisibility(View.VISIBLE);
			text1.setVisibility(View.GONE);
			text2.setVisibility(View.GONE);
			text3.setVisibility(View.GONE);
			grid_1.setVisibility(View.VISIBLE);
			grid_2.setVisibility(View.GONE);
			grid_3.setVisibility(View.GONE);
		} else if(lottery.PlayType == 9) {
			text0.setVisibility(View.GONE);
			text1.setVisibility(View.VISIBLE);
			text2.setVisibility(View.VISIBLE);
			text3.setVisibility(View.GONE);
			grid_1.setVisibility(View.VISIBLE);
			grid_2.setVisibility(View.VISIBLE);
			grid_3.setVisibility(View.GONE);
		} else if(lottery.PlayType == 10) {
			text0.setVisibility(View.GONE);
			text1.setVisibility(View.VISIBLE);
			text2.setVisibility(View.VISIBLE);
			text3.setVisibility(View.VISIBLE);
			grid_1.setVisibility(View.VISIBLE);
			grid_2.setVisibility(View.VISIBLE);
			grid_3.setVisibility(View.VISIBLE);
		} else if(lottery.PlayType == 11) {
			text0.setText("至少选择2个号码");
			text0.setVisibility(View.VISIBLE);
			text1.setVisibility(View.GONE);
			text2.setVisibility(View.GONE);
			text3.setVisibility(View.GONE);
			grid_1.setVisibility(View.VISIBLE);
			grid_2.setVisibility(View.GONE);
			grid_3.setVisibility(View.GONE);
		} else if(lottery.PlayType == 12) {
			text0.setText("至少选择3个号码");
			text0.setVisibility(View.VISIBLE);
			text1.setVisibility(View.GONE);
			text2.setVisibility(View.GONE);
			text3.setVisibility(View.GONE);
			grid_1.setVisibility(View.VISIBLE);
			grid_2.setVisibility(View.GONE);
			grid_3.setVisibility(View.GONE);
		}
		adapter1.notifyDataSetChanged();
		adapter2.notifyDataSetChanged();
		adapter3.notifyDataSetChanged();
	}
	
	private void onOK() {
		// Scale is set and Update is called before any of count1 to count3 or Money is read below.
		lottery.Scale = time.getValue();
		lottery.Update();
		// Type 1 turns each chosen number into its own single-number ticket. For example, picking
		// 3 and 7 gives two tickets.
		if(lottery.PlayType == 1) {
			if(lottery.count1 < 1) {
				Toast.makeText(this, "至少选择1个数字", Toast.LENGTH_SHORT).show();
				return;
			}
			if(lottery.count1 > Lottery.FreeSize) {
				Toast.makeText(this, "一次最多选择20注彩票", Toast.LENGTH_SHORT).show();
				return;
			}
			// All three loops assume each ball array has at least 11 entries.
			for(int i = 0; i < 11; i++ ) {
				if(lottery.ball1[i]) {
					Lottery09 l = new Lottery09();
					l.TypeId = 23009;
					l.PlayType = 1;
					l.ball1[i] = true;
					l.Scale = time.getValue();
					l.Update();
                    Log.i("Con",l.Content);
					Lottery.Result.add(l);
				}
			}
		} else if(lottery.PlayType >= 2 && lottery.PlayType <= 8) {
			if(lottery.count1 < lottery.PlayType) {
				Toast.makeText(this, "至少选择" + lottery.PlayType + "个数字", Toast.LENGTH_SHORT).show();
				return;
			}
			Lottery.Result.add(lottery);
		} else if(lottery.PlayType == 9) {
			if(lottery.count1 < 1 || lottery.count2 < 1) {
				Toast.makeText(this, "每行至少选择1个数字", Toast.LENGTH_SHORT).show();
				return;
			}
			if(lottery.count1 * lottery.count2 > Lottery.FreeSize) {
				Toast.makeText(this, "一次最多选择20注彩票", Toast.LENGTH_SHORT).show();
				return;
			}
			for(int i = 0; i < 11; i++ ) {
				for(int j = 0; j < 11; j++ ) {
					if(lottery.ball1[i] && lottery.ball2[j]) {
						Lottery09 l = new Lottery09();
						l.TypeId = 23009;
						l.PlayType = 9;
						l.ball1[i] = true;
						l.ball2[j] = true;
						l.Scale = time.getValue();
						l.Update();
						Lottery.Result.add(l);
					}
				}
			}
		} else if(lottery.PlayType == 10) {
			if(lottery.count1 < 1 || lottery.count2 < 1 || lottery.count3 < 1) {
				Toast.makeText(this, "每行至少选择1个数字", Toast.LENGTH_SHORT).show();
				return;
			}
			if(lottery.count1 * lottery.count2 * lottery.count3 > Lottery.FreeSize) {
				Toast.makeText(this, "一次最多选择20注彩票", Toast.LENGTH_SHORT).show();
				return;
			}
			for(int i = 0; i < 11; i++ ) {
				for(int j = 0; j < 11; j++ ) {
					for(int k = 0; k < 11; k++ ) {
						if(lottery.ball1[i] && lottery.ball2[j] && lottery.ball3[k]) {
							Lottery09 l = new Lottery09();
							l.TypeId = 23009;
							l.PlayType = 10;
							l.ball1[i] = true;
							l.ball2[j] = true;
							l.ball3[k] = true;
							l.Scale = time.getValue();
							l.Update();
							Lottery.Result.add(l);
						}
					}
				}
			}
		} else if(lottery.PlayType == 11) {
			if(lottery.count1 < 2) {
				Toast.makeText(this, "至少选择2个数字", Toast.LENGTH_SHORT).show();
				return;
			}
			Lottery.Result.add(lottery);
		} else if(lottery.PlayType == 12) {
			if(lottery.count1 < 3) {
				Toast.makeText(this, "至少选择3个数字", Toast.LENGTH_SHORT).show();
				return;
			}
			Lottery.Result.add(lottery);
		}

		// Every entry in Result is checked. One entry over 20000 blocks the whole confirm and takes
		// this screen's picks out of Result again (the list empties it before opening the screen).
		int len = Lottery.Result.size();
		for(int i = 0; i < len; i++) {
			if(Lottery.Result.get(i).Money > 20000) {
				Toast.makeText(this, "金额不能超过20000", Toast.LENGTH_LONG).show();
				Lottery.Result.clear();
				return;
			}
		}
		// The intent carries no data. The caller gets only RESULT_OK and reads the tickets from
		// the static Lottery.Result.
		Intent intent = new Intent();
		setResult(RESULT_OK, intent);
		finish();
	}

	/**
	 * Asks Util.RandomSet for the minimum each play type needs. That is PlayType numbers for types
	 * 1 to 8, one per row for types 9 and 10, and two or three for types 11 and 12. All three
	 * adapters are refreshed because any row may have changed.
	 */
	private void onAuto() {
		if(lottery.PlayType >= 1 && lottery.PlayType <= 8) {
			Util.RandomSet(lottery.ball1, lottery.PlayType);
		} else if(lottery.PlayType == 9) {
			Util.RandomSet(lottery.ball1, 1);
			Util.RandomSet(lottery.ball2, 1); 
		} else if(lottery.PlayType == 10) {
			Util.RandomSet(lottery.ball1, 1);
			Util.RandomSet(lottery.ball2, 1);
			Util.RandomSet(lottery.ball3, 1);
		} else if(lottery.PlayType == 11) {
			Util.RandomSet(lottery.ball1, 2); 
		} else if(lottery.PlayType == 12) {
			Util.RandomSet(lottery.ball1, 3); 
		}
		adapter1.notifyDataSetChanged();
		adapter2.notifyDataSetChanged();
		adapter3.notifyDataSetChanged();
	}
}
