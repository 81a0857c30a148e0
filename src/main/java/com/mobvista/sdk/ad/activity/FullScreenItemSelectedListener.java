/*
 * Turns each gallery selection into a call to showAtPosition, which reports tracking only once per
 * position. No longer having a selection reports nothing.
 */
package com.mobvista.sdk.ad.activity;

import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;

final class FullScreenItemSelectedListener implements OnItemSelectedListener {

	final FullScreenAdActivity activity;

	FullScreenItemSelectedListener(FullScreenAdActivity adActivity) {
		activity = adActivity;
	}

	@Override
	public final void onItemSelected(AdapterView parent, View view, int position,
			long id) {
		activity.showAtPosition(position);
	}


	@Override
	public final void onNothingSelected(AdapterView parent) {
	}

}
