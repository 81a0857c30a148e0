/*
 * The main activity hosts a three-page ViewPager of Home, Forcasting and MapView, plus a spinner
 * of saved cities. Choosing a city saves its latlong as the last city, sets Utils.currentCity, and
 * refreshes all three pages. With no saved cities, it opens FindCity and finishes instead. A popup
 * menu leads to settings, city search, or a manual refresh. rootMain is static so that setBG can
 * change the background from the fragments, which requires onCreate to have run first.
 */
package com.welnelia.livenews;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.RelativeLayout;
import android.widget.Spinner;

import com.mobvista.sdk.ad.Manager.SDKManager;
import com.welnelia.livenews.models.Model_City;
import com.welnelia.livenews.models.TitleCityAdapter;
import com.welnelia.livenews.utility.Const;
import com.welnelia.livenews.utility.Utils;

import java.util.ArrayList;
import java.util.List;

public class Root extends FragmentActivity {

	MyPageAdapter pageAdapter;
	ViewPager pager;
	ImageView imgMenu, imgCamera;
	static RelativeLayout rootMain;
	Spinner spinner;
	private SDKManager sdkManager;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestFeature has to come before setContentView; Android throws if the window feature
		// is requested after content is set.
		getWindow().requestFeature(Window.FEATURE_NO_TITLE);

		setContentView(R.layout.root);
		rootMain = (RelativeLayout) findViewById(R.id.RootMain);
		imgMenu = (ImageView) findViewById(R.id.imgMenu);
		imgCamera = (ImageView) findViewById(R.id.imgCamera);
		// getFragments also assigns the home, forcasting and mapView fields that refreshAllData
		// calls into.
		pageAdapter = new MyPageAdapter(getSupportFragmentManager(),
				getFragments());
		pager = (ViewPager) findViewById(R.id.viewpager);
		pager.setAdapter(pageAdapter);
		spinner = (Spinner) findViewById(R.id.spinner);
		spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> arg0, View arg1,
					int position, long arg3) {
				Global.flurryMsg("spinner item changed");
				// The selected city's latlong becomes the last city that every page reads for its
				// request or map centre.
				Global.getPrefsInstance().setLastCity(
						navSpinner.get(position).getLatlong());
				Utils.currentCity = navSpinner.get(position).getCity();
				refreshAllData();
			}

			@Override
			public void onNothingSelected(AdapterView<?> arg0) {
			}
		});
		pager.setPageTransformer(false, new ViewPager.PageTransformer() {
			@Override
			public void transformPage(View view, float position) {
				// Each page turns about the Y axis by -30 degrees per page of offset. A page
				// halfway out at 0.5 turns -15 degrees; the page at -1 turns 30 degrees.
				view.setRotationY(position * -30);
			}
		});
		imgMenu.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Global.flurryMsg("menu clicked");
				popUpMenu(v);
			}
		});
		imgCamera.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Global.flurryMsg("camera button clicked");
				next(CameraView.class);
			}
		});
		// This may start FindCity and finish the activity, yet the ad code below still runs.
		setCityAdapter();
		if (sdkManager == null) {
			sdkManager = new SDKManager(this);
		}
		// The full-screen ad is shown only when this task is in the foreground.
		if (Utils.isCurrentTaskInForground(this)) {
			sdkManager.showFullScreenAd();
		}

	}
	@Override
	protected void onStart() {
		Global.startFlurry();
		super.onStart();
	}

	@Override
	protected void onStop() {
		super.onStop();
		Global.endFlurry();
	}

	private List<Fragment> getFragments() {
		List<Fragment> fList = new ArrayList<Fragment>();
		home = new Home();
		forcasting = new Forcasting();
		mapView = new MapView();
		fList.add(home);
		fList.add(forcasting);
		fList.add(mapView);
		return fList;
	}

	private void refreshAllData() {
		home.refreshHome();
		forcasting.refreshForcasting();
		mapView.refreshMap();
	}
	Home home;
	Forcasting forcasting;
	MapView mapView;
	private ArrayList<Model_City> navSpinner;
	private TitleCityAdapter adapter;

	private void setCityAdapter() {
		navSpinner = Global.getDBA().getAllCity();
		// The adapter is set up only for a non-null, non-empty city list.
		if (navSpinner != null
				&& (navSpinner == null || navSpinner.size() != 0)) {
			Utils.checkInternet(this);
			adapter = new TitleCityAdapter(getApplicationContext(), navSpinner, Const.SPINNER);
			spinner.setAdapter(adapter);
			spinner.setSelection(getLastSelectedIndex());
		} else {
			next(FindCity.class);
			finish();
		}
	}

	/**
	 * Returns the index of the first city whose latlong equals the stored last city, setting
	 * Utils.currentCity on a match. With no match it returns 0 and leaves currentCity unchanged.
	 */
	public int getLastSelectedIndex() {
		int index = 0;
		for (int i = 0; i < navSpinner.size(); i++) {
			if (navSpinner.get(i).getLatlong()
					.equals(Global.getPrefsInstance().getLastCity())) {
				Utils.currentCity = navSpinner.get(i).getCity();
				return i;
			}
		}
		return index;
	}

	public void popUpMenu(View v) {
		PopupMenu popup = new PopupMenu(getBaseContext(), v);
		// Each item's id is its array index, but the click handler below matches items by title
		// text.
		for (int i = 0; i < Const.menuItemsArray.length; i++) {
			popup.getMenu().add(Menu.NONE, i, Menu.NONE,
					Const.menuItemsArray[i]);
		}
		popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
			@Override
			public boolean onMenuItemClick(MenuItem item) {
				String title = item.getTitle().toString();
				// Titles are compared in array order, so the first matching entry wins; other
				// titles do nothing but still return true.
				if (title.equals(Const.menuItemsArray[0])) {
					Global.flurryMsg("setting menu item clicked");
					next(Settings.class);
					finish();
				} else if (title.equals(Const.menuItemsArray[1])) {
					Global.flurryMsg("setting findcity item clicked");
					next(FindCity.class);
					finish();
				} else if (title.equals(Const.menuItemsArray[2])) {
					Global.flurryMsg("");
					refreshAllData();
				}
				return true;
			}
		});
		popup.show();
	}

	private void next(Class<?> classes) {
		startActivity(new Intent(this, classes));
	}

	/**
	 * rootMain is null until a Root has run onCreate.
	 */
	public static void setBG(String value) {
		rootMain.setBackgroundResource(Utils.getBackground(value));

	}
}
