/*
 * A fragment that shows one row per upcoming day of weather, built from JSON already cached in the
 * database rather than fetched here. onCreateView sets up the views and inflater, and shows a
 * banner ad. Each time the fragment becomes visible, refreshForcasting runs getWeatherData, which
 * loads and parses the stored JSON for Utils.currentUrl. Only when that succeeds does init rebuild
 * the row container. Each row shows the date, the high and low in the unit chosen in preferences,
 * and an icon loaded asynchronously.
 */
package com.welnelia.livenews;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.androidquery.AQuery;
import com.mobvista.sdk.ad.Manager.SDKManager;
import com.mobvista.sdk.ad.view.BannerAdImageLayout;
import com.welnelia.livenews.models.Data;
import com.welnelia.livenews.models.Weather;
import com.welnelia.livenews.parsers.Parser;
import com.welnelia.livenews.utility.Utils;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class Forcasting extends Fragment {

	public final static String EXTRA_MESSAGE = "EXTRA_MESSAGE";
	LinearLayout layContainer;
	ArrayList<Weather> lstWeather;
	LayoutInflater inflater;
	AQuery aq;
	private SDKManager sdkManager;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The AQuery instance is kept so createViewItem can load each row's icon from its URL
		// without blocking.
		aq = new AQuery(getActivity());
		// The inflater is kept because rows are inflated later, during refreshes, when no inflater
		// is passed in.
		this.inflater = inflater;
		View v = inflater.inflate(R.layout.forcasting, container, false);
		layContainer = (LinearLayout) v.findViewById(R.id.layContainer);
		BannerAdImageLayout bannerView = (BannerAdImageLayout) v
				.findViewById(R.id.banner_view);
		// Reuses the manager when the fragment instance survives and only its view is recreated.
		if (sdkManager == null) {
			sdkManager = new SDKManager(getActivity());
		}
		sdkManager.showBannerAd(bannerView);

		return v;
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		// The hint can arrive before onCreateView; then layContainer is still null and
		// refreshForcasting does nothing.
		if (isVisibleToUser) {
			refreshForcasting();
		}
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	public void refreshForcasting() {
		// The list is rebuilt only once the view exists and cached JSON parsed; otherwise the rows
		// already shown stay untouched.
		if (layContainer != null && getWeatherData()) {
			init();
		}
	}

	/**
	 * Returns true only when a cached entry exists for Utils.currentUrl and its JSON parses. A
	 * missing entry or a JSONException returns false, and refreshForcasting then leaves the rows
	 * as they are.
	 */
	public boolean getWeatherData() {
		boolean result = false;
		Data data = Global.getDBA().isUrlExist(Utils.currentUrl);
		if (data != null) {
			try {
				// Cleared first, so a failed parse leaves null rather than the previous day list.
				lstWeather = null;
				lstWeather = Parser.parserLocalWeather(new JSONObject(data.getJson()))
						.getLstFutureWeather();
				result = true;
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return result;
	}

	public void init() {
		// Clearing before adding makes each refresh replace the rows instead of appending a second
		// set.
		if (layContainer.getChildCount() > 0) {
			layContainer.removeAllViews();
		}
		for (Weather item : lstWeather) {
			layContainer.addView(createViewItem(item));
		}
	}

	private View createViewItem(Weather day) {
		TextView tvDay, tvTemp;
		LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		param.bottomMargin = 10;
		param.topMargin = 10;
		// It is inflated with no parent, so the margins are applied through explicit layout params
		// at the end.
		View v = inflater.inflate(R.layout.item_forcasting, null, false);
		tvDay = (TextView) v.findViewById(R.id.tvDay);
		tvTemp = (TextView) v.findViewById(R.id.tvTemp);
		ImageView imgIcon = (ImageView) v.findViewById(R.id.imgIcon);
		tvDay.setText(day.getDate());
		String temp_max, temp_min;
		if (Global.getPrefsInstance().isCelcius()) {
			temp_max = day.getTempMaxC();
			temp_min = day.getTempMinC();
		} else {
			temp_max = day.getTempMaxF();
			temp_min = day.getTempMinF();
		}
		// With a high of 30 and a low of 22, this reads "30" + symbol + " /22" + symbol.
		tvTemp.setText(temp_max + Utils.getTempSymbol() + " /" + temp_min
				+ Utils.getTempSymbol());
		aq.id(imgIcon).image(day.getWeatherIconUrl());
		v.setLayoutParams(param);
		// An alpha of 50 out of 255 leaves the row background mostly transparent.
		v.getBackground().setAlpha(50);
		return v;
	}

}
