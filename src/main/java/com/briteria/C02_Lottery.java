/*
 * Activity for picking three-digit numbers in three play modes and turning the picks into
 * individual bets. Each position's digits 0 to 9 are kept in the boolean arrays ball1, ball2 and
 * ball3. Grid taps and the quick-pick buttons change these arrays. The adapters read them, so each
 * change is followed by notifyDataSetChanged. PlayType selects which page is visible and how
 * onClick expands the picks: one bet per digit combination across positions, two bets per pair, or
 * one bet per set of three distinct digits. Accepted bets are appended to the shared
 * Lottery.Result, and the activity finishes with RESULT_OK.
 */
package com.briteria;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.briteria.Lottery.Lottery;
import com.briteria.Lottery.Lottery02;

public class C02_Lottery extends Activity implements OnClickListener {
	private Button type1;
	private Button type2;
	private Button type3;

	private View page1;
	private View page2;
	private View page3;

	private Button add;
	private Button back;
	private Button auto1;
	private Button auto2;
	private Button auto3;

	private GridView grid_1_1;
	private GridView grid_1_2;
	private GridView grid_1_3;
	private GridView grid_2_1;
	private GridView grid_3_1;

	private TextChanger count2;
	private TextChanger count3;
	private TextChanger time;

	private Lottery02 lottery;

	private BallsAdapter adapter1;
	private BallsAdapter adapter2;
	private BallsAdapter adapter3;

	/**
	 * Selection flags indexed by digit. ball1 is shared by all three pages, while ball2 and ball3
	 * are used only on page 1.
	 */
	private boolean[] ball1 = new boolean[10];
	private boolean[] ball2 = new boolean[10];
	private boolean[] ball3 = new boolean[10];

	/**
	 * Toggles the tapped digit. pos is used directly as the digit, so each grid's cells must line
	 * up with digits 0 to 9.
	 */
	private AdapterView.OnItemClickListener ballClick1 = new AdapterView.OnItemClickListener() {
		public void onItemClick(AdapterView<?> adapter, View view, int pos, long id) {
			ball1[pos] = !ball1[pos];
			adapter1.notifyDataSetChanged();
		}
	};
	private AdapterView.OnItemClickListener ballClick2 = new AdapterView.OnItemClickListener() {
		public void onItemClick(AdapterView<?> adapter, View view, int pos, long id) {
			ball2[pos] = !ball2[pos];
			adapter2.notifyDataSetChanged();
		}
	};

