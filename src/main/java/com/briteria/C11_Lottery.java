/*
 * Runs the pick screen for one lottery game with eight play types. On start it restores the picks
 * from Lottery.Current, or from a fresh Lottery11, into tappable ball grids. The spinner picks the
 * play type, and changeType shows only the grids that type uses. onOK checks the picks and the
 * multiplier, then appends one or more Lottery11 entries to the shared static Lottery.Result list
 * and closes with RESULT_OK. The ball5 pick arrays live on the Lottery11 object, while the sum and
 * the two four-cell grids are kept in this activity and copied into ballNum1 and ballNum2 when the
 * bet is built.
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
import com.briteria.Lottery.Lottery11;
import com.briteria.Lottery.LotteryFactory;

/**
 * Each click listener toggles or moves a flag in a boolean array and then refreshes that grid's
 * adapter, so the arrays are the only record of the picks.
 */
public class C11_Lottery extends Activity implements View.OnClickListener
{
	private TextView issueTitle;
	private Spinner type;
	private Button add, back,auto;
	private TextView text1, text2, text3, text4, text5, textZ, textH;
	private GridView grid_1, grid_2, grid_3, grid_4, grid_5,grid_H,grid_D1,grid_D2;
	private BallsAdapter adapter1, adapter2, adapter3, adapter4, adapter5,adapterH,adapterD1,adapterD2;
	/**
	 * Holds the picks while editing; for play types 2, 3, 5, 6, 7 and 8 this same object is
	 * appended to Lottery.Result.
	 */
	private Lottery11 lottery;
	/**
	 * Multiplier control; its value is copied into Scale on each entry that onOK builds.
	 */
	private TextChanger time;
	/**
	 * One cell per sum from 0 to 18, so ballNum1 must stay in 0..18 whenever it is used as an
	 * index here.
	 */
	private boolean[] ballH = new boolean[19];
	/**
	 * Four-cell grid labelled with Lottery11.dxdsStr; a marked index becomes ballNum1 of each type
	 * 1 bet.
	 */
	private boolean[] ballD1 = new boolean[4];
	/**
	 * Second four-cell grid; a marked index becomes ballNum2 of each type 1 bet, paired with every
	 * mark in ballD1.
	 */
	private boolean[] ballD2 = new boolean[4];
	private Countdown countdown=new Countdown();
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.c11_lottery);
		ImageView titleImage = (ImageView) this.findViewById(R.id.titleimage);
		TextView title = (TextView) this.findViewById(R.id.title);
		title.setText("  时时彩");
		issueTitle = (TextView) this.findViewById(R.id.titlee);
		type = (Spinner) this.findViewById(R.id.type);
		add = (Button) this.findViewById(R.id.add);
		add.setOnClickListener(this);
		back = (Button) this.findViewById(R.id.back);
		back.setOnClickListener(this);
		auto = (Button) this.findViewById(R.id.auto);
		auto.setOnClickListener(this);
		text1 = (TextView) this.findViewById(R.id.text_1);
		text2 = (TextView) this.findViewById(R.id.text_2);
		text3 = (TextView) this.findViewById(R.id.text_3);
		text4 = (TextView) this.findViewById(R.id.text_4);
		text5 = (TextView) this.findViewById(R.id.text_5);
		textZ = (TextView) this.findViewById(R.id.text_zu);
		textH = (TextView) this.findViewById(R.id.text_he);
		grid_1 = (GridView) this.findViewById(R.id.grid_1);
		grid_2 = (GridView) this.findViewById(R.id.grid_2);
		grid_3 = (GridView) this.findViewById(R.id.grid_3);
		grid_4 = (GridView) this.findViewById(R.id.grid_4);
		grid_5 = (GridView) this.findViewById(R.id.grid_5);
		grid_H = (GridView) this.findViewById(R.id.grid_he);
		grid_D1 = (GridView) this.findViewById(R.id.grid_dxds1);
		grid_D2 = (GridView) this.findViewById(R.id.grid_dxds2);
		// Lottery.Current must be null or a Lottery11, or the cast throws; null means a new pick
		// rather than editing an earlier one.
		lottery = (Lottery11) Lottery.Current;
		if (lottery == null)
		{
			lottery = new Lottery11();
			lottery.TypeId = 10401;
			lottery.PlayType = 1;
		} else if (lottery.PlayType == 1)
		{
			ballD1[lottery.ballNum1] = true;
			ballD2[lottery.ballNum2] = true;
		} else if (lottery.PlayType == 4)
		{
			lottery.ball1[lottery.ballNum1] = true;
			lottery.ball1[lottery.ballNum2] = true;
		} else if (lottery.PlayType == 5)
		{
			ballH[lottery.ballNum1] = true;
		}
		// The adapters wrap the arrays themselves, so a toggle followed by notifyDataSetChanged is
		// enough to redraw a grid.
		adapter1 = new BallsAdapter(this, lottery.ball1, 0,0,1);
		adapter2 = new BallsAdapter(this, lottery.ball2, 0,0,1);
		adapter3 = new BallsAdapter(this, lottery.ball3, 0,0,1);
		adapter4 = new BallsAdapter(this, lottery.ball4, 0,0,1);
		adapter5 = new BallsAdapter(this, lottery.ball5, 0,0,1);
		adapterH = new BallsAdapter(this, ballH, 0,0,1);
		adapterD1 = new BallsAdapter(this, ballD1, 0,Lottery11.dxdsStr);
		adapterD2 = new BallsAdapter(this, ballD2, 0,Lottery11.dxdsStr);
		grid_1.setAdapter(adapter1);
		grid_1.setOnItemClickListener(ballClick1);
		grid_2.setAdapter(adapter2);
		grid_2.setOnItemClickListener(ballClick2);
		grid_3.setAdapter(adapter3);
		grid_3.setOnItemClickListener(ballClick3);
		grid_4.setAdapter(adapter4);
		grid_4.setOnItemClickListener(ballClick4);
		grid_5.setAdapter(adapter5);
		grid_5.setOnItemClickListener(ballClick5);
		grid_H.setAdapter(adapterH);
		grid_H.setOnItemClickListener(ballClickH);
		grid_D1.setAdapter(adapterD1);
		grid_D1.setOnItemClickListener(ballClickD1);
		grid_D2.setAdapter(adapterD2);
		grid_D2.setOnItemClickListener(ballClickD2);
		
		time = (TextChanger) this.findViewById(R.id.time);
		// The multiplier is limited to 1..50 and starts from the Scale of the lottery being
		// edited.
		time.setRange(1, 50);
		time.setValue(lottery.Scale);
		ArrayAdapter<String> adp = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_item);
		adp.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		// Spinner position p lists playTypeStr[p + 1], so position 0..7 maps to PlayType 1..8;
		// index 0 of playTypeStr is never shown.
		for (int i = 1; i <= 8; i++)
		{
			adp.add(Lottery11.playTypeStr[i]);
		}
		type.setAdapter(adp);
		// PlayType must be 1..8 here, or the position falls outside the eight items.
		type.setSelection(lottery.PlayType - 1);
		type.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener()
		{
			@Override
			public void onItemSelected(AdapterView<?> parent, View arg1,
					int position, long id)
			{
				// The spinner also reports the selection that is already set, and this check keeps
				// that report from wiping the picks restored in onCreate; only a real change
				// clears every grid.
				if (lottery.PlayType != position + 1)
				{
					lottery.PlayType = position + 1;
					Util.Clear(lottery.ball1);
					Util.Clear(lottery.ball2);
					Util.Clear(lottery.ball3);
					Util.Clear(lottery.ball4);
					Util.Clear(lottery.ball5);
					Util.Clear(ballH);
					Util.Clear(ballD1);
					Util.Clear(ballD2);
					changeType();
				}
			}

			@Override
			public void onNothingSelected(AdapterView<?> arg0)
			{
			}
		});
		// The listener only calls changeType on a change, so the grids for the starting type are
		// set up here.
		changeType();
		// The countdown fills issueTitle, and onClick reads that text to decide whether a bet may be
		// placed.
		countdown.Start(issueTitle,LotteryFactory.GetLotteryID(11),getString(LotteryFactory.GetName(11)));
	}

	@Override
	protected void onDestroy()
	{
		// Stops the countdown started in onCreate, so the two calls cover the activity's whole
		// lifetime.
		countdown.Stop();
		super.onDestroy();
	}

	@Override
	public void onClick(View v)
	{
		if (v.getId() == R.id.add)
		{
			// A title that is empty or holds the failure text means no issue is known, so the
			// screen closes without building any bet.
			if (issueTitle.getText().toString().contains("无法获取期次信息")
					|| issueTitle.getText().toString().equals(""))
			{
				Toast.makeText(this, "无法获取期次信息，不能进行投注，请返回！", Toast.LENGTH_SHORT)
						.show();
				this.finish();
			} else
				onOK();
		} else if (v.getId() == R.id.back)
		{
			this.finish();
		} else if (v.getId() == R.id.auto)
		{
			onAuto();
		}
	}
	/**
	 * Tapping a cell flips that digit, so any number of digits can be picked in each position.
	 */
	private AdapterView.OnItemClickListener ballClick1 = new AdapterView.OnItemClickListener()
	{

		@Override
		public void onItemClick(AdapterView<?> arg0, View v, int pos, long id)
		{
			lottery.ball1[pos] = !lottery.ball1[pos];
			adapter1.notifyDataSetChanged();
		}
	};
	private AdapterView.OnItemClickListener ballClick2 = new AdapterView.OnItemClickListener()
	{

		@Override
		public void onItemClick(AdapterView<?> arg0, View v, int position, long id)
		{
			lottery.ball2[position] = !lottery.ball2[position];
			adapter2.notifyDataSetChanged();
		}
	};
	private AdapterView.OnItemClickListener ballClick3 = new AdapterView.OnItemClickListener()
	{

		@Override
		public void onItemClick(AdapterView<?> arg0, View v, int position, long id)
		{
			lottery.ball3[position] = !lottery.ball3[position];
			adapter3.notifyDataSetChanged();
		}
	};
	private AdapterView.OnItemClickListener ballClick4 = new AdapterView.OnItemClickListener()
	{

		@Override
		public void onItemClick(AdapterView<?> arg0, View v, int position, long id)
		{
			lottery.ball4[position] = !lottery.ball4[position];
			adapter4.notifyDataSetChanged();
		}
	};
	private AdapterView.OnItemClickListener ballClick5 = new AdapterView.OnItemClickListener()
	{

		@Override
		public void onItemClick(AdapterView<?> arg0, View v, int position, long id)
		{
			lottery.ball5[position] = !lottery.ball5[position];
			adapter5.notifyDataSetChanged();
		}
	};
	private AdapterView.OnItemClickListener ballClickH = new AdapterView.OnItemClickListener()
	{

		@Override
		public void onItemClick(AdapterView<?> arg0, View v, int position, long id)
		{
			// The sum is single-choice: the old mark is cleared before the tapped cell is marked,
			// so exactly one cell is set as long as ballNum1 was a valid index.
			ballH[lottery.ballNum1] = false;
			lottery.ballNum1 = position;
			ballH[lottery.ballNum1] = true;
			adapterH.notifyDataSetChanged();
		}
	};
	private AdapterView.OnItemClickListener ballClickD1 = new AdapterView.OnItemClickListener()
	{

		@Override
		public void onItemClick(AdapterView<?> arg0, View v, int position, long id)
		{
			// Unlike the sum, both four-cell grids allow several marks, and onOK crosses every
			// mark in one with every mark in the other.
			ballD1[position] = !ballD1[position];
			adapterD1.notifyDataSetChanged();
		}
	};
	private AdapterView.OnItemClickListener ballClickD2 = new AdapterView.OnItemClickListener()
	{

		@Override
		public void onItemClick(AdapterView<?> arg0, View v, int position, long id)
		{
			ballD2[position] = !ballD2[position];
			adapterD2.notifyDataSetChanged();
		}
	};
	
	

	/**
	 * Sets the visibility of all seven labels and eight grids in each branch, so nothing from the
	 * previous type stays on screen. It then refreshes the adapters of the grids now shown. Types
	 * 7 and 8 share one layout, and a PlayType outside 1..8 leaves the views as they were.
	 */
	private void changeType()
	{
		if (lottery.PlayType == 1)
		{
			text1.setVisibility(View.GONE);
			text2.setVisibility(View.GONE);
			text3.setVisibility(View.GONE);
			text4.setVisibility(View.VISIBLE);
			text5.setVisibility(View.VISIBLE);
			textZ.setVisibility(View.GONE);
			textH.setVisibility(View.GONE);
			grid_1.setVisibility(View.GONE);
			grid_2.setVisibility(View.GONE);
			grid_3.setVisibility(View.GONE);
			grid_4.setVisibility(View.GONE);
			grid_5.setVisibility(View.GONE);
			grid_H.setVisibility(View.GONE);
			grid_D1.setVisibility(View.VISIBLE);
			grid_D2.setVisibility(View.VISIBLE);
			adapterD1.notifyDataSetChanged();
			adapterD2.notifyDataSetChanged();
		} else if(lottery.PlayType == 2)
		{
			text1.setVisibility(View.GONE);
			text2.setVisibility(View.GONE);
			text3.setVisibility(View.GONE);
			text4.setVisibility(View.GONE);
			text5.setVisibility(View.VISIBLE);
			textZ.setVisibility(View.GONE);
			textH.setVisibility(View.GONE);
			grid_1.setVisibility(View.GONE);
			grid_2.setVisibility(View.GONE);
			grid_3.setVisibility(View.GONE);
			grid_4.setVisibility(View.GONE);
			grid_5.setVisibility(View.VISIBLE);
			grid_H.setVisibility(View.GONE);
			grid_D1.setVisibility(View.GONE);
			grid_D2.setVisibility(View.GONE);
			adapter5.notifyDataSetChanged();
		}else if(lottery.PlayType == 3)
		{
			text1.setVisibility(View.GONE);
			text2.setVisibility(View.GONE);
			text3.setVisibility(View.GONE);
			text4.setVisibility(View.VISIBLE);
			text5.setVisibility(View.VISIBLE);
			textZ.setVisibility(View.GONE);
			textH.setVisibility(View.GONE);
			grid_1.setVisibility(View.GONE);
			grid_2.setVisibility(View.GONE);
			grid_3.setVisibility(View.GONE);
			grid_4.setVisibility(View.VISIBLE);
			grid_5.setVisibility(View.VISIBLE);
			grid_H.setVisibility(View.GONE);
			grid_D1.setVisibility(View.GONE);
			grid_D2.setVisibility(View.GONE);
			adapter4.notifyDataSetChanged();
			adapter5.notifyDataSetChanged();
		}else if(lottery.PlayType == 4)
		{
			text1.setVisibility(View.GONE);
			text2.setVisibility(View.GONE);
			text3.setVisibility(View.GONE);
			text4.setVisibility(View.GONE);
			text5.setVisibility(View.GONE);
			textZ.setVisibility(View.VISIBLE);
			textH.setVisibility(View.GONE);
			grid_1.setVisibility(View.VISIBLE);
			grid_2.setVisibility(View.GONE);
			grid_3.setVisibility(View.GONE);
			grid_4.setVisibility(View.GONE);
			grid_5.setVisibility(View.GONE);
			grid_H.setVisibility(View.GONE);
			grid_D1.setVisibility(View.GONE);
			grid_D2.setVisibility(View.GONE);
			adapter1.notifyDataSetChanged();
		}else if(lottery.PlayType == 5)
		{
			text1.setVisibility(View.GONE);
			text2.setVisibility(View.GONE);
			text3.setVisibility(View.GONE);
			text4.setVisibility(View.GONE);
			text5.setVisibility(View.GONE);
			textZ.setVisibility(View.GONE);
			textH.setVisibility(View.VISIBLE);
			grid_1.setVisibility(View.GONE);
			grid_2.setVisibility(View.GONE);
			grid_3.setVisibility(View.GONE);
			grid_4.setVisibility(View.GONE);
			grid_5.setVisibility(View.GONE);
			grid_H.setVisibility(View.VISIBLE);
			grid_D1.setVisibility(View.GONE);
			grid_D2.setVisibility(View.GONE);
			adapterH.notifyDataSetChanged();
		}else if(lottery.PlayType == 6)
		{
			text1.setVisibility(View.GONE);
			text2.setVisibility(View.GONE);
			text3.setVisibility(View.VISIBLE);
			text4.setVisibility(View.VISIBLE);
			text5.setVisibility(View.VISIBLE);
			textZ.setVisibility(View.GONE);
			textH.setVisibility(View.GONE);
			grid_1.setVisibility(View.GONE);
			grid_2.setVisibility(View.GONE);
			grid_3.setVisibility(View.VISIBLE);
			grid_4.setVisibility(View.VISIBLE);
			grid_5.setVisibility(View.VISIBLE);
			grid_H.setVisibility(View.GONE);
			grid_D1.setVisibility(View.GONE);
			grid_D2.setVisibility(View.GONE);
			adapter3.notifyDataSetChanged();
			adapter4.notifyDataSetChanged();
			adapter5.notifyDataSetChanged();
		}else if(lottery.PlayType == 7 || lottery.PlayType == 8)
		{
			text1.setVisibility(View.VISIBLE);
			text2.setVisibility(View.VISIBLE);
			text3.setVisibility(View.VISIBLE);
			text4.setVisibility(View.VISIBLE);
			text5.setVisibility(View.VISIBLE);
			textZ.setVisibility(View.GONE);
			textH.setVisibility(View.GONE);
			grid_1.setVisibility(View.VISIBLE);
			grid_2.setVisibility(View.VISIBLE);
			grid_3.setVisibility(View.VISIBLE);
			grid_4.setVisibility(View.VISIBLE);
			grid_5.setVisibility(View.VISIBLE);
			grid_H.setVisibility(View.GONE);
			grid_D1.setVisibility(View.GONE);
			grid_D2.setVisibility(View.GONE);
			adapter1.notifyDataSetChanged();
			adapter2.notifyDataSetChanged();
			adapter3.notifyDataSetChanged();
			adapter4.notifyDataSetChanged();
			adapter5.notifyDataSetChanged();
		}
	}

	/**
	 * Builds the bets for the current type and appends them to Lottery.Result. It returns early,
	 * with a toast, on too few picks or too many bets. Types 1 and 4 expand into one new Lottery11
	 * per combination, while the other types add the edited lottery itself.
	 */
	private void onOK()
	{
		// Scale is set and Update is called before any count field or Money is checked below.
		lottery.Scale = time.getValue();
		lottery.Update();
		if (lottery.PlayType == 1)
		{
			// countD1 times countD2 is the number of bets. For example, 2 picks in the first grid and 3 in
			// the second give 6 separate Lottery11 entries.
			int countD1 = 0, countD2 = 0;
			for (int i = 0; i < 4; i++)
			{
				if (ballD1[i]) countD1++;
				if (ballD2[i]) countD2++;
			}
			// The product is below 1 whenever either grid is empty; for example 0 picks times 3
			// picks gives 0.
			if (countD1 * countD2 < 1)
			{
				Toast.makeText(this, "至少选择1个组合", Toast.LENGTH_SHORT).show();
				return;
			}
			// The limit applies before any entry is created, so a refusal leaves Result untouched.
			if (countD1 * countD2 > Lottery.FreeSize)
			{
				Toast.makeText(this, "一次最多选择20注彩票", Toast.LENGTH_SHORT).show();
				return;
			}
			for (int i = 0; i < 4; i++)
			{
				for (int j = 0; j < 4; j++)
				{
					// Only marked pairs pass; with ballD1 marks {0, 2} and ballD2 marks {1}, this
					// builds the pairs (0,1) and (2,1).
					if (!ballD1[i] || !ballD2[j]) continue;
					Lottery11 lot=new Lottery11();
					lot.TypeId=10401;
					lot.PlayType=1;
					lot.ballNum1=i;
					lot.ballNum2=j;
					lot.Scale = time.getValue();
					lot.Update();
					Lottery.Result.add(lot);
				}
			}
		}else if (lottery.PlayType == 2)
		{
			// Type 2 needs only the last position; count5 is read after the Update call at the
			// top.
			if (lottery.count5 < 1)
			{
				Toast.makeText(this, "每位至少选择1个数字", Toast.LENGTH_SHORT).show();
				return;
			}
			Lottery.Result.add(lottery);
		} else if (lottery.PlayType == 3)
		{
			if (lottery.count4 < 1 || lottery.count5 < 1)
			{
				Toast.makeText(this, "每位至少选择1个数字", Toast.LENGTH_SHORT).show();
				return;
			}
			Lottery.Result.add(lottery);
		} else if (lottery.PlayType == 4)
		{
			
			int count = 0;
			for (int i = 0; i < 10; i++)
			{
				if (lottery.ball1[i]) count++;
			}
			// Fewer than two digits cannot form a pair, so the check comes before the combination
			// limit.
			if (count < 2)
			{
				Toast.makeText(this, "至少选择2个数字", Toast.LENGTH_SHORT).show();
				return;
			}
			// A pair bet of count digits yields C(count, 2) bets. For example, 5 digits give 10 and 7
			// digits give 21, so the limit can be reached long before ten digits are picked.
			if(Util.Combination(count, 2)>Lottery.FreeSize)
			{
				Toast.makeText(this, "一次最多选择20注彩票", Toast.LENGTH_SHORT).show();
				return;
			}
			// Starting j at i + 1 builds each unordered pair once; picks 1, 3 and 5 give the three
			// entries (1,3), (1,5) and (3,5).
			for (int i = 0; i < 10; i++)
			{
				for (int j = i + 1; j < 10; j++)
				{
					if (!lottery.ball1[i] || !lottery.ball1[j]) continue;
					Lottery11 lot=new Lottery11();
					lot.TypeId=10401;
					lot.PlayType=4;
					lot.ballNum1=i;
					lot.ballNum2=j;
					lot.Scale = time.getValue();
					lot.Update();
					Lottery.Result.add(lot);
				}
			}
		} else if (lottery.PlayType == 5)
		{
			// The sum is read from the marks instead of trusting ballNum1, and -1 flags that no
			// cell is marked.
			lottery.ballNum1 = -1;
			for (int i = 0; i <= 18; i++)
			{
				if (ballH[i])
				{
					lottery.ballNum1 = i;
					break;
				}
			}
			// The scan stops at the first mark, which is the only one when the sum was set by
			// tapping or by onAuto.
			if (lottery.ballNum1 < 0)
			{
				Toast.makeText(this, "必须选择和值", Toast.LENGTH_SHORT).show();
				Log.i("ballNum1", String.valueOf(lottery.ballNum1));
				// ballNum1 goes back to 0 so that a later tap or random pick clears ballH[0]
				// instead of indexing ballH with -1.
				lottery.ballNum1 = 0;
				return;
			}
			Lottery.Result.add(lottery);
		} else if (lottery.PlayType == 6)
		{
			if (lottery.count3 < 1 || lottery.count4 < 1 || lottery.count5 < 1)
			{
				Toast.makeText(this, "每位至少选择1个数字", Toast.LENGTH_SHORT).show();
				return;
			}
			Lottery.Result.add(lottery);
		} else if (lottery.PlayType == 7 || lottery.PlayType == 8)
		{
			if (lottery.count1 < 1
					|| lottery.count2 < 1
					|| lottery.count3 < 1
					|| lottery.count4 < 1
					|| lottery.count5 < 1)
			{
				Toast.makeText(this, "每位至少选择1个数字", Toast.LENGTH_SHORT).show();
				return;
			}
			Lottery.Result.add(lottery);
		}
		// This check covers every entry in Result. A refusal takes this screen's picks out of Result
		// again (the list empties it before opening the screen).
		int len=Lottery.Result.size();
		// Entries are checked after they have been added, so a single entry over the limit rejects
		// the whole submission.
		for(int i=0;i<len;i++)
		{
			if(Lottery.Result.get(i).Money>20000)
			{
				Toast.makeText(this, "金额不能超过20000", Toast.LENGTH_LONG).show();
				Lottery.Result.clear();
				return;
			}
		}
		Intent intent = new Intent();
		// The intent carries no data; the caller reads the bets from the static Lottery.Result.
		setResult(RESULT_OK, intent);
		finish();
	}
	/**
	 * Fills the grids for the current type with random picks and redraws only those grids. The sum
	 * is moved by hand, like a tap, because it is kept as a single index.
	 */
	private void onAuto()
	{
		if (lottery.PlayType == 1)
		{
			Util.RandomSet(ballD1, 1);
			Util.RandomSet(ballD2, 1);
			adapterD1.notifyDataSetChanged();
			adapterD2.notifyDataSetChanged();
		} else if (lottery.PlayType == 2)
		{
			Util.RandomSet(lottery.ball5, 1);
			adapter5.notifyDataSetChanged();
		}else if (lottery.PlayType == 3)
		{
			Util.RandomSet(lottery.ball4, 1);
			Util.RandomSet(lottery.ball5, 1);
			adapter4.notifyDataSetChanged();
			adapter5.notifyDataSetChanged();
		}else if (lottery.PlayType == 4)
		{
			// Passes 2, the same minimum that onOK enforces for a pair bet.
			Util.RandomSet(lottery.ball1, 2);
			adapter1.notifyDataSetChanged();
		}else if (lottery.PlayType == 5)
		{
			// The sum is single-choice and Update reads it from ballNum1, so the random pick moves
			// the mark the same way a tap does.
			ballH[lottery.ballNum1] = false;
			// Util.Random(19) has to return a value in 0..18, since the result indexes ballH
			// directly.
			lottery.ballNum1 = Util.Random(19);
			ballH[lottery.ballNum1] = true;
			adapterH.notifyDataSetChanged();
		}else if (lottery.PlayType == 6)
		{
			Util.RandomSet(lottery.ball3, 1);
			Util.RandomSet(lottery.ball4, 1);
			Util.RandomSet(lottery.ball5, 1);
			adapter3.notifyDataSetChanged();
			adapter4.notifyDataSetChanged();
			adapter5.notifyDataSetChanged();
		}else if (lottery.PlayType == 7 || lottery.PlayType == 8)
		{
			Util.RandomSet(lottery.ball1, 1);
			Util.RandomSet(lottery.ball2, 1);
			Util.RandomSet(lottery.ball3, 1);
			Util.RandomSet(lottery.ball4, 1);
			Util.RandomSet(lottery.ball5, 1);
			adapter1.notifyDataSetChanged();
			adapter2.notifyDataSetChanged();
			adapter3.notifyDataSetChanged();
			adapter4.notifyDataSetChanged();
			adapter5.notifyDataSetChanged();
		}
	}
}
