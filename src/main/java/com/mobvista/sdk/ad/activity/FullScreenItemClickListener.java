/*
 * Handles a tap on a gallery item by passing the tapped view to AdManager.onClick, then reporting
 * onAdClick to the shared listener if one is set.
 */
package com.mobvista.sdk.ad.activity;

import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

final class FullScreenItemClickListener implements OnItemClickListener {

	final FullScreenAdActivity activity;

	FullScreenItemClickListener(FullScreenAdActivity fullAct) {
		activity = fullAct;
	}

	@Override
	public final void onItemClick(AdapterView parent, View view, int position,
			long id) {
		activity.adLoader.onClick(view);
		if (FullScreenAdActivity.adListener != null)
			FullScreenAdActivity.adListener.onAdClick();
	}

}
