/*
 * Keeps the device's latest coarse location in one shared tracker. On first construction it picks
 * the best provider for coarse accuracy, seeds the current location from that provider's last
 * known fix or, when there is none, opens the system location settings screen, and then registers
 * a listener that replaces the stored location on every update. Callers read the stored value
 * through getLocation, getLat and getLon.
 */
package com.welnelia.livenews.location;

import android.content.Context;
import android.content.Intent;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.provider.Settings;

public class LocationTracker {
  private static LocationTracker tracker;
  Context ctx;
  LocationManager locManager;
  Location location_current;
  Criteria criteria;
  private String provider;
  MyLocationListener locationListener;

  private LocationTracker() {
  }

  private LocationTracker(Context c) {
    ctx = c;
    locationListener = new MyLocationListener();
    init();
  }

  /**
   * Not synchronized; the context from the first call is kept for the tracker's lifetime.
   */
  public static LocationTracker getInstance(Context c) {
    if (tracker == null) {
      tracker = new LocationTracker(c);
    }
    return tracker;
  }

  private void init() {
    locManager = (LocationManager) ctx
        .getSystemService(Context.LOCATION_SERVICE);

    criteria = new Criteria();
    criteria.setAccuracy(Criteria.ACCURACY_COARSE);
    // Passing false lets a provider be chosen even while it is disabled.
    provider = locManager.getBestProvider(criteria, false);
    location_current = locManager.getLastKnownLocation(provider);
    if(location_current != null){
      locationListener.onLocationChanged(location_current);
    }
    else
    {
      ctx.startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
    }
    // Asks for updates at most every 200 ms and after moving at least 1 metre.
    locManager.requestLocationUpdates(provider, 200, 1, locationListener);

  }

  /**
   * Null until the first fix arrives when no last known location existed.
   */
  public Location getLocation() {
    return location_current;
  }

  public double getLat() {
    return location_current.getLatitude();
  }

  public double getLon() {
    return location_current.getLongitude();
  }

  /**
   * Only location changes are handled; provider and status events are ignored.
   */
  class MyLocationListener implements LocationListener {
    @Override
    public void onLocationChanged(Location location) {
      location_current = location;
    }

    @Override
    public void onProviderDisabled(String provider) {
    }

    @Override
    public void onProviderEnabled(String provider) {
    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {
    }
  }
}
