/*
 * Process-wide location source: one instance built on the application context registers a single
 * internal LocationListener and forwards its events to the GPSLocationListener given by the last
 * start call. Callers call start to begin updates and stop to end them, and updates arrive on the
 * main looper.
 */
package com.wj.richmob.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;

/**
 * Location updates for the ad request. Needs the location permission; without it start throws
 * SecurityException, which the caller catches.
 */
public class GPSLocationManager {

    private static GPSLocationManager instance;
    private final LocationManager locationManager;
    /**
     * Replaced on every start call; stop does not clear it.
     */
    private GPSLocationListener gpsListener;

    /**
     * The same listener object is used for every registration, so removeUpdates in stop removes
     * all of them at once.
     */
    private final LocationListener locationListener = new LocationListener() {
        @Override
        public void onLocationChanged(Location location) {
            if (gpsListener != null) gpsListener.UpdateLocation(location);
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
            if (gpsListener != null) gpsListener.UpdateStatus(provider, status, extras);
        }

        @Override
        public void onProviderEnabled(String provider) {
            // Only GPS provider switches are forwarded; network provider changes are ignored, even
            // when updates come from the network provider.
            if (gpsListener != null && LocationManager.GPS_PROVIDER.equals(provider)) gpsListener.UpdateGPSProviderStatus(1);
        }

        @Override
        public void onProviderDisabled(String provider) {
            if (gpsListener != null && LocationManager.GPS_PROVIDER.equals(provider)) gpsListener.UpdateGPSProviderStatus(0);
        }
    };

    private GPSLocationManager(Context context) {
        locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    }

    public static synchronized GPSLocationManager getInstances(Context context) {
        // The application context is kept so the singleton holds no activity; the context passed
        // on later calls is ignored.
        if (instance == null) instance = new GPSLocationManager(context.getApplicationContext());
        return instance;
    }

    /**
     * gpsOnly asks the GPS provider only; otherwise the network provider is used when it is on.
     * The last known fix is handed over at once.
     */
    @SuppressLint("MissingPermission")
    public void start(GPSLocationListener listener, boolean gpsOnly) {
        gpsListener = listener;
        // With gpsOnly false and network location on, the network provider is used; with gpsOnly
        // true or network off, GPS is used even if GPS itself is off.
        String provider = !gpsOnly && locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)
                ? LocationManager.NETWORK_PROVIDER : LocationManager.GPS_PROVIDER;
        // The cached fix reaches the listener synchronously on the caller's thread, before any
        // live update.
        Location last = locationManager.getLastKnownLocation(provider);
        if (last != null) listener.UpdateLocation(last);
        // Updates are requested with a 60-second minimum interval and a 100-metre minimum
        // distance, delivered on the main looper so start can be called from any thread.
        locationManager.requestLocationUpdates(provider, 60000, 100, locationListener, Looper.getMainLooper());
    }

    public void stop() {
        locationManager.removeUpdates(locationListener);
    }
}
