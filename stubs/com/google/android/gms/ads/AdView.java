package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * Stand-in for the ads SDK's banner view, which can't be had here: it takes the layout's place
 * and loads no ad.
 */
public class AdView extends View {

    /**
     * Passes the attributes only to View, ignoring the ad size and unit ID that the SDK's AdView
     * reads from the layout.
     */
    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void loadAd(AdRequest request) {
    }
}
