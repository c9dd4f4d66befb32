/*
 * Lets the user build 时时乐 bets as three rows of digits 0–9 and turns the picks into Lottery04
 * entries appended to Lottery.Result. onCreate reads an existing bet from Lottery.Current or
 * starts a new one, marks its digits in the three boolean rows, wires each row to a grid and click
 * listener, and starts the issue countdown. The type buttons set lottery.PlayType, clear the rows
 * that type does not keep, and call changeType to show the matching labels and grids, while onAuto
 * fills rows at random. onOK counts the picks per row, validates them for the current PlayType
 * against Lottery.FreeSize, expands them into one entry per combination through MakeLottery, and
 * finishes with RESULT_OK.
 */
package com.briteria;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.briteria.Lottery.Lottery;
import com.briteria.Lottery.Lottery04;
import com.briteria.Lottery.LotteryFactory;

/** 时时乐 **/
public class C04_Lottery extends Activity implements View.OnClickListener
{
	/**
	 * Selection flags for the three rows, indexed by digit 0–9, where true means picked. The same
	 * arrays are handed to the adapters, so every change is followed by notifyDataSetChanged.
	 */
	private boolean[] ball1 = new boolean[10],ball2 = new boolean[10],ball3 = new boolean[10];
	private TextView text1,text2,text3,text4,text5,text6,issueTitle;
	private GridView grid1,grid2,grid3;
	private Button auto;
	private Lottery04 lottery;
	private BallsAdapter adapter1,adapter2,adapter3;
	/**
	 * count sets how many digits onAuto picks in type 3 (range 3–5 there); time holds the
	 * multiplier copied into each entry's Scale, range 1–50.
	 */
	private TextChanger count,time;
	private Countdown countdown=new Countdown();
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.c04_lottery);
		ImageView imageView = (ImageView) findViewById(R.id.titleimage);
		//标题
		TextView title = (TextView) findViewById(R.id.title);
		title.setText("  时时乐");
		//期数
		issueTitle=(TextView)findViewById(R.id.titlee);
		//按钮
		findViewById(R.id.type1).setOnClickListener(this);
		findViewById(R.id.type2).setOnClickListener(this);
		findViewById(R.id.type3).setOnClickListener(this);
		findViewById(R.id.type4).setOnClickListener(this);
		findViewById(R.id.type5).setOnClickListener(this);
		findViewById(R.id.type6).setOnClickListener(this);
		findViewById(R.id.type7).setOnClickListener(this);
		findViewById(R.id.add).setOnClickListener(this);
		findViewById(R.id.back).setOnClickListener(this);
		auto = (Button) findViewById(R.id.auto);
		auto.setOnClickListener(this);
		count = (TextChanger) findViewById(R.id.count);
		text1 = (TextView) findViewById(R.id.text_1);
		text2 = (TextView) findViewById(R.id.text_2);
		text3 = (TextView) findViewById(R.id.text_3);
		text4 = (TextView) findViewById(R.id.text_4);
		text5 = (TextView) findViewById(R.id.text_5);
		text6 = (TextView) findViewById(R.id.text_6);
		grid1 = (GridView) findViewById(R.id.grid_1);
		grid2 = (GridView) findViewById(R.id.grid_2);
		grid3 = (GridView) findViewById(R.id.grid_3);
		//读取投注
		lottery = (Lottery04) Lottery.Current;
		if (lottery == null)
		{
			lottery = new Lottery04();
			lottery.TypeId = 4;
			lottery.PlayType = 1;
		}
		else
		{
			if (lottery.ball1 != -1) ball1[lottery.ball1] = true;
			if (lottery.ball2 != -1) ball2[lottery.ball2] = true;
			if (lottery.ball3 != -1) ball3[lottery.ball3] = true;
		}
		// Types 2 and 3 are not restored: the bet opens as type 1, with its stored digits still
		// marked in their rows.
		if (lottery.PlayType == 2 || lottery.PlayType == 3) lottery.PlayType = 1;
		adapter1 = new BallsAdapter(this, ball1, 0, 0, 1);
		adapter2 = new BallsAdapter(this, ball2, 0, 0, 1);
		adapter3 = new BallsAdapter(this, ball3, 0, 0, 1);
		grid1.setAdapter(adapter1);
		grid1.setOnItemClickListener(ballClick1);
		grid2.setAdapter(adapter2);
		grid2.setOnItemClickListener(ballClick2);
		grid3.setAdapter(adapter3);
		grid3.setOnItemClickListener(ballClick3);
		time = (TextChanger) findViewById(R.id.time);
		time.setRange(1, 50);
		time.setValue(lottery.Scale);
		// Must run after the adapters are created, since changeType refreshes all three.
		changeType();
		//倒计时
		countdown.Start(issueTitle,  LotteryFactory.GetLotteryID(4), getString(LotteryFactory.GetName(4)));
	}

	@Override
	protected void onDestroy()
	{
		countdown.Stop();
		super.onDestroy();
	}

	@Override
	public void onClick(View v)
	{
		//确定
		if (v.getId() == R.id.add)
		{
			// Bets are refused when the issue title is empty or contains the no-issue message; the
			// activity then closes without setting a result.
			if(issueTitle.getText().toString().contains("无法获取期次信息")||issueTitle.getText().toString().equals(""))
			{
				Toast.makeText(this,"无法获取期次信息，不能进行投注，请返回！",Toast.LENGTH_SHORT).show();
				finish();
			}
			else
			{
			onOK();
			}
		}
		
		//返回
		else if (v.getId() == R.id.back)
		{
			finish();
		}
		//机选
		else if (v.getId() == R.id.auto) onAuto();
		
		else if (v.getId() == R.id.type1)
		{
			// Each type button clears only the rows its layout does not reuse, e.g. type 2 keeps
			// row 3 as it is while type 1 clears all three. Picks left in hidden rows are ignored
			// by onOK, which reads only the counts the chosen type needs.
			lottery.PlayType = 1;
			Util.Clear(ball1);
			Util.Clear(ball2);
			Util.Clear(ball3);
			changeType();
		}
		
		//重号
		else if (v.getId() == R.id.type2)
		{
			lottery.PlayType = 2;
			Util.Clear(ball1);
			Util.Clear(ball2);
			changeType();
		}
		
		else if (v.getId() == R.id.type3)
		{
			lottery.PlayType = 3;
			Util.Clear(ball1);
			changeType();
		}
		
		else if (v.getId() == R.id.type4)
		{
			lottery.PlayType = 4;
			Util.Clear(ball1);
			changeType();
		}
		
		else if (v.getId() == R.id.type5)
		{
			lottery.PlayType = 5;
			Util.Clear(ball1);
			Util.Clear(ball2);
			changeType();
		}
		
		else if (v.getId() == R.id.type6)
		{
			lottery.PlayType = 6;
			Util.Clear(ball3);
			changeType();
		}
		
		else if (v.getId() == R.id.type7)
		{
			lottery.PlayType = 7;
			Util.Clear(ball2);
			Util.Clear(ball3);
			changeType();
		}
		
	}

	/** 改变投注类型 **/
	private void changeType()
	{
		// Shows the labels and grids the current PlayType uses: type 1 all three rows, 2 rows 1–2
		// with their own labels, 3 row 1 plus the count picker limited to 3–5, 4 row 1, 5 rows
		// 1–2, 6 row 3, 7 rows 2–3.
		switch (lottery.PlayType)
		{
		case 1:
			text1.setVisibility(View.VISIBLE);
			text2.setVisibility(View.VISIBLE);
			text3.setVisibility(View.VISIBLE);
			text4.setVisibility(View.GONE);
			text5.setVisibility(View.GONE);
			text6.setVisibility(View.GONE);
			grid1.setVisibility(View.VISIBLE);
			grid2.setVisibility(View.VISIBLE);
			grid3.setVisibility(View.VISIBLE);
			count.setVisibility(View.GONE);
			break;
		case 2:
			text1.setVisibility(View.GONE);
			text2.setVisibility(View.GONE);
			text3.setVisibility(View.GONE);
			text4.setVisibility(View.VISIBLE);
			text5.setVisibility(View.VISIBLE);
			text6.setVisibility(View.GONE);
			grid1.setVisibility(View.VISIBLE);
			grid2.setVisibility(View.VISIBLE);
			grid3.setVisibility(View.GONE);
			count.setVisibility(View.GONE);
			break;
		case 3:
			text1.setVisibility(View.GONE);
			text2.setVisibility(View.GONE);
			text3.setVisibility(View.GONE);
			text4.setVisibility(View.GONE);
			text5.setVisibility(View.GONE);
			text6.setVisibility(View.VISIBLE);
			grid1.setVisibility(View.VISIBLE);
			grid2.setVisibility(View.GONE);
			grid3.setVisibility(View.GONE);
			count.setVisibility(View.VISIBLE);
			count.setRange(3, 5);
			break;
		case 4:
			text1.setVisibility(View.VISIBLE);
			text2.setVisibility(View.GONE);
			text3.setVisibility(View.GONE);
			text4.setVisibility(View.GONE);
			text5.setVisibility(View.GONE);
			text6.setVisibility(View.GONE);
			grid1.setVisibility(View.VISIBLE);
			grid2.setVisibility(View.GONE);
			grid3.setVisibility(View.GONE);
			count.setVisibility(View.GONE);
			break;
		case 5:
			text1.setVisibility(View.VISIBLE);
			text2.setVisibility(View.VISIBLE);
			text3.setVisibility(View.GONE);
			text4.setVisibility(View.GONE);
			text5.setVisibility(View.GONE);
			text6.setVisibility(View.GONE);
			grid1.setVisibility(View.VISIBLE);
			grid2.setVisibility(View.VISIBLE);
			grid3.setVisibility(View.GONE);
			count.setVisibility(View.GONE);
			break;
		case 6:
			text1.setVisibility(View.GONE);
			text2.setVisibility(View.GONE);
			text3.setVisibility(View.VISIBLE);
			text4.setVisibility(View.GONE);
			text5.setVisibility(View.GONE);
			text6.setVisibility(View.GONE);
			grid1.setVisibility(View.GONE);
			grid2.setVisibility(View.GONE);
			grid3.setVisibility(View.VISIBLE);
			count.setVisibility(View.GONE);
			break;
		case 7:
			text1.setVisibility(View.GONE);
			text2.setVisibility(View.VISIBLE);
			text3.setVisibility(View.VISIBLE);
			text4.setVisibility(View.GONE);
			text5.setVisibility(View.GONE);
			text6.setVisibility(View.GONE);
			grid1.setVisibility(View.GONE);
			grid2.setVisibility(View.VISIBLE);
			grid3.setVisibility(View.VISIBLE);
			count.setVisibility(View.GONE);
			break;
		}
		// All grids are refreshed because the caller may have cleared any of the arrays.
		adapter1.notifyDataSetChanged();
		adapter2.notifyDataSetChanged();
		adapter3.notifyDataSetChanged();
	}
	
	/** 机选 **/
	private void onAuto()
	{
		// Every type except 3 gets one random digit in each of the three rows, including rows
		// hidden for that type; onOK only reads the rows the type uses.
		switch (lottery.PlayType)
		{
		case 1: case 2: case 4: case 5: case 6: case 7:
			Util.RandomSet(ball1, 1);
			Util.RandomSet(ball2, 1);
			Util.RandomSet(ball3, 1);
			break;
		case 3:
			// Type 3 draws count.getValue() digits into row 1 only.
			Util.RandomSet(ball1, count.getValue());
			break;
		}
		adapter1.notifyDataSetChanged();
		adapter2.notifyDataSetChanged();
		adapter3.notifyDataSetChanged();
	}
	
	/** 生成投注 **/
	private void onOK()
	{
		int count1 = 0,count2 = 0,count3 = 0,i,j,k;
		// Counts picks per row; these drive both the minimum-pick checks and the number of
		// entries, which each type limits to Lottery.FreeSize.
		for (i=0;i<10;i++)
		{
			if (ball1[i]) count1++;
			if (ball2[i]) count2++;
			if (ball3[i]) count3++;
		}
		switch (lottery.PlayType)
		{
		case 1:
			if (count1 < 1 || count2 < 1 || count3 < 1)
			{
				Toast.makeText(this, "每一位至少选择1个数字", Toast.LENGTH_SHORT).show();
				return;
			}
			if (count1 * count2 * count3 > Lottery.FreeSize)
			{
				Toast.makeText(this, "一次最多选择20注彩票", Toast.LENGTH_SHORT).show();
				return;
			}
			// Cartesian product of the three rows: e.g. row 1 {1,2}, row 2 {3}, row 3 {4,5} passes
			// the limit check with 2×1×2 = 4 and yields 134, 135, 234 and 235.
			for (i=0;i<10;i++) for (j=0;j<10;j++) for (k=0;k<10;k++) if (ball1[i] && ball2[j] && ball3[k])
			{
				Lottery.Result.add(MakeLottery(i,j,k));
			}
			break;
			
		case 2: //重号
			if (count1 < 1 || count2 < 1)
			{
				Toast.makeText(this, "重号和单号都至少选择1个数字", Toast.LENGTH_SHORT).show();
				return;
			}
			if (count1 * count2 > Lottery.FreeSize)
			{
				Toast.makeText(this, "一次最多选择20注彩票", Toast.LENGTH_SHORT).show();
				return;
			}
			// Row 1 holds the repeated digit and row 2 the single one; equal pairs are skipped, so
			// fewer than count1*count2 entries can result. E.g. row 1 {3}, row 2 {3,5} gives only
			// 3-3-5, while row 1 {3}, row 2 {3} gives nothing and triggers the message below.
			for (i=0;i<10;i++) for (j=0;j<10;j++) if (i != j && ball1[i] && ball2[j])
			{
				Lottery.Result.add(MakeLottery(i,i,j));
			}
			if (Lottery.Result.isEmpty())
			{
				Toast.makeText(this, "重号和单号不能完全相同", Toast.LENGTH_SHORT).show();
				return;
			}
			break;
			
		case 3:
			if (count1 < 3)
			{
				Toast.makeText(this, "至少选择3个数字", Toast.LENGTH_SHORT).show();
				return;
			}
			// Limit check for type 3. For example, 6 picked digits give C(6,3) = 20.
			if (Util.Combination(count1, 3) > Lottery.FreeSize)
			{
				Toast.makeText(this, "一次最多选择20注彩票", Toast.LENGTH_SHORT).show();
				return;
			}
			// Strictly increasing i<j<k yields each set of three picked digits exactly once, in
			// ascending order.
			for (i=0;i<10;i++) for (j=i+1;j<10;j++) for (k=j+1;k<10;k++) if (ball1[i] && ball1[j] && ball1[k])
			{
				Lottery.Result.add(MakeLottery(i, j, k));
			}
			break;
			
		case 4:
			if (count1 < 1)
			{
				Toast.makeText(this, "至少选择1个数字", Toast.LENGTH_SHORT).show();
				return;
			}
			if (count1 > Lottery.FreeSize)
			{
				Toast.makeText(this, "每一位至少选择1个数字", Toast.LENGTH_SHORT).show();
				return;
			}
			for (i=0;i<10;i++) if (ball1[i])
			{
				// -1 fills the positions type 4 does not use, the same marker onCreate skips when
				// restoring a bet.
				Lottery.Result.add(MakeLottery(i, -1, -1));
			}
			break;
			
		case 5:
			if (count1 < 1 || count2 < 1)
			{
				Toast.makeText(this, "每一位至少选择1个数字", Toast.LENGTH_SHORT).show();
				return;
			}
			if (count1 * count2 > Lottery.FreeSize)
			{
				Toast.makeText(this, "一次最多选择20注彩票", Toast.LENGTH_SHORT).show();
				return;
			}
			for (i=0;i<10;i++) for (j=0;j<10;j++) if (ball1[i] && ball2[j])
			{
				Lottery.Result.add(MakeLottery(i, j, -1));
			}
			break;
			
		case 6:
			if (count3 < 1)
			{
				Toast.makeText(this, "至少选择1个数字", Toast.LENGTH_SHORT).show();
				return;
			}
			if (count3 > Lottery.FreeSize)
			{
				Toast.makeText(this, "一次最多选择20注彩票", Toast.LENGTH_SHORT).show();
				return;
			}
			for (i=0;i<10;i++) if (ball3[i])
			{
				// Type 6 uses only the third position, so the first two carry -1.
				Lottery.Result.add(MakeLottery(-1, -1, i));
			}
			break;
			
		case 7:
			if (count2 < 1 || count3 < 1)
			{
				Toast.makeText(this, "每一位至少选择1个数字", Toast.LENGTH_SHORT).show();
				return;
			}
			if (count2 * count3 > Lottery.FreeSize)
			{
				Toast.makeText(this, "一次最多选择20注彩票", Toast.LENGTH_SHORT).show();
				return;
			}
			for (i=0;i<10;i++) for (j=0;j<10;j++) if (ball2[i] && ball3[j])
			{
				Lottery.Result.add(MakeLottery(-1, i, j));
			}
			break;
		}
		// Entries were already appended to the shared Lottery.Result; the empty Intent only
		// signals success to the caller.
		Intent inte = new Intent();
		setResult(RESULT_OK, inte);
		finish();
	}
	
	/**
	 * Builds one entry from the given digits plus the current PlayType and multiplier, then calls
	 * Update on it. The parameters shadow the row fields, so ball1–ball3 here are digits, not the
	 * arrays.
	 */
	private Lottery04 MakeLottery(int ball1,int ball2,int ball3)
	{
		Lottery04 res = new Lottery04();
		res.TypeId = 4;
		res.ball1 = ball1;
		res.ball2 = ball2;
		res.ball3 = ball3;
		res.PlayType = lottery.PlayType;
		res.Scale = time.getValue();
		res.Update();
		return res;
	}

	/**
	 * Each tap toggles one digit, so a row may hold several picks; onOK turns multiple picks into
	 * multiple entries.
	 */
	private AdapterView.OnItemClickListener ballClick1 = new AdapterView.OnItemClickListener()
	{
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id)
		{
			ball1[position] = !ball1[position];
			adapter1.notifyDataSetChanged();
		}
	};
	private AdapterView.OnItemClickListener ballClick2 = new AdapterView.OnItemClickListener()
	{
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id)
		{
			ball2[position] = !ball2[position];
			adapter2.notifyDataSetChanged();
		}
	};
	private AdapterView.OnItemClickListener ballClick3 = new AdapterView.OnItemClickListener()
	{
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id)
		{
			ball3[position] = !ball3[position];
			adapter3.notifyDataSetChanged();
		}
	};
}
