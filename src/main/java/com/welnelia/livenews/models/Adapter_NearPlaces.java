/*
 * Shows each Model_City as a plain TextView, with the city on one line and its country text
 * indented on the next; getCount follows the size of the list passed in.
 */
package com.welnelia.livenews.models;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;

public class Adapter_NearPlaces extends BaseAdapter {

	Context context;
	ArrayList<Model_City> cities;

	public Adapter_NearPlaces(Context context, ArrayList<Model_City> cities) {
		this.context = context;
		this.cities = cities;
	}

	@Override
	public int getCount() {
		return cities.size();
	}

	@Override
	public Object getItem(int arg0) {
		return null;
	}

	@Override
	public long getItemId(int arg0) {
		return 0;
	}

	@Override
	public View getView(int pos, View arg1, ViewGroup arg2) {
		// A new view is built on every call, and the recycled view passed in is not reused.
		TextView tv = new TextView(context);
		Model_City item = cities.get(pos);
		tv.setText("  " + item.getCity() + "\n   " + item.getCountry());
		return tv;
	}

}
