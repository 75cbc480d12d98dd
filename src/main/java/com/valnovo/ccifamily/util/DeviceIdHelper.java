/*
 * Returns a device identifier. From Android Q on it is always ANDROID_ID. On older versions it is
 * the IMEI or telephony device ID, falling back to ANDROID_ID when the device ID is null, and it
 * returns "" when READ_PHONE_STATE is not granted on M or later.
 */
package com.valnovo.ccifamily.util;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.Log;

public class DeviceIdHelper {

	public static String getDeviceId(Context context) {
		String device;
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
			device = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
		} else {
			TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
			// The permission check must come before getDeviceId, which requires READ_PHONE_STATE.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
					&& context.checkSelfPermission(Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
				return "";
			}
			if (tm.getDeviceId() != null) {
				// On O and later, getImei is preferred, and getDeviceId is used only when getImei
				// returns null.
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
					device = tm.getImei();
					if (device == null) {
						device = tm.getDeviceId();
					}
				} else {
					device = tm.getDeviceId();
				}
			} else {
				device = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
			}
		}
		Log.d("deviceId", device);
		return device;
	}

}