	private AdapterView.OnItemClickListener ballClick3 = new AdapterView.OnItemClickListener() {
		public void onItemClick(AdapterView<?> adapter, View view, int pos, long id) {
			ball3[pos] = !ball3[pos];
			adapter3.notifyDataSetChanged();
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.c02_lottery);

		ImageView imageView = (ImageView) this.findViewById(R.id.titleimage);
		TextView text = (TextView) this.findViewById(R.id.title);
		text.setText("  福彩3D");

		type1 = (Button) this.findViewById(R.id.type1);
		type1.setOnClickListener(this);
		type2 = (Button) this.findViewById(R.id.type2);
		type2.setOnClickListener(this);
		type3 = (Button) this.findViewById(R.id.type3);
		type3.setOnClickListener(this);

		page1 = this.findViewById(R.id.page1);
		page2 = this.findViewById(R.id.page2);
		page3 = this.findViewById(R.id.page3);

		add = (Button) this.findViewById(R.id.add);
		add.setOnClickListener(this);
		back = (Button) this.findViewById(R.id.back);
		back.setOnClickListener(this);

		auto1 = (Button) this.findViewById(R.id.auto1);
		auto1.setOnClickListener(this);
		auto2 = (Button) this.findViewById(R.id.auto2);
		auto2.setOnClickListener(this);
		auto3 = (Button) this.findViewById(R.id.auto3);
		auto3.setOnClickListener(this);

		count2 = (TextChanger) this.findViewById(R.id.count2);
		count2.setRange(2, 5);
		count3 = (TextChanger) this.findViewById(R.id.count3);
		count3.setRange(3, 5);

		grid_1_1 = (GridView) this.findViewById(R.id.grid_1_1);
		grid_1_2 = (GridView) this.findViewById(R.id.grid_1_2);
		grid_1_3 = (GridView) this.findViewById(R.id.grid_1_3);
		grid_2_1 = (GridView) this.findViewById(R.id.grid_2_1);
		grid_3_1 = (GridView) this.findViewById(R.id.grid_3_1);

		// Restores an earlier pick from Lottery.Current by marking its one digit per position.
		// With no current ticket, a fresh one with TypeId 5 is made. In both cases the mode is
		// then set to 1.
		lottery = (Lottery02) Lottery.Current;
		if (lottery == null) {
			lottery = new Lottery02();
			lottery.TypeId = 5;
		} else {
			ball1[lottery.ball1] = true;
			ball2[lottery.ball2] = true;
			ball3[lottery.ball3] = true;
		}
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
		// Pages 2 and 3 reuse adapter1 and ballClick1, so their grids show and edit the same ball1
		// array as the first position on page 1.
		grid_2_1.setAdapter(adapter1);
		grid_2_1.setOnItemClickListener(ballClick1);
		grid_3_1.setAdapter(adapter1);
		grid_3_1.setOnItemClickListener(ballClick1);

		time = (TextChanger) this.findViewById(R.id.time);
		time.setRange(1, 50);
		// The multiplier runs from 1 to 50 and starts from the ticket's saved Scale.
		time.setValue(lottery.Scale);
		changeType();
	}
	public void onClick(View v) {
		if (v.getId() == R.id.add) {
			// Counts picks per position. These counts decide whether the selection is valid and
			// how many bets it expands to.
			int count1 = 0, count2 = 0, count3 = 0;
			int i, j, k;
			for (i = 0; i < 10; i++) {
				if (ball1[i])
					count1++;
				if (ball2[i])
					count2++;
				if (ball3[i])
					count3++;
			}
			if (lottery.PlayType == 1) {
				if (count1 < 1 || count2 < 1 || count3 < 1) {
					Toast.makeText(this, "每一位至少选择1个数字", Toast.LENGTH_SHORT).show();
				} else if (count1 * count2 * count3 > Lottery.FreeSize) {
					Toast.makeText(this, "一次最多选择20注彩票", Toast.LENGTH_SHORT).show();
				} else {
					// The loops walk digits in ascending order, so bets come out sorted by first,
					// then second, then third digit.
					for (i = 0; i < 10; i++) {
						for (j = 0; j < 10; j++) {
							for (k = 0; k < 10; k++) {
								if (ball1[i] && ball2[j] && ball3[k]) {
									Lottery.Result.add(MakeLottery(i, j, k));
								}
							}
						}
					}
					Intent returnIntent = new Intent();
					this.setResult(RESULT_OK, returnIntent);
					this.finish();
				}
			} else if (lottery.PlayType == 2) {
				if (count1 < 2) {
					Toast.makeText(this, "至少选择2个号码球", Toast.LENGTH_SHORT).show();
				} else if (Util.Combination(count1, 2) * 2 > Lottery.FreeSize) {
					Toast.makeText(this, "一次最多选择20注彩票", Toast.LENGTH_SHORT).show();
				} else {
					for (i = 0; i < 10; i++) {
						for (j = i + 1; j < 10; j++) {
							if (!ball1[i] || !ball1[j])
								continue;
							Lottery.Result.add(MakeLottery(i, i, j));
							Lottery.Result.add(MakeLottery(i, j, j));
						}
					}
					Intent returnIntent = new Intent();
					this.setResult(RESULT_OK, returnIntent);
					this.finish();
				}
			} else if (lottery.PlayType == 3) {
				if (count1 < 3) {
					Toast.makeText(this, "至少选择3个号码球", Toast.LENGTH_SHORT).show();
				} else if (Util.Combination(count1, 3) > Lottery.FreeSize) {
					Toast.makeText(this, "一次最多选择20注彩票", Toast.LENGTH_SHORT).show();
				} else {
					for (i = 0; i < 10; i++) {
						for (j = i + 1; j < 10; j++) {
							for (k = j + 1; k < 10; k++) {
								if (!ball1[i] || !ball1[j] || !ball1[k])
									continue;
								Lottery.Result.add(MakeLottery(i, j, k));
							}
						}
					}
					Intent returnIntent = new Intent();
					this.setResult(RESULT_OK, returnIntent);
					this.finish();
				}
			}
		} else if (v.getId() == R.id.back) {
			this.finish();
		} else if (v.getId() == R.id.auto1) {
			// Quick pick for mode 1 asks Util.RandomSet for one digit in each position.
			Util.RandomSet(ball1, 1);
			Util.RandomSet(ball2, 1);
			Util.RandomSet(ball3, 1);
			adapter1.notifyDataSetChanged();
			adapter2.notifyDataSetChanged();
			adapter3.notifyDataSetChanged();
		} else if (v.getId() == R.id.auto2) {
			// Uses the count chooser's value, which is limited to 2 to 5 here and to 3 to 5 for
			// mode 3.
			Util.RandomSet(ball1, count2.getValue());
			adapter1.notifyDataSetChanged();
		} else if (v.getId() == R.id.auto3) {
			Util.RandomSet(ball1, count3.getValue());
			adapter1.notifyDataSetChanged();
		} else if (v.getId() == R.id.type1) {
			// Switching mode clears the selections the new page shows. Modes 2 and 3 only use
			// ball1, so ball2 and ball3 are left as they are there.
			lottery.PlayType = 1;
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
	/**
	 * Shows only the page for the current PlayType, then refreshes all three adapters so the grids
	 * redraw after selections were cleared.
	 */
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
		adapter1.notifyDataSetChanged();
		adapter2.notifyDataSetChanged();
		adapter3.notifyDataSetChanged();
	}
	/**
	 * Builds one bet that carries the current play type and the multiplier from the time chooser,
	 * and calls Update on it before returning it.
	 */
	private Lottery02 MakeLottery(int n1, int n2, int n3) {
		Lottery02 res = new Lottery02();
		res.TypeId = 5;
		res.ball1 = n1;
		res.ball2 = n2;
		res.ball3 = n3;
		res.PlayType = lottery.PlayType;
		res.Scale = time.getValue();
		res.Update();
		return res;
	}
}
