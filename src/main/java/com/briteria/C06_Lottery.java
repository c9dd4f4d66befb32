/*
 * Edits one Lottery06 ticket on two ball grids and, once it passes the count and money checks,
 * appends it to the shared Lottery.Result list and finishes with RESULT_OK. The ticket comes from
 * Lottery.Current when that is set; otherwise a fresh one is made. Both grids' adapters are built
 * on the ticket's own ball1Tuo and ball2Tuo arrays, so every tap or random fill changes the ticket
 * directly and the adapter only needs to be told to redraw. onOK copies the multiplier from the
 * time control and calls Update before it reads the ticket's counts and Money.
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
import com.briteria.Lottery.Lottery06;

public class C06_Lottery extends Activity implements OnClickListener {
	private View page1;
	private GridView grid1_1, grid1_2;
	BallsAdapter adapter1_1, adapter1_2;
	private TextChanger count1, count2, time;
	private Button auto1, auto2;
	private Lottery06 lottery;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.c06_lottery);

		ImageView image = (ImageView) findViewById(R.id.titleimage);
		TextView text = (TextView) findViewById(R.id.title);
		text.setText("  大乐透");
		page1 = findViewById(R.id.page1);
		grid1_1 = (GridView) findViewById(R.id.grid1_1);
		grid1_2 = (GridView) findViewById(R.id.grid1_2);

		findViewById(R.id.add).setOnClickListener(this);
		findViewById(R.id.back).setOnClickListener(this);
		count1 = (TextChanger) findViewById(R.id.count1);
		// The random-pick counts are limited to 5–15 front balls and 2–12 back balls, in line with
		// the minimums and the front maximum that onOK enforces in play type 2.
		count1.setRange(5, 15);
		count2 = (TextChanger) findViewById(R.id.count2);
		count2.setRange(2, 12);
		auto1 = (Button) findViewById(R.id.auto1);
		auto1.setOnClickListener(this);
		auto2 = (Button) findViewById(R.id.auto2);
		auto2.setOnClickListener(this);
		time = (TextChanger) findViewById(R.id.time);
		time.setRange(1, 50);
		// Lottery.Current must be null or a Lottery06; any other subclass makes this cast throw.
		lottery = (Lottery06) Lottery.Current;
		if (lottery == null) {
			lottery = new Lottery06();
			lottery.TypeId = 23529;
			lottery.PlayType = 2;
		}
		time.setValue(lottery.Scale);

		adapter1_1 = new BallsAdapter(this, lottery.ball1Tuo, 0, 1, 2);
		adapter1_2 = new BallsAdapter(this, lottery.ball2Tuo, 1, 1, 2);
		grid1_1.setAdapter(adapter1_1);
		grid1_2.setAdapter(adapter1_2);
		grid1_1.setOnItemClickListener(ballClick1_1);
		grid1_2.setOnItemClickListener(ballClick1_2);

	}

	private OnItemClickListener ballClick1_1 = new OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			// Tapping flips one front ball in the ticket's array; the adapter shares that array,
			// so notifying it is enough to redraw.
			lottery.ball1Tuo[position] = !lottery.ball1Tuo[position];
			adapter1_1.notifyDataSetChanged();
		}
	};
	private OnItemClickListener ballClick1_2 = new OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			lottery.ball2Tuo[position] = !lottery.ball2Tuo[position];
			adapter1_2.notifyDataSetChanged();
		}
	};

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.add) {
			onOK();
		} else if (v.getId() == R.id.back) {
			finish();
		} else if (v.getId() == R.id.auto1) {
			Util.RandomSet(lottery.ball1Tuo, count1.getValue());
			adapter1_1.notifyDataSetChanged();
		} else if (v.getId() == R.id.auto2) {
			Util.RandomSet(lottery.ball2Tuo, count2.getValue());
			adapter1_2.notifyDataSetChanged();
		}
	}

	private void onOK() {
		lottery.Scale = time.getValue();
		lottery.Update();
		if (lottery.PlayType == 2) {
			// The size rules apply only to play type 2; other play types go straight to the money
			// limit.
			if (lottery.count1Tuo < 5 || lottery.count2Tuo < 2) {
				Toast.makeText(this, "前区至少选择5个球，后区至少选择2个球", Toast.LENGTH_LONG).show();
				return;
			}
			if (lottery.count1Tuo > 15) {
				Toast.makeText(this, "前区最多选择15个球", Toast.LENGTH_LONG).show();
				return;
			}
		}
		// Over the money limit the activity stays open, so the user can change the picks and try
		// again.
		if (lottery.Money > 20000)
			Toast.makeText(this, "金额不能超过20000", Toast.LENGTH_LONG).show();
		else {
			Lottery.Result.add(lottery);
			Intent intent = new Intent();
			setResult(RESULT_OK, intent);
			finish();
		}
	}
}
