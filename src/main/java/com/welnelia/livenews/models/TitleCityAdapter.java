/*
 * Holds the given list itself rather than a copy, and builds a new TextView for every row,
 * ignoring convertView.
 */
package com.welnelia.livenews.models;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.welnelia.livenews.utility.Const;

import java.util.ArrayList;

/**
 * Shows saved cities by name, as the title-bar spinner (Const.SPINNER) or as list rows
 * (Const.LIST).
 */
public class TitleCityAdapter extends BaseAdapter {

	Context context;
	ArrayList<Model_City> cities;
	int mode;

	public TitleCityAdapter(Context context, ArrayList<Model_City> cities,
			int mode) {
		this.context = context;
		this.cities = cities;
		this.mode = mode;
	}

	@Override
	public int getCount() {
		return cities.size();
	}

	@Override
	public Object getItem(int pos) {
		return cities.get(pos);
	}

	@Override
	public long getItemId(int pos) {
		// The position doubles as the id, so ids shift when the list changes.
		return pos;
	}

	@Override
	public View getView(int pos, View convertView, ViewGroup parent) {
		TextView tv = new TextView(context);
		tv.setText(cities.get(pos).getCity());
		// setPadding takes pixels, so the gap looks smaller on denser screens.
		tv.setPadding(10, 10, 10, 10);
		// Any mode other than Const.SPINNER, not only Const.LIST, takes the plain black style; the
		// spinner style keeps one line and ends long names with an ellipsis.
		if (mode == Const.SPINNER) {
			tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
			tv.setTextColor(Color.rgb(31, 58, 92));
			tv.setSingleLine();
			tv.setEllipsize(TextUtils.TruncateAt.END);
		} else {
			tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
			tv.setTextColor(Color.BLACK);
		}
		return tv;
	}

}
