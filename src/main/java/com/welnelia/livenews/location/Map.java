/*
 * Shows a hybrid Google map with a red marker for each saved city and centres the camera on the
 * last chosen city. On create it reads the cities from the database and parses their "lat,lng"
 * strings into a parallel list. If Google Play services are available, it gets the map from the
 * layout's fragment, sets its controls and adds the markers; otherwise an error dialog is shown
 * and no map is set up.
 */
package com.welnelia.livenews.location;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.Window;
import android.widget.Toast;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.welnelia.livenews.Global;
import com.welnelia.livenews.R;
import com.welnelia.livenews.models.LatLong;
import com.welnelia.livenews.models.Model_City;
import com.welnelia.livenews.utility.Logs;
import com.welnelia.livenews.utility.Utils;

import java.util.ArrayList;
import java.util.StringTokenizer;

public class Map extends Activity {
	private GoogleMap googleMap;
	/**
	 * Filled by filterLatLng in the same order as lstCity, so index i in both lists refers to the
	 * same city.
	 */
	ArrayList<LatLong> lstLatLong = new ArrayList<LatLong>();
	ArrayList<Model_City> lstCity;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.map);
		lstCity = Global.getDBA().getAllCity();
		// lstLatLong stays empty when no cities are saved, so no marker is added and the camera is
		// still centred.
		filterLatLng();
		int status = GooglePlayServicesUtil
				.isGooglePlayServicesAvailable(getBaseContext());
		if (status != ConnectionResult.SUCCESS) { // Google Play Services are not
												// available
			int requestCode = 10;
			// Request code 10 is passed to the dialog that lets the user resolve the services
			// problem.
			Dialog dialog = GooglePlayServicesUtil.getErrorDialog(status, this,
					requestCode);
			dialog.show();

		} else { // Google Play Services are available
			try {
				initilizeMap();

				googleMap
						.setMapType(GoogleMap.MAP_TYPE_HYBRID);
				googleMap.setMyLocationEnabled(true);

				googleMap.getUiSettings().setZoomControlsEnabled(false);
				googleMap.getUiSettings().setMyLocationButtonEnabled(true);
				googleMap.getUiSettings().setCompassEnabled(true);
				googleMap.getUiSettings().setRotateGesturesEnabled(true);
				googleMap.getUiSettings().setZoomGesturesEnabled(true);
				// one marker per saved city
				for (int i = 0; i < lstLatLong.size(); ++i) {
					// lstCity.get(i) stays in range because lstLatLong is never longer than
					// lstCity: parsing stops at the first bad string, leaving a prefix that still
					// lines up.
					MarkerOptions marker = new MarkerOptions().position(
							new LatLng(lstLatLong.get(i).lat, lstLatLong.get(i).lng)).title(
							(lstCity.get(i).getCity()));
					Logs.d("current latlong > " + lstLatLong.get(i).lat + "," + lstLatLong.get(i).lng);
					marker.icon(BitmapDescriptorFactory
							.defaultMarker(BitmapDescriptorFactory.HUE_RED));
					googleMap.addMarker(marker);
				}
				
				
				//set center of map
				String lastCity = Global.getPrefsInstance().getLastCity();
				// The centre comes from the last city saved in preferences, not from the markers,
				// and the zoom is fixed at 10.
				double lat = Utils.getLatitude(lastCity);
				double lng = Utils.getLongitude(lastCity);
				CameraPosition cameraPosition = new CameraPosition.Builder()
		        .target(new LatLng(lat, lng))
		        .zoom(10)
		        .build(); 
				googleMap.animateCamera(CameraUpdateFactory.newCameraPosition(cameraPosition));
				
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

	}

	/**
	 * initilizeMap looks the map up only while googleMap is null, so calling it here after
	 * onCreate does nothing once the map exists.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		initilizeMap();

	}

	/**
	 * function to load map If map is not created it will create it for you
	 * */
	private void initilizeMap() {
		if (googleMap == null) {
			googleMap = ((MapFragment) getFragmentManager().findFragmentById(
					R.id.map)).getMap();

			// check if map is created successfully or not
			if (googleMap == null) {
				Toast.makeText(getApplicationContext(),
						"Sorry! unable to create maps", Toast.LENGTH_SHORT)
						.show();
			}
		}
	}

	/**
	 * Math.random() - 0.5 lies in [-0.5, 0.5), so each coordinate moves by less than 0.001 degrees
	 * either way and the third value falls in [145, 155).
	 */
	private double[] createRandLocation(double lat, double lon) {
		return new double[] { lat + ((Math.random() - 0.5) / 500),
				lon + ((Math.random() - 0.5) / 500), 150 + ((Math.random() - 0.5) * 10) };
	}

	/**
	 * Expects each city's latlong as "lat,lng": "27.7,77.8" gives lat 27.7 and lng 77.8. A missing
	 * or non-numeric part throws and ends the loop, keeping the cities parsed so far.
	 */
	private void filterLatLng() {
		if (lstCity == null || lstCity.size() == 0)
			return;
		lstLatLong = new ArrayList<LatLong>();
		try {
			for (Model_City city : lstCity) {
				StringTokenizer tokens = new StringTokenizer(city.getLatlong(), ",");
				LatLong latLong = new LatLong();
				latLong.lat = Double.parseDouble(tokens.nextToken());
				latLong.lng = Double.parseDouble(tokens.nextToken());
				lstLatLong.add(latLong);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

}
