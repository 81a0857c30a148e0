/*
 * Saved cities come from Global.getDBA() and are listed on start and after each delete. A search
 * trims and URL-encodes the query and fetches results on a new thread; the UI thread then fills
 * lvResults and keeps the list in lstResults. Tapping a row resolves its coordinates the same way,
 * stores the city, makes it the last city and opens Root. A long press on a saved row deletes it
 * by place id.
 */
package com.welnelia.livenews;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;

import com.welnelia.livenews.connectingweb.RequestToServer;
import com.welnelia.livenews.models.Model_City;
import com.welnelia.livenews.models.TitleCityAdapter;
import com.welnelia.livenews.utility.BaseActivity;
import com.welnelia.livenews.utility.Const;
import com.welnelia.livenews.utility.Utils;

import java.net.URLEncoder;
import java.util.ArrayList;

/**
 * Searches cities through Places autocomplete and saves the one picked with its "lat,lng". The
 * Places calls block, so they run on a worker thread behind the "Please wait.." dialog.
 */
public class FindCity extends BaseActivity implements View.OnClickListener {
	EditText etSearch;
	ListView lvResults, lvSaved;
	/**
	 * Replaced only on the UI thread and only with a non-empty result, so it matches the list
	 * lvResults shows and a tapped position indexes it directly.
	 */
	ArrayList<Model_City> lstResults;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.find_city);
		etSearch = (EditText) findViewById(R.id.etSearch);
		lvResults = (ListView) findViewById(R.id.lvResults);
		lvSaved = (ListView) findViewById(R.id.lvSaved);
		findViewById(R.id.btnSearch).setOnClickListener(this);
		findViewById(R.id.imgback).setOnClickListener(this);
		lvResults.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
				saveCity(lstResults.get(pos));
			}
		});
		lvSaved.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view, int pos, long id) {
				Model_City city = (Model_City) parent.getItemAtPosition(pos);
				if (city.getPlace_id() != null) {
					Global.getDBA().deleteCityByPlaceId(city.getPlace_id());
					showSaved();
				}
				// Returning true consumes the long press, so no click follows, even for a city
				// without a place id, which stays in the list.
				return true;
			}
		});
		showSaved();
	}

	private void showSaved() {
		lvSaved.setAdapter(new TitleCityAdapter(this, Global.getDBA().getAllCity(), Const.LIST));
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.btnSearch) {
			search(etSearch.getText().toString().trim());
		} else {
			onBackPressed();
		}
	}

	private void search(final String query) {
		// An empty query or no connection returns before the dialog is shown, so no closeDialog is
		// owed.
		if (query.length() == 0 || !Utils.checkInternet(this)) {
			return;
		}
		showDialog(0);
		new Thread(new Runnable() {
			@Override
			public void run() {
				ArrayList<Model_City> result = null;
				try {
					// URLEncoder turns spaces into plus signs, so "New York" is sent as
					// "New+York".
					result = RequestToServer.requestPlaces(FindCity.this, URLEncoder.encode(query, "UTF-8"));
				} catch (Exception e) {
					// Any failure leaves result null, which the UI step reports the same way as an
					// empty list.
					e.printStackTrace();
				}
				final ArrayList<Model_City> found = result;
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						closeDialog(0);
						if (found == null || found.size() == 0) {
							Global.showToast("No city found");
							return;
						}
						lstResults = found;
						lvResults.setAdapter(new TitleCityAdapter(FindCity.this, found, Const.LIST));
					}
				});
			}
		}).start();
	}

	private void saveCity(final Model_City city) {
		showDialog(0);
		new Thread(new Runnable() {
			@Override
			public void run() {
				final String latlng = RequestToServer.requestPlacesLatLng(FindCity.this, city.getPlace_id());
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						closeDialog(0);
						if (latlng.equals("")) {
							Global.showToast("Could not locate " + city.getCity());
							return;
						}
						// The country is stored as null.
						Global.getDBA().addCity(city.getCity(), latlng, city.getPlace_id(), null);
						Global.getPrefsInstance().setLastCity(latlng);
						startActivity(new Intent(FindCity.this, Root.class));
						// finish removes this screen, so Back from Root does not come here.
						finish();
					}
				});
			}
		}).start();
	}

	@Override
	public void onBackPressed() {
		// Root sends the user straight back here while no city is saved.
		if (Global.getDBA().getAllCity().size() > 0) {
			startActivity(new Intent(this, Root.class));
		}
		finish();
	}
}
