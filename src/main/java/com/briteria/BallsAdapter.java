/*
 * Shows one ball view per entry of a boolean array, labelled with a number or a given string, with
 * a background picked from that entry's flag. The two constructors differ only in how the labels
 * are built. An optional lock array, set later through SetLock, overrides the flag for the entries
 * it marks.
 */
package com.briteria;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

//BallsAdapter 是一个Adapter,以boolean数组为对象。
public class BallsAdapter extends BaseAdapter {
	private LayoutInflater mInflater;

	private boolean[] mData;
	private int mColor;
	private boolean[] mLock;
	private String[] mText;
	private static final int sWhite = R.drawable.ball_w;
	private static final int sBlank = R.drawable.ball_g;

	public BallsAdapter(Context context, boolean[] data, int color, int start,
			int len) {
		mInflater = LayoutInflater.from(context);
		mData = data;
		// A color of 0 selects the ball_r drawable; any other value selects ball_b.
		mColor = (color == 0 ? R.drawable.ball_r : R.drawable.ball_b);
		mLock = null;

		// Builds a zero-padded format from len: for len 2 and start 1 the labels are "01", "02"
		// and so on, one for each data entry.
		String tmp = "%0" + len + "d";
		mText = new String[data.length];
		for (int i = 0; i < data.length; i++)
			mText[i] = String.format(tmp, (start + i));
	}

	public BallsAdapter(Context context, boolean[] data, int color, String[] s) {
		mInflater = LayoutInflater.from(context);
		mData = data;
		mColor = (color == 0 ? R.drawable.ball_r : R.drawable.ball_b);
		mLock = null;

		// The given array is used as the labels, and getView reads it by position, so it needs at
		// least as many entries as data.
		mText = s;
	}

	public void SetLock(boolean[] lock) {
		mLock = lock;
	}

	@Override
	public int getCount() {
		return mData.length;
	}

	@Override
	public Object getItem(int position) {
		return mData[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.ballbutton, null);
		}

		TextView textView = (TextView) convertView;
		textView.setText(mText[position]);

		// A locked entry always gets sBlank, whatever its flag. With no lock array a selected
		// entry gets mColor and any other entry gets sWhite.
		if (mLock != null && mLock[position])
			textView.setBackgroundResource(sBlank);
		else
			textView.setBackgroundResource(mData[position] ? mColor : sWhite);

		return convertView;
	}

}
