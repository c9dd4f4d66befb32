/*
 * Lets the user build one 七星彩 bet of seven positions, each holding one digit 0–9, and appends it
 * to Lottery.Result. The chosen digits live in lottery.balls and are mirrored as flags in balls so
 * the seven grids can show them; each tap or random pick clears the old flag, stores the new digit
 * and sets its flag, keeping at most one flag per row. onOK accepts the bet only when seven flags
 * are set, copies the multiplier into Scale and finishes with RESULT_OK.
 */
package com.briteria;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.briteria.Lottery.Lottery;
import com.briteria.Lottery.Lottery05;

/** 七星彩 **/
public class C05_Lottery extends Activity implements View.OnClickListener
{

	private GridView[] grids = new GridView[10];
	private BallsAdapter[] adapters = new BallsAdapter[7];
	private BallClickListener[] listener = new BallClickListener[7];
	/**
	 * One row of flags per position; tap and random-pick handling keep at most one true flag in
	 * each row.
	 */
	private boolean[][] balls = new boolean[7][10];
	private Lottery05 lottery;
	private TextChanger time;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.c05_lottery);
		ImageView imageView = (ImageView) findViewById(R.id.titleimage);
		//标题
		TextView title = (TextView) findViewById(R.id.title);
		title.setText("  七星彩");
		//按钮
		findViewById(R.id.add).setOnClickListener(this);
		findViewById(R.id.back).setOnClickListener(this);
		findViewById(R.id.auto).setOnClickListener(this);
		//GridView
		grids[0] = (GridView) findViewById(R.id.grid_1);
		grids[1] = (GridView) findViewById(R.id.grid_2);
		grids[2] = (GridView) findViewById(R.id.grid_3);
		grids[3] = (GridView) findViewById(R.id.grid_4);
		grids[4] = (GridView) findViewById(R.id.grid_5);
		grids[5] = (GridView) findViewById(R.id.grid_6);
		grids[6] = (GridView) findViewById(R.id.grid_7);
		//投注次数
		time = (TextChanger) findViewById(R.id.time);
		//读取投注
		lottery = (Lottery05) Lottery.Current;
		if (lottery == null)
		{
			lottery = new Lottery05();
			lottery.TypeId = 10022;
			lottery.PlayType = 1;
		}
		else
		{
			for (int i=0;i<7;i++)
			{
				// Restores each position's stored digit, which must lie in 0–9 to index its row.
				balls[i][lottery.balls[i]] = true;
			}
		}
		//初始化
		for (int i=0;i<7;i++)
		{
			adapters[i] = new BallsAdapter(this, balls[i], 0, 0, 1);
			listener[i] = new BallClickListener(i);
			grids[i].setAdapter(adapters[i]);
			grids[i].setOnItemClickListener(listener[i]);
		}
		//投注次数
		time.setRange(1, 50);
		time.setValue(lottery.Scale);
	}

	@Override
	public void onClick(View v)
	{
		//确定
		if (v.getId() == R.id.add)
		{
			onOK();
		}
		//返回
		else if (v.getId() == R.id.back)
		{
			finish();
		}
		//机选
		else if (v.getId() == R.id.auto)
		{
			for (int i=0;i<7;i++)
			{
				// Uses the same clear, store, set order as BallClickListener; the value from
				// Util.Random(10) serves as an index into a 10-slot row.
				balls[i][lottery.balls[i]] = false;
				lottery.balls[i] = Util.Random(10);
				balls[i][lottery.balls[i]] = true;
				adapters[i].notifyDataSetChanged();
			}
		}
	}

	/** 生成投注 **/
	private void onOK()
	{
		int count = 0;
		for (int i=0;i<7;i++) for (int j=0;j<10;j++)
		{
			if (balls[i][j]) count++;
		}
		// Since each row holds at most one flag, a total of seven means every position has its
		// digit.
		if (count != 7)
		{
			Toast.makeText(this, "每行至少选择1个数字", Toast.LENGTH_SHORT).show();
		}
		else
		{
			lottery.Scale = time.getValue();
			lottery.Update();
			// The edited lottery object itself is added, which is the object from Lottery.Current
			// when an existing bet is being edited.
			Lottery.Result.add(lottery);
			Intent inte = new Intent();
			setResult(RESULT_OK, inte);
			finish();
		}
	}

	private class BallClickListener implements AdapterView.OnItemClickListener
	{
		private int row;
		public BallClickListener(int row)
		{
			this.row = row;
		}
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id)
		{
			// Clearing the previous flag before setting the new one keeps a single pick per row.
			balls[row][lottery.balls[row]] = false;
			lottery.balls[row] = position;
			balls[row][lottery.balls[row]] = true;
			adapters[row].notifyDataSetChanged();
		}
	}
}
