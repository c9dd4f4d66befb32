/*
 * Builds one or more Lottery07 tickets of three digits 0–9 in one of three play types chosen by
 * the type buttons, then appends them to Lottery.Result and closes with RESULT_OK. Selections live
 * in three local boolean arrays, one per digit position, seeded from Lottery.Current when it is
 * set. The held lottery object supplies TypeId, PlayType and the starting multiplier. changeType
 * shows the page for the current PlayType. On add, each valid combination of selected digits
 * becomes a separate ticket through MakeLottery, which stamps it with the play type and the
 * current multiplier.
 */
package com.briteria;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.briteria.Lottery.Lottery;
import com.briteria.Lottery.Lottery07;

public class C07_Lottery extends Activity implements OnClickListener {
	private View page1, page2, page3;
	private GridView grid_1_1, grid_1_2, grid_1_3, grid_2_1, grid_3_1;
	private Button type1, type2, type3, add, back, auto1, auto2, auto3;
	private BallsAdapter adapter1, adapter2, adapter3;
	private TextChanger count2, count3, time;
	private Lottery07 lottery;
	/**
	 * There is one flag per digit 0–9 for each position; play types 2 and 3 use only ball1.
	 */
	private boolean[] ball1 = new boolean[10], ball2 = new boolean[10],
			ball3 = new boolean[10];

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.c07_lottery);

		ImageView image = (ImageView) findViewById(R.id.titleimage);
		TextView text = (TextView) findViewById(R.id.title);
		text.setText("  排列3");
		type1 = (Button) findViewById(R.id.type1);
		type1.setOnClickListener(this);
		type2 = (Button) findViewById(R.id.type2);
		type2.setOnClickListener(this);
		type3 = (Button) findViewById(R.id.type3);
		type3.setOnClickListener(this);

		page1 = this.findViewById(R.id.page1);
		page2 = this.findViewById(R.id.page2);
		page3 = findViewById(R.id.page3);

		add = (Button) findViewById(R.id.add);
		add.setOnClickListener(this);
		back = (Button) findViewById(R.id.back);
		back.setOnClickListener(this);
		auto1 = (Button) findViewById(R.id.auto1);
		auto1.setOnClickListener(this);
		auto2 = (Button) findViewById(R.id.auto2);
		auto2.setOnClickListener(this);
		auto3 = (Button) findViewById(R.id.auto3);
		auto3.setOnClickListener(this);
		count2 = (TextChanger) findViewById(R.id.count2);
		count2.setRange(2, 5);
		count3 = (TextChanger) findViewById(R.id.count3);
		count3.setRange(3, 5);
		grid_1_1 = (GridView) findViewById(R.id.grid_1_1);
		grid_1_2 = (GridView) findViewById(R.id.grid_1_2);
		grid_1_3 = (GridView) findViewById(R.id.grid_1_3);
		grid_2_1 = (GridView) findViewById(R.id.grid_2_1);
		grid_3_1 = (GridView) findViewById(R.id.grid_3_1);
		lottery = (Lottery07) Lottery.Current;
		if (lottery == null) {
			lottery = new Lottery07();
			lottery.TypeId = 33;
		} else {
			// An existing ticket's digits set the starting selections, so each must lie in 0–9.
			ball1[lottery.ball1] = true;
			ball2[lottery.ball2] = true;
			ball3[lottery.ball3] = true;
		}
		// The play type is reset to 1 even for an existing ticket, so editing always starts on the
		// first page.
		lottery.PlayType = 1;
		adapter1 = new BallsAdapter(this, ball1, 0, 0, 1);
		adapter2 = new BallsAdapter(this, ball2, 0, 0, 1);
		adapter3 = new BallsAdapter(this, ball3, 0, 0, 1);
		grid_1_1.setAdapter(adapter1);
		grid_1_1.setOnItemClickListener(ballClick1);
		grid_1_2.setAdapter(adapter2);
		grid_1_2.setOnItemClickListener(ballClick2);
		grid_1_3.setAdapter(adapter3);
		grid_1_3.setOnItemClickListener(ballClick3);
		// The pages for play types 2 and 3 reuse adapter1 and ballClick1, so their grids show and
		// edit the same ball1 array as the first position of page 1.
		grid_2_1.setAdapter(adapter1);
		grid_2_1.setOnItemClickListener(ballClick1);
		grid_3_1.setAdapter(adapter1);
		grid_3_1.setOnItemClickListener(ballClick1);

		time = (TextChanger) findViewById(R.id.time);
		time.setRange(1, 50);
		time.setValue(lottery.Scale);
		changeType();
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.add) {
			int count1 = 0, count2 = 0, count3 = 0;
			for (int i = 0; i < 10; i++) {
				if (ball1[i])
					count1++;
				if (ball2[i])
					count2++;
				if (ball3[i])
					count3++;
			}
			if (lottery.PlayType == 1) {
				if (count1 < 1 || count2 < 1 || count3 < 1)
					Toast.makeText(this, "每一位至少选择1个数字", Toast.LENGTH_SHORT)
							.show();
				else if (count1 * count2 * count3 > Lottery.FreeSize)
					Toast.makeText(this, "一次最多选择20注彩票", Toast.LENGTH_SHORT)
							.show();
				else {
					// Every position's choices are crossed with the others: picking 2, 2 and 1
					// digits gives 2*2*1 = 4 tickets, which is the product checked against
					// Lottery.FreeSize.
					for (int i = 0; i < 10; i++)
						for (int j = 0; j < 10; j++)
							for (int k = 0; k < 10; k++)
								if (ball1[i] && ball2[j] && ball3[k])
									Lottery.Result.add(MakeLottery(i, j, k));
					Intent intent = new Intent();
					setResult(RESULT_OK, intent);
					finish();
				}
			} else if (lottery.PlayType == 2) {
				if (count1 < 2)
					Toast.makeText(this, "至少选择2个号码球", Toast.LENGTH_SHORT)
							.show();
				else if (Util.Combination(count1, 2) * 2 > Lottery.FreeSize)
					Toast.makeText(this, "一次最多选择20注彩票", Toast.LENGTH_SHORT)
							.show();
				else {
					// Each pair i<j of chosen digits gives two tickets, i,i,j and i,j,j, which is
					// why the check doubles the pair count: 3 digits give 3 pairs and 6 tickets.
					for (int i = 0; i < 10; i++)
						for (int j = i + 1; j < 10; j++)
							if (ball1[i] && ball1[j]) {
								Lottery.Result.add(MakeLottery(i, i, j));
								Lottery.Result.add(MakeLottery(i, j, j));
							}
					Intent intent = new Intent();
					setResult(RESULT_OK, intent);
					finish();
				}
			} else if (lottery.PlayType == 3) {
				if (count1 < 3)
					Toast.makeText(this, "至少选择3个号码球", Toast.LENGTH_SHORT)
							.show();
				else if (Util.Combination(count1, 3) > Lottery.FreeSize)
					Toast.makeText(this, "一次最多选择20注彩票", Toast.LENGTH_SHORT)
							.show();
				else {
					// Each set of three distinct chosen digits gives one ticket in ascending
					// order: 4 digits give C(4,3) = 4 tickets.
					for (int i = 0; i < 10; i++)
						for (int j = i + 1; j < 10; j++)
							for (int k = j + 1; k < 10; k++)
								if (ball1[i] && ball1[j] && ball1[k])
									Lottery.Result.add(MakeLottery(i, j, k));
					Intent intent = new Intent();
					setResult(RESULT_OK, intent);
					finish();
				}
			}
		} else if (v.getId() == R.id.back)
			finish();
		else if (v.getId() == R.id.auto1) {
			// Passes 1 to Util.RandomSet for each position array, then redraws all three grids.
			Util.RandomSet(ball1, 1);
			Util.RandomSet(ball2, 1);
			Util.RandomSet(ball3, 1);
			adapter1.notifyDataSetChanged();
			adapter2.notifyDataSetChanged();
			adapter3.notifyDataSetChanged();
		} else if (v.getId() == R.id.auto2) {
			// Random fill for play types 2 and 3 works on ball1 only, with counts from count2
			// (2–5) or count3 (3–5); the lowest of each range matches the minimum picks checked on
			// add.
			Util.RandomSet(ball1, count2.getValue());
			adapter1.notifyDataSetChanged();
		} else if (v.getId() == R.id.auto3) {
			Util.RandomSet(ball1, count3.getValue());
			adapter1.notifyDataSetChanged();
		} else if (v.getId() == R.id.type1) {
			lottery.PlayType = 1;
			// Switching to type 1 clears all three positions, while types 2 and 3 clear only
			// ball1, the single array they use.
			Util.Clear(ball1);
			Util.Clear(ball2);
			Util.Clear(ball3);
			changeType();
		} else if (v.getId() == R.id.type2) {
			lottery.PlayType = 2;
			Util.Clear(ball1);
			changeType();
		} else if (v.getId() == R.id.type3) {
			lottery.PlayType = 3;
			Util.Clear(ball1);
			changeType();
		}
	}

	private OnItemClickListener ballClick1 = new OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			ball1[position] = !ball1[position];
			adapter1.notifyDataSetChanged();
		}
	};
	private OnItemClickListener ballClick2 = new OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			ball2[position] = !ball2[position];
			adapter2.notifyDataSetChanged();
		}
	};
	private OnItemClickListener ballClick3 = new OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			ball3[position] = !ball3[position];
			adapter3.notifyDataSetChanged();
		}
	};

	private void changeType() {
		if (lottery.PlayType == 1) {
			page1.setVisibility(View.VISIBLE);
			page2.setVisibility(View.GONE);
			page3.setVisibility(View.GONE);
		} else if (lottery.PlayType == 2) {
			page1.setVisibility(View.GONE);
			page2.setVisibility(View.VISIBLE);
			page3.setVisibility(View.GONE);
		} else if (lottery.PlayType == 3) {
			page1.setVisibility(View.GONE);
			page2.setVisibility(View.GONE);
			page3.setVisibility(View.VISIBLE);
		}

		// All three adapters are refreshed because the type buttons may have cleared their arrays
		// just before calling here.
		adapter1.notifyDataSetChanged();
		adapter2.notifyDataSetChanged();
		adapter3.notifyDataSetChanged();
	}

	/**
	 * Each generated ticket is a new Lottery07 rather than the held lottery, taking the current
	 * PlayType and the multiplier read from time at the moment of the call.
	 */
	private Lottery07 MakeLottery(int n1, int n2, int n3) {
		Lottery07 res = new Lottery07();
		res.TypeId = 33;
		res.ball1 = n1;
		res.ball2 = n2;
		res.ball3 = n3;
		res.PlayType = lottery.PlayType;
		res.Scale = time.getValue();
		res.Update();
		return res;
	}
}
