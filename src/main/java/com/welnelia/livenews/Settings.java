/*
 * Shows a settings screen where each toggle flips a stored preference and redraws its image and
 * label together: temperature unit, daily notification and speed unit. A dialog picks which saved
 * city the daily notification uses. onCreate binds the views, loads the city list from the
 * database and then paints the current preference values. setValues depends on that order because
 * it reads both the views and the list. Turning notifications on or off also schedules or cancels
 * the reminder alarm, and leaving by the back arrow or the back key starts Root and finishes this
 * screen.
 */
package com.welnelia.livenews;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.mobvista.sdk.ad.Manager.SDKManager;
import com.mobvista.sdk.ad.view.BannerAdImageLayout;
import com.welnelia.livenews.models.Model_City;
import com.welnelia.livenews.models.TitleCityAdapter;
import com.welnelia.livenews.shedule.ReminderManager;
import com.welnelia.livenews.utility.BaseActivity;
import com.welnelia.livenews.utility.Preferences;

import java.util.ArrayList;

public class Settings extends BaseActivity implements View.OnClickListener {
	ImageView imgTemp, imgNotification, imgBack, imgMeasurement;
	TextView tvNotif,tvTemp,tvMeasurement,tvNotifLocation;
	Preferences prefs;
	ArrayList<Model_City> lstCity;
	TitleCityAdapter adapter;
	String[] cityArray;
	ListView lv;
	Dialog d;
	
