/*
 * Stand-in for the Google Maps fragment (not Google's code): it shows a plain view and hands out
 * one GoogleMap stand-in that keeps what it is given.
 */
package com.google.android.gms.maps;

import android.app.Fragment;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class MapFragment extends Fragment {
	private final GoogleMap map = new GoogleMap();

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View v = new View(getActivity());
		v.setBackgroundColor(Color.rgb(170, 200, 170));
		return v;
	}

	/**
	 * Always the same map here; Google's fragment can return null before its map is ready.
	 */
	public final GoogleMap getMap() {
		return map;
	}
}
