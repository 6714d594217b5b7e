/*
 * Assembles the ad request entity for one placement from a random request id, app identity,
 * impression size and type, device and network info, and an optional geo block. When called with
 * an Activity and a location provider on, it starts the shared GPS manager with a listener that
 * stores each fix in the static RichConstant.gpsBean. Every request reads its geo from that
 * static, so a fix may reach a later request rather than the one that started location.
 */
package com.wj.richmob.util;

import android.app.Activity;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;

import com.wj.richmob.entity.RequestEntity;
import com.wj.richmob.helper.LogTag;

import java.util.UUID;

public class RequestJson {
    /**
     * Assigned only when location is started; MyListener stops updates through this field.
     */
    private GPSLocationManager gpsLocationManager;
    private RequestEntity.GpsBean gpsBean;

    public RequestEntity getRequestJson(Context context, String posId, int type) {
        try {
            // The OAID is read only above API 28, and any Throwable is dropped so logging can't
            // stop the request from being built.
            LogTag.d("getRequestJson", "oaid--" + (Build.VERSION.SDK_INT > 28 ? RichUtils.getOaid(context) : ""));
        } catch (Throwable t) {
        }

        RequestEntity requestEntity = new RequestEntity();
        requestEntity.setReqId(UUID.randomUUID().toString());
        requestEntity.setVersion("1.0.0");
        RequestEntity.AppBean app = new RequestEntity.AppBean();
        app.setAppVersion(RichUtils.getVersionCode(context));
        app.setAppName(RichUtils.getAppName(context.getApplicationContext())   + "");
        app.setPackageName(context.getApplicationContext().getPackageName() + "");
        requestEntity.setApp(app);
        RequestEntity.ImpBean imp = new RequestEntity.ImpBean();
        imp.setId(posId);
        imp.setW(RichUtils.getWindowWidth(context));
        imp.setH(RichUtils.getWindowHeight(context));
        imp.setDp(2);
        imp.setType(type);
        imp.setRtbPrice(1);
        requestEntity.setImp(imp);
        requestEntity.setDevice(DeviceInfoHelper.getDeviceInfo(context));
        requestEntity.setNetwork(DeviceInfoHelper.getNetWorkInfo(context));
        try {
            // Without an Activity context or an enabled provider no location is started, but a fix
            // stored earlier is still applied below.
            if (context instanceof Activity && isOPen(context)) {
                gpsLocationManager = GPSLocationManager.getInstances(context.getApplicationContext());
                gpsLocationManager.start(new MyListener(), false);
            }
            if (RichConstant.gpsBean!=null){
                requestEntity.setGeo(RichConstant.gpsBean);
            }
        } catch (Throwable t) {
        }
        // Failures in the location block are swallowed, so the entity comes back without geo
        // instead of the call failing.
        return requestEntity;
    }


    /**
     * True when either the GPS or the network provider is enabled.
     */
    public boolean isOPen(Context context) {
        LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        boolean gps = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        boolean network = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
        if (gps || network) {
            return true;
        }
        return false;
    }

    public class MyListener implements GPSLocationListener {

        @Override
        public void UpdateLocation(Location location) {
            if (location != null) {
                gpsBean = new RequestEntity.GpsBean();
                gpsBean.setLat(location.getLatitude());
                gpsBean.setLon(location.getLongitude());
                gpsBean.setTs(location.getTime());
                gpsBean.setType(1);
                gpsBean.setCountry("CN");
                RichConstant.gpsBean = gpsBean;
            }
        }

        @Override
        public void UpdateStatus(String provider, int status, Bundle extras) {
            if ("gps".equals(provider)) {
                //定位状态改变
                gpsLocationManager.stop();
            }
        }

        @Override
        public void UpdateGPSProviderStatus(int gpsStatus) {
        }
    }
}
