/*
 * A compound number stepper: the text in the middle shows an integer, and the left and right
 * buttons move it down or up by one within [min, max]. Both constructors inflate the same layout
 * and start at min. setRange, setText and setValue change the bounds or the value, and getValue or
 * getText read it back.
 */
package com.briteria;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

public class TextChanger extends LinearLayout implements View.OnClickListener {

	private LinearLayout layout;
	private LayoutInflater inflater;
	private Button left;
	private Button right;
	private TextView center;
	/**
	 * Default range is 1 to 10 until setRange is called.
	 */
	private int max = 10;
	private int min = 1;
	private int current_num = min;

	public TextChanger(Context c) {
		super(c);
		inflater = (LayoutInflater) c
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		layout = (LinearLayout) inflater.inflate(R.layout.textchenger, null);
		addView(layout);
		left = (Button) layout.findViewById(R.id.left);
		left.setOnClickListener(this);
		right = (Button) layout.findViewById(R.id.right);
		right.setOnClickListener(this);
		center = (TextView) layout.findViewById(R.id.center);
		center.setText(min + "");
		current_num = min;
	}

	public TextChanger(Context c, AttributeSet attr) {
		super(c, attr);
		inflater = (LayoutInflater) c
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		layout = (LinearLayout) inflater.inflate(R.layout.textchenger, null);
		addView(layout);
		left = (Button) layout.findViewById(R.id.left);
		left.setOnClickListener(this);
		right = (Button) layout.findViewById(R.id.right);
		right.setOnClickListener(this);
		center = (TextView) layout.findViewById(R.id.center);
		center.setText(min + "");
		current_num = min;
	}

	/**
	 * Moves the value back to the new minimum; setRange(3, 7) shows 3.
	 */
	public void setRange(int mi, int ma) {
		max = ma;
		min = mi;
		current_num = min;
		center.setText(current_num + "");
	}

	@Override
	public void onClick(View v) {
		// Steps stop at the bounds: at the maximum the right button does nothing.
		if (v.getId() == R.id.left) {
			if (current_num > min) {
				current_num--;
				center.setText(current_num + "");
			}
		} else if (v.getId() == R.id.right) {
			if (current_num < max) {
				current_num++;
				center.setText(current_num + "");
			}
		}
	}

	public CharSequence getText() {
		return center.getText();
	}

	/**
	 * An out-of-range number keeps the old value but still redraws it; with a range of 1 to 10,
	 * setText("12") leaves a 5 showing 5, and a non-numeric string throws from parseInt.
	 */
	public void setText(String s) {
		int temp = Integer.parseInt(s);
		if (temp >= min && temp <= max)
			current_num = temp;
		center.setText(current_num + "");
	}

	public void setValue(int v) {
		// Same bounds rule as setText, applied to an int.
		if (v >= min && v <= max)
			current_num = v;
		refresh();
	}

	private void refresh() {
		center.setText(String.valueOf(current_num));
	}

	public int getValue() {
		return current_num;
	}
}
