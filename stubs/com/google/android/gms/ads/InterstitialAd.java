/*
 * Stand-in for Google Mobile Ads' InterstitialAd (an ad service, not served here): a load answers
 * as stubs/standin/StandInAds says; show() opens a plain full-screen dialog marked "Ad".
 */
package com.google.android.gms.ads;

import android.content.Context;

import standin.StandInAds;

public class InterstitialAd {
    private final Context context;
    private AdListener adListener;

    public InterstitialAd(Context context) {
        this.context = context;
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public void loadAd(AdRequest request) {
        StandInAds.answer(context, () -> adListener.onAdLoaded(),
                () -> adListener.onAdFailedToLoad(AdRequest.ERROR_CODE_NETWORK_ERROR));
    }

    public void show() {
        StandInAds.showFullScreen(context);
    }
}
