/*
 * Stand-in for Google Play services' GooglePlayServicesUtil, which the served smartlocation library
 * asks before it picks a location provider. This host has no Play services, so it answers that they
 * are missing and smartlocation falls back to Android's LocationManager.
 */
package com.google.android.gms.common;

import android.content.Context;

public class GooglePlayServicesUtil {
    /** ConnectionResult.SERVICE_MISSING */
    public static int isGooglePlayServicesAvailable(Context context) {
        return 1;
    }
}
