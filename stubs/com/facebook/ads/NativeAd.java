/*
 * Stand-in for Facebook Audience Network's NativeAd (an ad service, not served here): a load
 * answers as stubs/standin/StandInAds says.
 */
package com.facebook.ads;

import android.content.Context;

import standin.StandInAds;

public class NativeAd implements Ad {
    private final Context context;
    private AdListener adListener;

    public NativeAd(Context context, String placementId) {
        this.context = context;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public void loadAd() {
        StandInAds.answer(context, () -> adListener.onAdLoaded(this),
                () -> adListener.onError(this, AdError.NETWORK_ERROR));
    }
}
