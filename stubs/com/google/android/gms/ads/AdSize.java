/*
 * Stand-in for Google Mobile Ads' AdSize (an ad service, not served here): the size of a native ad.
 */
package com.google.android.gms.ads;

public final class AdSize {
    public static final int FULL_WIDTH = -1;
    final int height;

    public AdSize(int width, int height) {
        this.height = height;
    }
}
