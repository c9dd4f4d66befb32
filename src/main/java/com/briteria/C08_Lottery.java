/*
 * Builds one Lottery08 ticket of five digits, one per row, and appends it to Lottery.Result with
 * RESULT_OK once every row has a pick. Each row has its own boolean array, adapter and
 * BallClickListener. The ticket's balls array holds the chosen index for each row, while
 * balls[row] mirrors it as a single true flag for display.
 */
package com.briteria;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.briteria.Lottery.Lottery;
import com.briteria.Lottery.Lottery08;

public class C08_Lottery extends Activity implements OnClickListener {
	private TextChanger time;
	/**
	 * Ten slots are allocated, but only the first five grids are filled and used.
	 */
	private GridView[] grids = new GridView[10];
	private BallsAdapter[] adapters = new BallsAdapter[5];
	private BallClickListener[] listener = new BallClickListener[5];
	private boolean[][] balls = new boolean[5][10];
	private Lottery08 lottery;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.c08_lottery);

		ImageView image = (ImageView) findViewById(R.id.titleimage);
		TextView text = (TextView) findViewById(R.id.title);
		text.setText("  排列5");
		findViewById(R.id.add).setOnClickListener(this);
		findViewById(R.id.back).setOnClickListener(this);
		findViewById(R.id.auto).setOnClickListener(this);
		grids[0] = (GridView) findViewById(R.id.grid_1);
		grids[1] = (GridView) findViewById(R.id.grid_2);
		grids[2] = (GridView) findViewById(R.id.grid_3);
		grids[3] = (GridView) findViewById(R.id.grid_4);
		grids[4] = (GridView) findViewById(R.id.grid_5);
		time = (TextChanger) findViewById(R.id.time);
		lottery = (Lottery08) Lottery.Current;
		if (lottery == null) {
			lottery = new Lottery08();
			lottery.TypeId = 35;
			lottery.PlayType = 1;
		} else
			for (int i = 0; i < 5; i++)
				balls[i][lottery.balls[i]] = true;
		for (int i = 0; i < 5; i++) {
			adapters[i] = new BallsAdapter(this, balls[i], 0, 0, 1);
			listener[i] = new BallClickListener(i);
			grids[i].setAdapter(adapters[i]);
			grids[i].setOnItemClickListener(listener[i]);
		}
		time.setRange(1, 50);
		time.setValue(lottery.Scale);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.add)
			onOK();
		else if (v.getId() == R.id.back)
			finish();
		else if (v.getId() == R.id.auto) {
			for (int i = 0; i < 5; i++) {
				// The old flag is cleared before the new index is stored, so each row keeps at
				// most one true entry; Util.Random(10) must return 0–9 to stay inside the row.
				balls[i][lottery.balls[i]] = false;
				lottery.balls[i] = Util.Random(10);
				balls[i][lottery.balls[i]] = true;
				adapters[i].notifyDataSetChanged();
			}
		}
	}

	private void onOK() {
		int count = 0;
		for (int i = 0; i < 5; i++)
			for (int j = 0; j < 10; j++)
				if (balls[i][j])
					count++;
		// Since each row holds at most one flag, a total of 5 means every row has a digit.
		if (count != 5)
			Toast.makeText(this, "每行至少选择1个数字", Toast.LENGTH_SHORT).show();
		else {
			lottery.Scale = time.getValue();
			lottery.Update();
			Lottery.Result.add(lottery);
			Intent intent = new Intent();
			setResult(RESULT_OK, intent);
			finish();
		}
	}

	/**
	 * Row listener: n fixes which of the five rows it updates, and tapping an already selected
	 * digit keeps it selected rather than clearing it.
	 */
	private class BallClickListener implements AdapterView.OnItemClickListener {
		private int n;

		public BallClickListener(int i) {
			n = i;
		}

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			balls[n][lottery.balls[n]] = false;
			lottery.balls[n] = position;
			balls[n][lottery.balls[n]] = true;
			adapters[n].notifyDataSetChanged();
		}
	}
}
