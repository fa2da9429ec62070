/*
 * Stand-in for Google Mobile Ads' NativeExpressAdView (an ad service, not served here): a load
 * answers as stubs/standin/StandInAds says; once loaded it holds a plain view marked "Ad" of the
 * asked height.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.widget.FrameLayout;

import standin.StandInAds;

public class NativeExpressAdView extends FrameLayout {
    private AdSize adSize;
    private AdListener adListener = new AdListener() {
    };

    public NativeExpressAdView(Context context) {
        super(context);
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdSize(AdSize adSize) {
        this.adSize = adSize;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public void loadAd(AdRequest request) {
        StandInAds.answer(getContext(), () -> {
            addView(StandInAds.label(getContext(), adSize.height));
            adListener.onAdLoaded();
        }, () -> adListener.onAdFailedToLoad(AdRequest.ERROR_CODE_NETWORK_ERROR));
    }
}
