/*
 * Activity for picking a ticket in one of two modes: a plain mode with 7 to 15 numbers, or a split
 * mode with dan numbers plus tuo numbers. The selections live in the ticket's ballTuo and ballDan
 * arrays. Each adapter displays one of these arrays and is also its grid's item click listener. On
 * add, the ticket is checked against its mode's count rules and the amount limit, appended to
 * Lottery.Result, and the activity finishes with RESULT_OK.
 */
package com.briteria;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.briteria.Lottery.Lottery;
import com.briteria.Lottery.Lottery03;

public class C03_Lottery extends Activity implements OnClickListener {
	private Button add;
	private Button back;

	private View playType1;
	private View playType2;

	private GridView allGrid;
	private GridView tuoGrid;
	private GridView danGrid;

	private TextChanger allCount;
	private Button allAuto;

	private TextChanger tuoCount;
	private Button tuoAuto;

	private TextChanger danCount;
	private Button danAuto;

	private TextChanger time;

	private Lottery03 lottery;
	private BallsAdapter1 allAdapter;
	private BallsAdapter1 tuoAdapter;
	private BallsAdapter1 danAdapter;
	private Button butPlayType1;
	private Button butPlayType2;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.c03_lottery);

		ImageView imageView = (ImageView) this.findViewById(R.id.titleimage);
		TextView text = (TextView) this.findViewById(R.id.title);
		text.setText("  七乐彩");

		playType1 = this.findViewById(R.id.PlayType1);
		playType2 = this.findViewById(R.id.PlayType2);

		allGrid = (GridView) this.findViewById(R.id.all_Grid);
		danGrid = (GridView) this.findViewById(R.id.dan_Grid);
		tuoGrid = (GridView) this.findViewById(R.id.tuo_Grid);

		add = (Button) this.findViewById(R.id.add);
		add.setOnClickListener(this);
		back = (Button) this.findViewById(R.id.back);
		back.setOnClickListener(this);

		allCount = (TextChanger) this.findViewById(R.id.all_count);
		allCount.setRange(7, 15);
		allAuto = (Button) this.findViewById(R.id.all_auto);
		allAuto.setOnClickListener(this);
		time = (TextChanger) this.findViewById(R.id.time);
		time.setRange(1, 50);

		// Reuses the ticket in Lottery.Current so earlier picks and the multiplier reappear.
		// Otherwise it starts a new ticket in mode 1.
		lottery = (Lottery03) Lottery.Current;
		if (lottery == null) {
			lottery = new Lottery03();
			lottery.TypeId = 23528;
			lottery.PlayType = 1;
		}
		time.setText(lottery.Scale + "");

		// allAdapter and tuoAdapter both wrap lottery.ballTuo. Numbers picked on the plain page
		// therefore show up as tuo numbers on the split page, and the reverse.
		allAdapter = new BallsAdapter1(this, lottery.ballTuo, BallsAdapter1.RED_BALL, 1);
		danAdapter = new BallsAdapter1(this, lottery.ballDan, BallsAdapter1.RED_BALL, 1);
		tuoAdapter = new BallsAdapter1(this, lottery.ballTuo, BallsAdapter1.BLUE_BALL, 1);
		allGrid.setAdapter(allAdapter);
		danGrid.setAdapter(danAdapter);
		tuoGrid.setAdapter(tuoAdapter);

		allGrid.setOnItemClickListener(allAdapter);
		danGrid.setOnItemClickListener(danAdapter);
		tuoGrid.setOnItemClickListener(tuoAdapter);

		changeType();
	}
	public void onClick(View v) {
		if (v.getId() == R.id.add) {
			// The ticket is stored in Lottery.Current and its Scale set before any check, so both
			// stay in place even when validation rejects it. Integer.parseInt throws
			// NumberFormatException if the time text is not a whole number.
			Lottery.Current = lottery;
			lottery.Scale = Integer.parseInt(time.getText().toString());
			// Update runs before the checks below read countTuo, countDan and Money.
			lottery.Update();
			if (lottery.PlayType == 1) {
				if (lottery.countTuo < 7) {
					Toast.makeText(this, "至少选择7个号码", Toast.LENGTH_LONG).show();
					return;
				} else if (lottery.countTuo > 15) {
					Toast.makeText(this, "最多选择15个号码", Toast.LENGTH_LONG).show();
					return;
				}
			} else {
				// Split mode needs 1 to 6 dan numbers and at least 8 numbers in total. For
				// example, 2 dan plus 6 tuo passes, while 2 plus 5 is rejected.
				if (lottery.countDan < 1) {
					Toast.makeText(this, "至少选择1个胆码", Toast.LENGTH_LONG).show();
					return;
				} else if (lottery.countDan > 6) {
					Toast.makeText(this, "最多选择6个胆码", Toast.LENGTH_LONG).show();
					return;
				} else if (lottery.countDan + lottery.countTuo < 8) {
					Toast.makeText(this, "胆码加拖码之和至少选择8个", Toast.LENGTH_LONG).show();
					return;
				}
			}
			// The amount limit applies in both modes, after the count rules have passed.
			if (lottery.Money > 20000) {
				Toast.makeText(this, "金额不能超过20000", Toast.LENGTH_LONG).show();
			} else {
				Lottery.Result.add(lottery);
				Intent returnIntent = new Intent();
				this.setResult(RESULT_OK, returnIntent);
				this.finish();

			}
		} else if (v.getId() == R.id.back) {
			this.finish();
		} else if (v.getId() == R.id.all_auto) {
			// Fills ballTuo through Util.RandomSet using the chooser's value, which is limited to
			// 7 to 15.
			Util.RandomSet(lottery.ballTuo, allCount.getValue());
			allAdapter.notifyDataSetChanged();
		}
	}
	/**
	 * Shows only the page for the current mode and re-binds that page's grids to their adapters.
	 * It is called once, from onCreate.
	 */
	private void changeType() {
		if (lottery.PlayType == 1) {
			playType1.setVisibility(View.VISIBLE);
			playType2.setVisibility(View.GONE);
			allGrid.setAdapter(allAdapter);
		} else {
			playType1.setVisibility(View.GONE);
			playType2.setVisibility(View.VISIBLE);
			danGrid.setAdapter(danAdapter);
			tuoGrid.setAdapter(tuoAdapter);
		}
	}
}
