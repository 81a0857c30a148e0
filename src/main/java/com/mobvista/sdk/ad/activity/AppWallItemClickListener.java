/*
 * Handles a tap on an app-wall row: it reports onAdClick to the shared listener, then asks
 * AdManager to download or launch that row's entity. If AdManager returns true, the row's button
 * shows "loading" and the row stops taking clicks, so the same ad is not started twice.
 */
package com.mobvista.sdk.ad.activity;

import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

import com.framework.util.ResourceHelper;
import com.mobvista.sdk.ad.entity.ExtendedAdEntity;
import com.mobvista.sdk.ad.view.MagicButton;

final class AppWallItemClickListener implements OnItemClickListener {

	final AppWallActivity activity;

	AppWallItemClickListener(AppWallActivity appWallActivity) {
		activity = appWallActivity;
	}


	@Override
	public final void onItemClick(AdapterView parent, View view, int position,
			long id) {
		if (AppWallActivity.adListener != null)
			AppWallActivity.adListener.onAdClick();
		ExtendedAdEntity entity = activity.adapter.getEntity(position);
		// The row's button is looked up by id inside the tapped view, so every row layout must
		// contain an "app_btn" view.
		MagicButton button = (MagicButton) view.findViewById(ResourceHelper
				.getViewId(view.getContext(), "app_btn"));
		if (activity.adLoader.downloadOrLaunch(entity, null, button)) {
			button.setText("loading");
			view.setClickable(false);
		}
	}


}
