package com.wj.richmob.util;

import android.location.Location;
import android.os.Bundle;

public interface GPSLocationListener {

    void UpdateLocation(Location location);

    void UpdateStatus(String provider, int status, Bundle extras);

    /**
     * 1 when the GPS provider is switched on, 0 when it is switched off.
     */
    void UpdateGPSProviderStatus(int gpsStatus);
}
