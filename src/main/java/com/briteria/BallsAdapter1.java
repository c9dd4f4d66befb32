/*
 * Backs a grid of numbered balls with a boolean array shared with the caller and also handles taps
 * on that grid. getView labels each ball startwith+position, paints it from its flag and keeps the
 * view in balls. Later, setChecked, clearCheck, generateRandomBalls and setState change the flags
 * and then call flush, which repaints the kept views in place. flush reads every slot of balls, so
 * each position must have gone through getView first.
 */
package com.briteria;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.TextView;

public class BallsAdapter1 extends BaseAdapter implements OnItemClickListener
{

	/**
	 * Fixed at construction from the array length. Every loop here uses it, including after
	 * setState.
	 */
	private int ballCount = 0;
	private int style = RED_BALL;
	private int checked_drawable;
	private int normal_drawable;
	public static final int RED_BALL = 10;
	public static final int BLUE_BALL = 11;

	private Context c;
	private LayoutInflater inflater;
	private TextView[] balls;
	private boolean[] flags;
	private int startwith=0;

	public BallsAdapter1(Context con, boolean[] bool, int mstyle, int start)
	{
		c = con;
		ballCount = bool.length;
		balls = new TextView[ballCount];
		inflater = (LayoutInflater) c.getSystemService(android.content.Context.LAYOUT_INFLATER_SERVICE);
		// The caller's array is kept, not copied, so taps and flush work directly on the caller's
		// data.
		flags = bool;
		style = mstyle;
		startwith=start;
		normal_drawable = R.drawable.ball_w;

		if (style == RED_BALL)
		{
			checked_drawable = R.drawable.ball_r;
		}
		else if (style == BLUE_BALL)
		{
			checked_drawable = R.drawable.ball_b;
		}
	}

	public void setChecked(int position, boolean flag)
	{
		flags[position] = flag;
		flush();
	}

	public boolean isChecked(int position)
	{
		return flags[position];
	}

	/**
	 * Counts the true entries among the first ballCount flags. For flags {true,false,true} it
	 * returns 2.
	 */
	public int getCheckedCount()
	{
		int temp = 0;
		for (int i = 0; i < ballCount; i++)
		{
			if (flags[i])
			{
				temp++;
			}
		}
		return temp;
	}

	@Override
	public int getCount()
	{
		return flags.length;
	}

	@Override
	public Object getItem(int position)
	{
		return flags[position];
	}

	@Override
	public long getItemId(int position)
	{
		return position;
	}

	/**
	 * Shows one ball, numbered from startwith, and remembers its view.
	 */
	@Override
	public View getView(final int position, View v, ViewGroup parent)
	{
		Log.e("p", position + "  " + v + "  " + parent);
		if (v == null)
		{
			v = inflater.inflate(R.layout.ballbutton, null);
		}
		TextView Tview = (TextView) v;
		// For startwith 1, position 0 shows "1". The label has no zero padding.
		Tview.setText((startwith+position) + "");
		//flags includes the checked state of each ball.
		if (flags[position])
		{
			Tview.setBackgroundResource(checked_drawable);
		}
		else
		{
			Tview.setBackgroundResource(normal_drawable);
		}
		balls[position] = Tview;
		return v;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id)
	{
		// The background is chosen from the old flag just before the flag is flipped, so the
		// tapped view shows the new state without the grid being rebuilt.
		if (flags[position])
		{
			view.setBackgroundResource(normal_drawable);
		}
		else
		{
			view.setBackgroundResource(checked_drawable);
		}
		flags[position] = !flags[position];
		parent.invalidate();
	}

	public void generateRandomBalls(int count)
	{
		// Clears and repaints all flags before Util.RandomSet runs on the same array, then
		// repaints again from the result.
		clearCheck();
		Util.RandomSet(flags, count);
		flush();
	}

	public void clearCheck()
	{
		for (int i = 0; i < ballCount; i++)
		{
			flags[i] = false;
		}
		flush();
	}

	public void flush()
	{
		for (int i = 0; i < ballCount; i++)
		{
			if (flags[i])
			{
				balls[i].setBackgroundResource(checked_drawable);
			}
			else
			{
				balls[i].setBackgroundResource(normal_drawable);
			}
		}
	}

	public boolean[] getFlags()
	{
		// Returns the live array: writes to it change this adapter's state but show only after
		// flush or a refresh.
		return flags;
	}

	public void setState(boolean[] states)
	{
		// Adopts the new array by reference. ballCount keeps its original value, so flush still
		// walks that many entries.
		flags=states;
		flush();
	}
}
