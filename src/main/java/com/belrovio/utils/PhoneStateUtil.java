package com.belrovio.utils;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.provider.Settings;
import android.support.v4.content.ContextCompat;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import java.util.UUID;

/**
 * Device identifiers. Where the phone id cannot be read (no telephony, no READ_PHONE_STATE, or a
 * system that no longer hands it out), the ANDROID_ID stands in.
 */
public class PhoneStateUtil {

    private static final String PREFS = "phone_state";
    private static final String KEY_DEVICE_ID = "device_id";

    /**
     * The phone's IMEI/MEID when readable, else the ANDROID_ID, else "".
     */
    public static String getIMEI(Context context) {
        String id = readTelephonyId(context);
        if (TextUtils.isEmpty(id)) {
            id = readAndroidId(context);
        }
        return id == null ? "" : id;
    }

    /**
     * A stable id of this device, never empty: the IMEI or ANDROID_ID as getIMEI gives it, else a
     * random id made once and kept in the app's preferences.
     */
    public static String getDeviceId(Context context) {
        String id = getIMEI(context);
        if (!TextUtils.isEmpty(id)) {
            return id;
        }
        SharedPreferences sp = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        id = sp.getString(KEY_DEVICE_ID, null);
        if (TextUtils.isEmpty(id)) {
            id = UUID.randomUUID().toString().replace("-", "");
            sp.edit().putString(KEY_DEVICE_ID, id).apply();
        }
        return id;
    }

    @SuppressLint({"MissingPermission", "HardwareIds"})
    private static String readTelephonyId(Context context) {
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE)
                != PackageManager.PERMISSION_GRANTED) {
            return null;
        }
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            return tm == null ? null : tm.getDeviceId();
        } catch (SecurityException e) {
            // Android 10 and later refuse the id to ordinary apps even with the permission.
            return null;
        } catch (UnsupportedOperationException e) {
            // No telephony feature on this device.
            return null;
        }
    }

    @SuppressLint("HardwareIds")
    private static String readAndroidId(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }
}
