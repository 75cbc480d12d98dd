// Stand-in for AMap AMapLocationClient: between startLocation and stopLocation it reports, every
// option interval, the device's last known location from android.location.LocationManager (GPS
// first, then network) to the listener on the main thread; there are no AMap servers here.
package com.amap.api.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

public class AMapLocationClient {

    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private AMapLocationListener listener;
    private AMapLocationClientOption option = new AMapLocationClientOption();
    private boolean started;

    private final Runnable locateTask = new Runnable() {
        @Override
        public void run() {
            if (!started) {
                return;
            }
            // Each tick re-reads the cached last known location and never asks for a fresh fix, so
            // the reported position changes only when something else updates the device's cache,
            // whereas AMap locates actively.
            AMapLocation location = locate();
            if (listener != null) {
                listener.onLocationChanged(location);
            }
            if (started && option.getInterval() > 0) {
                handler.postDelayed(this, option.getInterval());
            }
        }
    };

    public AMapLocationClient(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    public void setLocationOption(AMapLocationClientOption option) {
        this.option = option;
    }

    public void startLocation() {
        if (!started) {
            started = true;
            handler.post(locateTask);
        }
    }

    public void stopLocation() {
        started = false;
        handler.removeCallbacks(locateTask);
    }

    public boolean isStarted() {
        return started;
    }

    public void onDestroy() {
        stopLocation();
        listener = null;
    }

    private AMapLocation locate() {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        AMapLocation result;
        try {
            Location found = null;
            int type = AMapLocation.LOCATION_TYPE_GPS;
            if (manager != null) {
                found = manager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
                if (found == null && option.getLocationMode() != AMapLocationClientOption.AMapLocationMode.Device_Sensors) {
                    found = manager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
                    // Every network-provider fix is typed as a cell fix, since this stub cannot
                    // tell Wi-Fi positioning from cell positioning the way AMap does.
                    type = AMapLocation.LOCATION_TYPE_CELL;
                }
            }
            if (found != null) {
                result = new AMapLocation(found);
                result.setLocationType(type);
                result.setErrorCode(AMapLocation.LOCATION_SUCCESS);
            } else {
                result = new AMapLocation("lbs");
                result.setErrorCode(AMapLocation.ERROR_CODE_FAILURE_LOCATION);
            }
        } catch (SecurityException e) {
            result = new AMapLocation("lbs");
            result.setErrorCode(AMapLocation.ERROR_CODE_FAILURE_LOCATION_PERMISSION);
        }
        return result;
    }
}
