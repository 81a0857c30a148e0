/*
 * Click handler for the overlay image: it notifies the dialog's adListener and then its
 * clickListener, and each is skipped when null.
 */
package com.mobvista.sdk.ad.view;

import android.view.View;

final class OverLayClickListener implements View.OnClickListener {

	final OverLayAdDialog overLay;

	OverLayClickListener(OverLayAdDialog overLay) {
		this.overLay = overLay;
	}

	@Override
	public final void onClick(View v) {
		if (overLay.adListener != null) {
			overLay.adListener.onAdClick();
		}
		
		if (overLay.clickListener != null) {
			overLay.clickListener.onClick(v);
		}
	}

}
