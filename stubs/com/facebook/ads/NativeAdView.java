/*
 * Stand-in for Facebook Audience Network's NativeAdView (an ad service, not served here): render
 * gives a plain view marked "Ad" of the type's height.
 */
package com.facebook.ads;

import android.content.Context;
import android.view.View;

import standin.StandInAds;

public class NativeAdView {
    public enum Type {
        HEIGHT_100(100);

        final int height;

        Type(int height) {
            this.height = height;
        }
    }

    public static View render(Context context, NativeAd nativeAd, Type type) {
        return StandInAds.label(context, type.height);
    }
}
