/*
 * A betting screen for one lottery game, where the user picks balls in up to three grids according
 * to the play type chosen in a spinner. Picks are stored as booleans in the shared `lottery`
 * object. The add button checks them, turns them into one or more tickets and appends those to the
 * shared `Lottery.Result` list, then returns RESULT_OK to the caller. The countdown started in
 * onCreate writes the period text into `issueTitle`, and onDestroy stops it. The spinner, `onAuto`
 * and the three ball listeners all edit the same ball arrays and then refresh the adapters.
 */
package com.briteria;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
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
import com.briteria.Lottery.Lottery10;
import com.briteria.Lottery.LotteryFactory;

public class C10_Lottery extends Activity implements View.OnClickListener
{
	private Button add;
	private Button back;
	private Button auto;
	private GridView grid_1, grid_2, grid_3;
	private Spinner type;
	private TextChanger time;
	private BallsAdapter adapter1, adapter2, adapter3;
	private TextView text0, text1, text2, text3;

	/**
	 * The current selection: ball1–ball3 hold one flag per grid position, and the count fields
	 * hold the totals that onOK checks.
	 */
	private Lottery10 lottery;
	
	private TextView issueTitle;  //显示第几期
	private Countdown countdown = new Countdown();
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.c10_lottery);

		{
			ImageView img = (ImageView) findViewById(R.id.titleimage);

			TextView text = (TextView) findViewById(R.id.title);
			text.setText("  十一运夺金");
			issueTitle = (TextView)findViewById(R.id.titlee);
			
			
		}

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

		// Reuses the shared `Lottery.Current` when it is set, so changes made here go into that
		// object; otherwise a fresh ticket starts with type 10 and play type 1.
		lottery = (Lottery10) Lottery.Current;
		if (lottery == null)
		{
			lottery = new Lottery10();
			lottery.TypeId = 10;
			lottery.PlayType = 1;
		}

		// Each adapter is built over one ball array; the ball click listeners below flip entries
		// in that array and then refresh the matching adapter.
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
		// The multiplier is limited to 1–50 and starts from the ticket's Scale; onOK reads it back
		// into Scale.
		time.setRange(1, 50);
		time.setValue(lottery.Scale);

		ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_item);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		// Play types 1–12 are listed and index 0 of `playTypeStr` is skipped, so spinner position
		// p means PlayType p+1, which is why setSelection passes PlayType - 1.
		for (int i = 1; i <= 12; i++)
		{
			adapter.add(Lottery10.playTypeStr[i]);
		}

		type.setAdapter(adapter);
		type.setSelection(lottery.PlayType - 1);
		type.setOnItemSelectedListener(new Spinner.OnItemSelectedListener()
		{
			public void onItemSelected(AdapterView<?> parent,
					android.view.View view, int position, long id)
			{
				// The spinner also reports its first selection after layout. Because that position
				// already equals PlayType, this check keeps the restored picks from being cleared.
				if (lottery.PlayType != position + 1)
				{
					lottery.PlayType = position + 1;
					Util.Clear(lottery.ball1);
					Util.Clear(lottery.ball2);
					Util.Clear(lottery.ball3);

					changeType();
				}
			}

			public void onNothingSelected(AdapterView<?> arg0)
			{
			}
		});
		
		// Runs once here so the grids and hints match the starting play type before any spinner
		// event.
		changeType();
		// The countdown writes the period text into issueTitle, and the add button checks that text.
		countdown.Start(issueTitle, LotteryFactory.GetLotteryID(10),this.getString(LotteryFactory.GetName(10)));
	
	}

	@Override
	protected void onDestroy()
	{
		countdown.Stop();
		super.onDestroy();
	}

	public void onClick(View v)
	{
		if (v.getId() == R.id.add)
		{
			// An empty period title, or one holding the failure text, closes the screen instead of
			// just rejecting the bet.
			if (issueTitle.getText().toString().contains("无法获取期次信息")||issueTitle.getText().toString().equals(""))
			{
				Toast.makeText(this,"无法获取期次信息，不能进行投注，请返回！" , Toast.LENGTH_SHORT).show();

				finish();				
			}
			else
			{   onOK();
			}
		
		} else if (v.getId() == R.id.back)
		{
			finish();
		} else if (v.getId() == R.id.auto)
		{
			onAuto();
		}
	}

	/**
	 * Types 1–8 use one grid with an "at least N" hint, type 9 uses two rows and type 10 uses
	 * three, and types 11 and 12 use one grid with a fixed hint of 2 or 3. Any other value leaves
	 * visibility unchanged. The adapters are refreshed because a type change may have just cleared
	 * the picks.
	 */
	private void changeType()
	{
		if (lottery.PlayType >= 1 && lottery.PlayType <= 8)
		{

			text0.setText("至少选择 " + lottery.PlayType + "个号码");
			text0.setVisibility(View.VISIBLE);
			text1.setVisibility(View.GONE);
			text2.setVisibility(View.GONE);
			text3.setVisibility(View.GONE);

			grid_1.setVisibility(View.VISIBLE);
			grid_2.setVisibility(View.GONE);
			grid_3.setVisibility(View.GONE);

		} else if (lottery.PlayType == 9)
		{
			text0.setVisibility(View.GONE);
			text1.setVisibility(View.VISIBLE);
			text2.setVisibility(View.VISIBLE);
			text3.setVisibility(View.GONE);

			grid_1.setVisibility(View.VISIBLE);
			grid_2.setVisibility(View.VISIBLE);
			grid_3.setVisibility(View.GONE);

		} else if (lottery.PlayType == 10)
		{
			text0.setVisibility(View.GONE);
			text1.setVisibility(View.VISIBLE);
			text2.setVisibility(View.VISIBLE);
			text3.setVisibility(View.VISIBLE);

			grid_1.setVisibility(View.VISIBLE);
			grid_2.setVisibility(View.VISIBLE);
			grid_3.setVisibility(View.VISIBLE);

		} else if (lottery.PlayType == 11)
		{
			text0.setText("至少选择2个号码");
			text0.setVisibility(View.VISIBLE);
			text1.setVisibility(View.GONE);
			text2.setVisibility(View.GONE);
			text3.setVisibility(View.GONE);

			grid_1.setVisibility(View.VISIBLE);
			grid_2.setVisibility(View.GONE);
			grid_3.setVisibility(View.GONE);
		} else if (lottery.PlayType == 12)
		{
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

	private void onOK()
	{
		lottery.Scale = time.getValue();
		// The checks below read count1–count3 right after this call.
		lottery.Update();

		// Play type 1 splits the picks into single-ball tickets: with positions 2 and 7 selected,
		// two tickets are added, each holding one ball.
		if (lottery.PlayType == 1)
		{
			if (lottery.count1 < 1)
			{
				Toast.makeText(this, "至少选择1个数字", Toast.LENGTH_SHORT)
						.show();
				return;
			}

			if (lottery.count1 > Lottery.FreeSize)
			{
				Toast.makeText(this, "一次最多选择20注彩票",
						Toast.LENGTH_SHORT).show();
				return;
			}

			// The grids have 11 positions, 0 to 10, matching the array indices the listeners
			// toggle.
			for (int i = 0; i < 11; i++)
			{
				if (lottery.ball1[i])
				{
					Lottery10 newLottery = new Lottery10();
					newLottery.TypeId = 10;
					newLottery.PlayType = 1;

					newLottery.ball1[i] = true;
					newLottery.Scale = time.getValue();
					newLottery.Update();

					Lottery.Result.add(newLottery);
				}
			}
		}
		else if (lottery.PlayType >= 2 && lottery.PlayType <= 8)
		{
			if (lottery.count1 < lottery.PlayType)
			{
				Toast.makeText(this, "至少选择" + lottery.PlayType + "个数字",
						Toast.LENGTH_SHORT).show();
				return;
			}
			// Types 2–8 add the shared `lottery` object itself rather than a new ticket.
			Lottery.Result.add(lottery);
		}
		else if (lottery.PlayType == 9)
		{
			if (lottery.count1 < 1 || lottery.count2 < 1)
			{
				Toast.makeText(this, "每行至少选择1个数字", Toast.LENGTH_SHORT)
						.show();
				return;
			}

			// The number of tickets is the product of the row counts, for example 2 × 3 = 6, and
			// it is checked against FreeSize before any ticket is built.
			if ((lottery.count1 * lottery.count2) > Lottery.FreeSize)
			{
				Toast.makeText(this, "一次最多选择20注彩票",
						Toast.LENGTH_SHORT).show();
				return;
			}

			// Every pair of one row-1 pick and one row-2 pick becomes its own two-ball ticket.
			for (int i1 = 0; i1 < 11; i1++)
			{
				for (int i2 = 0; i2 < 11; i2++)
				{
					if (lottery.ball1[i1] && lottery.ball2[i2])
					{
						Lottery10 newLottery = new Lottery10();
						newLottery.TypeId = 10;
						newLottery.PlayType = 9;

						newLottery.ball1[i1] = true;
						newLottery.ball2[i2] = true;
						newLottery.Scale = time.getValue();
						newLottery.Update();

						Lottery.Result.add(newLottery);
					}
				}
			}

		}
		else if (lottery.PlayType == 10)
		{
			if (lottery.count1 < 1 || lottery.count2 < 1 || lottery.count3 < 1)
			{
				Toast.makeText(this, "每行至少选择1个数字", Toast.LENGTH_SHORT)
						.show();
				return;
			}

			// With three rows the product grows fast: 2 × 2 × 3 = 12 tickets, each holding one
			// ball per row.
			if ((lottery.count1 * lottery.count2 * lottery.count3) > Lottery.FreeSize)
			{
				Toast.makeText(this, "一次最多选择20注彩票",
						Toast.LENGTH_SHORT).show();
				return;
			}

			for (int i1 = 0; i1 < 11; i1++)
			{
				for (int i2 = 0; i2 < 11; i2++)
				{
					for (int i3 = 0; i3 < 11; i3++)
					{
						if (lottery.ball1[i1] && lottery.ball2[i2]
								&& lottery.ball3[i3])
						{
							Lottery10 newLottery = new Lottery10();
							newLottery.TypeId = 10;
							newLottery.PlayType = 10;

							newLottery.ball1[i1] = true;
							newLottery.ball2[i2] = true;
							newLottery.ball3[i3] = true;
							newLottery.Scale = time.getValue();
							newLottery.Update();

							Lottery.Result.add(newLottery);
						}
					}
				}
			}

		}
		else if (lottery.PlayType == 11)
		{
			if (lottery.count1 < 2)
			{
				Toast.makeText(this, "至少选择2个数字", Toast.LENGTH_SHORT).show();
				return;
			}
			// Types 11 and 12 only need a minimum count (2 or 3) and, like types 2–8, add the
			// shared object itself.
			Lottery.Result.add(lottery);
		}
		else if (lottery.PlayType == 12)
		{
			if (lottery.count1 < 3)
			{
				Toast.makeText(this, "至少选择3个数字", Toast.LENGTH_SHORT).show();
				return;
			}
			Lottery.Result.add(lottery);
		}

		// Every entry in Result is checked. A refusal takes this screen's picks out of Result again
		// (the list empties it before opening the screen).
		int len = Lottery.Result.size();
		for (int i = 0; i < len; i++)
		{
			// The 20000 limit applies to each entry's Money on its own, not to the sum over
			// Result.
			if (Lottery.Result.get(i).Money > 20000)
			{
				Toast.makeText(this, "金额不能超过20000", Toast.LENGTH_LONG).show();
				Lottery.Result.clear();
				return;
			}
		}

		// The intent carries no data; RESULT_OK alone tells the caller that Result has new
		// entries.
		Intent intent = new Intent();
		setResult(RESULT_OK, intent);
		finish();
	}

	/**
	 * Random picks follow each type's minimum: PlayType balls for types 1–8 (one ball for type 1),
	 * one per row for types 9 and 10, and 2 or 3 for types 11 and 12.
	 */
	private void onAuto()
	{
		if (lottery.PlayType >= 1 && lottery.PlayType <= 8)
		{
			Util.RandomSet(lottery.ball1, lottery.PlayType);
		}else if (lottery.PlayType == 9)
		{
			Util.RandomSet(lottery.ball1, 1);
			Util.RandomSet(lottery.ball2, 1);
			
		}else if (lottery.PlayType == 10)
		{
			Util.RandomSet(lottery.ball1, 1);
			Util.RandomSet(lottery.ball2, 1);
			Util.RandomSet(lottery.ball3, 1);
				
		}else if (lottery.PlayType == 11)
		{
			Util.RandomSet(lottery.ball1, 2);
		}else if (lottery.PlayType == 12)
		{
			Util.RandomSet(lottery.ball1, 3);
		}

		adapter1.notifyDataSetChanged();
		adapter2.notifyDataSetChanged();
		adapter3.notifyDataSetChanged();
	}

	private AdapterView.OnItemClickListener ballClick1 = new AdapterView.OnItemClickListener()
	{

		public void onItemClick(AdapterView<?> parent,android.view.View v, int position, long id)
		{
			// The grid position is the array index, so a tap flips exactly that ball.
			lottery.ball1[position] = !lottery.ball1[position];
			adapter1.notifyDataSetChanged();
		}
	};

	private AdapterView.OnItemClickListener ballClick2 = new AdapterView.OnItemClickListener()
	{
		public void onItemClick(AdapterView<?> parent, android.view.View v,int position, long id)
		{
			// Same toggle for the second row, which is only visible in types 9 and 10.
			lottery.ball2[position] = !lottery.ball2[position];
			adapter2.notifyDataSetChanged();
		}
	};

	private AdapterView.OnItemClickListener ballClick3 = new AdapterView.OnItemClickListener()
	{
		public void onItemClick(AdapterView<?> parent, android.view.View v,int position, long id)
		{
			// Same toggle for the third row, which is only visible in type 10.
			lottery.ball3[position] = !lottery.ball3[position];
			adapter3.notifyDataSetChanged();
		}
	};

}