	  /**
	   * Created on first use in onCreate and used only to fill the banner view with an ad.
	   */
	  private SDKManager sdkManager;
	  
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.settings);
		initView();
		prefs = Global.getPrefsInstance();
		// Must run before setValues, which indexes lstCity through getSelectedCityForNotification.
		setCityAdapter();
		setValues();
		BannerAdImageLayout bannerView = (BannerAdImageLayout) findViewById(R.id.banner_view);
		 if(sdkManager == null){
			 sdkManager = new SDKManager(this);
  		}
		sdkManager.showBannerAd(bannerView);	
	}
	
	@Override
	protected void onStart() {
		// The analytics session opens before the platform start and is closed by endFlurry after
		// the platform stop in onStop, so the calls pair once per visible period.
		Global.startFlurry();
		super.onStart();
	}

	@Override
	protected void onStop() {
		super.onStop();
		Global.endFlurry();
	}
	
	private void setValues() {
		// Shows the city whose latlong matches the stored notification location, or the first city
		// when none matches.
		tvNotifLocation.setText("Notification Location\n"+lstCity.get(getSelectedCityForNotification()).getCity());
		if (!prefs.isCelcius()) {
			imgTemp.setBackgroundResource(toggleOff());
			tvTemp.setText("Temprature Unit\n Fahrenheit");
		} else {
			imgTemp.setBackgroundResource(toggleOn());
			tvTemp.setText("Temprature Unit\n Celcius");		}
		if (!prefs.isNotification()) {
			imgNotification.setBackgroundResource(toggleOff());
			tvNotif.setText("Daily Notification\nOff");
			// A disabled label no longer fires its click listener, so the city dialog can only
			// open while notifications are on.
			tvNotifLocation.setEnabled(false);

		} else {
			imgNotification.setBackgroundResource(toggleOn());
			tvNotif.setText("Daily Notification\nOn");
			tvNotifLocation.setEnabled(true);

		}
		// Any stored value other than kmph (case ignored) is treated as imperial and rewritten as
		// "Mph", and kmph is rewritten as "Kmph". Opening the screen therefore leaves the
		// preference in one of these two spellings.
		if (!prefs.getMeasurement().equalsIgnoreCase("kmph")) {
			imgMeasurement.setBackgroundResource(toggleOff());
			prefs.setMeasurement("Mph");
			tvMeasurement.setText("Measurement\n Imperial");
		} else {
			imgMeasurement.setBackgroundResource(toggleOn());
			prefs.setMeasurement("Kmph");
			tvMeasurement.setText("Measurement\n Metric");
		}
	}

	private int toggleOn() {
		return R.drawable.toggle_on;
	}

	private int toggleOff() {
		return R.drawable.toggle_off;
	}

	public void initView() {
		imgTemp = (ImageView) findViewById(R.id.imgTemp);
		imgNotification = (ImageView) findViewById(R.id.imgNotification);
		imgBack = (ImageView) findViewById(R.id.imgback);
		imgMeasurement = (ImageView) findViewById(R.id.imgMeasurement);
		tvNotif = (TextView) findViewById(R.id.tvNotification);
		tvTemp = (TextView) findViewById(R.id.tvTemp);
		tvMeasurement = (TextView) findViewById(R.id.tvMeasurement);
		tvNotifLocation = (TextView) findViewById(R.id.tvNotifLocation);
		imgTemp.setOnClickListener(this);
		imgMeasurement.setOnClickListener(this);
		imgNotification.setOnClickListener(this);
		imgBack.setOnClickListener(this);
		tvNotifLocation.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Dispatches by identity against the stored views; only the five views registered in
		// initView send clicks here.
		if (v == imgTemp) {
			Global.flurryMsg("change temp symbol");
			changeTemp();
		} else if(v == imgNotification) {
			Global.flurryMsg("change notigication schedule");
			changeNotification();
		} else if (v == imgBack) {
			startActivity(new Intent(Settings.this, Root.class));
			finish();
		} else if (v == imgMeasurement) {
			Global.flurryMsg("change measurement is kmph or mph");
			changeMeasurement();
		} else if(v==tvNotifLocation) {
			cityDialog();
		}
	}

	public void changeTemp() {
		// Flips the stored flag and repaints with the same image and text that setValues uses for
		// that state.
		if (prefs.isCelcius()) {
			imgTemp.setBackgroundResource(toggleOff());
			prefs.setCelcius(false);
			tvTemp.setText("Temprature Unit\n Fahrenheit");
		} else {
			imgTemp.setBackgroundResource(toggleOn());
			prefs.setCelcius(true);
			tvTemp.setText("Temprature Unit\n Celcius");
		}
	}

	private void changeNotification() {
		if (prefs.isNotification()) {
			imgNotification.setBackgroundResource(toggleOff());
			// The preference is written before the alarm is cancelled or scheduled, and the
			// location label is enabled or disabled to match.
			prefs.setNotification(false);
			tvNotif.setText("Daily Notification\nOff");
			cancelNotification();
			tvNotifLocation.setEnabled(false);
		} else {
			imgNotification.setBackgroundResource(toggleOn());
			prefs.setNotification(true);
			tvNotif.setText("Daily Notification\nOn");
			startNotification();
			tvNotifLocation.setEnabled(true);
		}
	}

	public void changeMeasurement() {
		// Toggles between the two spellings that setValues leaves behind, for example "Kmph"
		// becomes "Mph" and anything else becomes "Kmph".
		if (prefs.getMeasurement().equalsIgnoreCase("kmph")) {
			imgMeasurement.setBackgroundResource(toggleOff());
			prefs.setMeasurement("Mph");
			tvMeasurement.setText("Measurement\n Imperial");
		} else {
			imgMeasurement.setBackgroundResource(toggleOn());
			prefs.setMeasurement("Kmph");
			tvMeasurement.setText("Measurement\n Metric");
		}
	}

	private void startNotification() {
		// A new ReminderManager is built for each call and bound to this activity.
		new ReminderManager(this).setAlarm();
	}

	private void cancelNotification() {
		new ReminderManager(this).cancelNotification();
	}

	@Override
	public void onBackPressed() {
		startActivity(new Intent(Settings.this, Root.class));
		finish();
	}
	
	private boolean setCityAdapter() {
		// Reloads the list on each call and rebuilds cityArray with names in the same order, so
		// dialog index i maps to lstCity.get(i). It returns false for a null or empty list, which
		// keeps the dialog from opening.
		lstCity = Global.getDBA().getAllCity();
		if (lstCity != null && lstCity.size() != 0) {
			cityArray = new String[lstCity.size()];
			for (int i = 0; i < lstCity.size(); i++) {
				cityArray[i] = lstCity.get(i).getCity();
			}
			return true;
		}
		return false;
	}
	
	
	private void cityDialog() {
		if(setCityAdapter()) {
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			// The checked row is the current notification city, and tapping a row commits at once
			// because the dialog has no confirm button.
			builder.setTitle("Cities:").setSingleChoiceItems(cityArray,getSelectedCityForNotification(), new DialogInterface.OnClickListener() {
				@Override
                public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
					// Stores the city's latlong rather than its name; the name appears only on the
					// label.
					prefs.setNotifLocation(lstCity.get(which).getLatlong());
					tvNotifLocation.setText("Notification Location\n"+lstCity.get(which).getCity());
                }
            }).setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
				}
			});
			builder.create().show();
		}
	}

	private int getSelectedCityForNotification() {
		// Searches linearly, comparing each city's latlong with the stored location and ignoring
		// case. A match on the third city returns 2, and no match returns 0, so the first city
		// shows as selected.
		for(int i=0;i<lstCity.size();i++) {
			if(lstCity.get(i).getLatlong().equalsIgnoreCase(prefs.getNotifLocation())) {
				return i;
			}
		}
		return 0;
	}
}
