/*
 * Activity for picking a single fixed-size ticket: exactly 6 red balls and 1 blue. It uses
 * Lottery.Current, or a new Lottery01 with TypeId 1 and PlayType 1. The ticket's own ball arrays
 * are bound to two grids through BallsAdapter1, so taps edit the ticket directly. The auto buttons
 * randomize the arrays with counts taken from TextChanger widgets. Add validates the counts,
 * appends the ticket to Lottery.Result and finishes with RESULT_OK.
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
import com.briteria.Lottery.Lottery01;

//这个activity 负责为彩票选择号码

public class C01_Lottery_1 extends Activity implements OnClickListener
{

	private Button add, back, red_auto, blue_auto;
	private TextChanger time, red_count, blue_count;
	private Lottery01 lottery;
	private GridView redballs, blueballs;
	private BallsAdapter1 redAdapter, blueAdapter;
	
	private Countdown countdown = new Countdown();

	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		// The cast requires Lottery.Current to be a Lottery01 or null.
		lottery = (Lottery01) Lottery.Current;

		if (lottery == null)
		{
			lottery = new Lottery01();
			lottery.TypeId = 1;
			lottery.PlayType = 1;
		}

		// requestWindowFeature must precede setContentView.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.c01_lottery_1);

		ImageView titleimg = (ImageView) findViewById(R.id.titleimage);
		TextView tview = (TextView) findViewById(R.id.title);
		tview.setText("  双色球");

		add = (Button) findViewById(R.id.add);
		add.setOnClickListener(this);

		back = (Button) findViewById(R.id.back);
		back.setOnClickListener(this);

		redballs = (GridView) findViewById(R.id.red_balls);
		blueballs = (GridView) findViewById(R.id.blue_balls);

		// The adapters hold the ticket's arrays, so no copying back is needed on add.
		redAdapter = new BallsAdapter1(this, lottery.ballRed, BallsAdapter1.RED_BALL, 1);
		blueAdapter = new BallsAdapter1(this, lottery.ballBlue, BallsAdapter1.BLUE_BALL, 1);

		redballs.setAdapter(redAdapter);
		redballs.setOnItemClickListener(redAdapter);

		blueballs.setAdapter(blueAdapter);
		blueballs.setOnItemClickListener(blueAdapter);

		red_auto = (Button) findViewById(R.id.red_auto);
		red_auto.setOnClickListener(this);

		blue_auto = (Button) findViewById(R.id.blue_auto);
		blue_auto.setOnClickListener(this);

		red_count = (TextChanger) findViewById(R.id.red_count);

		red_count.setRange(6, 16);

		blue_count = (TextChanger) findViewById(R.id.blue_count);
		blue_count.setRange(1, 16);

		time = (TextChanger) findViewById(R.id.time);
		time.setRange(1, 50);
		// Shows the ticket's current Scale, which is parsed back when add is pressed.
		time.setText(lottery.Scale + "");

	}

	public void onClick(View v)
	{

		if (v.getId() == R.id.add)
		{

			// Integer.parseInt throws NumberFormatException on non-numeric text. Update then runs
			// before countRed and countBlue are read.
			lottery.Scale = Integer.parseInt(time.getText().toString());
			lottery.Update();
			// Only exact counts pass: 7 red gives the red toast, and 6 red with 2 blue gives the
			// blue toast. There is no money limit on this screen.
			if (lottery.countRed != 6)
			{
				Toast.makeText(this, "只能选择6个红球", Toast.LENGTH_LONG).show();
			}
			else if (lottery.countBlue != 1)
			{
				Toast.makeText(this, "只能选择1个篮球", Toast.LENGTH_LONG).show();
			}
			else
			{
				// The ticket object itself is appended, not a copy.
				Lottery.Result.add(lottery);
				Intent result = new Intent();
				Bundle bundle = new Bundle();
				bundle.putString("xx", "如果要修改您已经选好的彩票，请长按该注彩票3秒，即可编辑。");
				result.putExtras(bundle);
				this.setResult(RESULT_OK, result);
				this.finish();
			}
		}
		else if (v.getId() == R.id.back)
		{
			finish();
		}

		else if (v.getId() == R.id.red_auto)
		{
			// The count comes from red_count, whose range is 6 to 16. notifyDataSetChanged then
			// repaints the grid from the array.
			Util.RandomSet(lottery.ballRed, red_count.getValue());
			redAdapter.notifyDataSetChanged();

		}
		else if (v.getId() == R.id.blue_auto)
		{

			Util.RandomSet(lottery.ballBlue, blue_count.getValue());
			blueAdapter.notifyDataSetChanged();

		}
	}
}
