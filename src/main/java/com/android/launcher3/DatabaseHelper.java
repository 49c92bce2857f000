package com.android.launcher3;

import android.content.Context;
import android.content.SharedPreferences;

/** The licence store: private preferences that hold the purchase licence and its check flags, opened lazily through App.ServiceLocatorKt.getDatabase(). */
public final class DatabaseHelper {
    public static final String PREFS_NAME = "projekt.launcher_licence";
    public static final String KEY_OFFLINE = "offline";
    public static final String KEY_LICENSED = "licensed";
    public static final String KEY_VERIFICATION_ERROR = "verification_error";
    public static final String KEY_VERIFICATION_FAILED = "verification_failed";

    public final SharedPreferences prefs;

    public DatabaseHelper(Context context) {
        this.prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public SharedPreferences getPreferences() {
        return prefs;
    }

    /** Marks that the licence server could not be reached or answered with an error. */
    public void setOffline(boolean offline) {
        prefs.edit().putBoolean(KEY_OFFLINE, offline).commit();
    }

    public void setLicensed(boolean licensed) {
        prefs.edit().putBoolean(KEY_LICENSED, licensed).commit();
    }

    public void setVerificationError(boolean error) {
        prefs.edit().putBoolean(KEY_VERIFICATION_ERROR, error).commit();
    }

    public void setVerificationFailed(boolean failed) {
        prefs.edit().putBoolean(KEY_VERIFICATION_FAILED, failed).commit();
    }
}
