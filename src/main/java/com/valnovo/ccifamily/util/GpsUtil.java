/*
 * Reports whether the GPS provider is on and, while it is, keeps the newest GPS fix in a static
 * field and in the app's config. checkGpsEnabled is the entry point: on first success it seeds the
 * fix from the provider's cached location and registers one process-wide listener, whose updates
 * go through record. Later calls only re-check the provider.
 */
package com.valnovo.ccifamily.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;

/**
 * GPS check for the face sign-in. checkGpsEnabled tells whether GPS is on (and, if not, asks the
 * user to turn it on); while on, it keeps a GPS listener that records the newest fix in
 * lastLocation and stores it as "longitude,latitude" under the config key "location".
 */
public class GpsUtil {

    public static Location lastLocation;

    /**
     * Set once and not cleared here, so the listener stays registered and later calls register
     * nothing new.
     */
    private static LocationListener listener;

    public static boolean checkGpsEnabled(final Context context) {
        final LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        // A missing LocationManager counts as GPS off, which also keeps the code below from using
        // a null manager.
        boolean enabled = manager != null && manager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        if (!enabled) {
            // The dialog needs an Activity window, so other contexts just get false.
            if (context instanceof Activity) {
                new AlertDialog.Builder(context)
                        .setIcon(android.R.drawable.ic_dialog_info)
                        .setTitle("温馨提示")
                        .setMessage("系统检测到未开启GPS定位服务, 请开启GPS后再重试！")
                        .setPositiveButton("確認", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        })
                        .show();
            }
            return false;
        }
        try {
            Location known = manager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
            // The cached fix is taken only while nothing is recorded, so it never replaces a fix
            // the listener already recorded.
            if (known != null && lastLocation == null) {
                record(context, known);
            }
            if (listener == null) {
                // The static listener holds the application context rather than the calling
                // Activity.
                final Context appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
                listener = new LocationListener() {
                    @Override
                    public void onLocationChanged(Location location) {
                        record(appContext, location);
                    }

                    @Override
                    public void onStatusChanged(String provider, int status, Bundle extras) {
                    }

                    @Override
                    public void onProviderEnabled(String provider) {
                    }

                    @Override
                    public void onProviderDisabled(String provider) {
                    }
                };
                // Updates at most every 1000 ms with no minimum distance, delivered on the main
                // looper whatever thread calls this.
                manager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 1000L, 0, listener, Looper.getMainLooper());
            }
        } catch (SecurityException e) {
            // No location permission: GPS is on, but no fix can be read.
        }
        return true;
    }

    private static void record(Context context, Location location) {
        lastLocation = location;
        // Longitude first: a fix at latitude 31.23, longitude 121.47 is saved as "121.47,31.23".
        AppUtil.saveConfigString(context, "location", location.getLongitude() + "," + location.getLatitude());
    }
}
