/*
 * Stand-in for Facebook Audience Network's InterstitialAd (an ad service, not served here): a load
 * answers as stubs/standin/StandInAds says; show() opens a plain full-screen dialog marked "Ad".
 */
package com.facebook.ads;

import android.content.Context;

import standin.StandInAds;

public class InterstitialAd implements Ad {
    private final Context context;
    private InterstitialAdListener adListener;

    public InterstitialAd(Context context, String placementId) {
        this.context = context;
    }

    public void setAdListener(InterstitialAdListener adListener) {
        this.adListener = adListener;
    }

    public void loadAd() {
        StandInAds.answer(context, () -> adListener.onAdLoaded(this),
                () -> adListener.onError(this, AdError.NETWORK_ERROR));
    }

    public void show() {
        StandInAds.showFullScreen(context);
    }
}
