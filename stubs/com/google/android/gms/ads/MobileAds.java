package com.google.android.gms.ads;

import android.content.Context;

/**
 * Stand-in for the ads SDK's entry point, which can't be had here: initialising does nothing.
 */
public class MobileAds {

    /**
     * applicationCode is ignored; the SDK's initialize uses that app ID to set itself up.
     */
    public static void initialize(Context context, String applicationCode) {
    }
}
