/*
 * Process-wide singleton that picks between AdMob and the Facebook ads SDK for native ads, and
 * shows interstitial and splash interstitial ads. initAds must run first: it stores the context
 * and package manager, reads the persisted ad counter and picks a network at random. Native ads
 * start on the chosen network and fall back to the other one on failure. Per-network failure flags
 * stop them from bouncing back and forth. Counters kept in SharedPreferences decide which calls
 * count as an interstitial or splash turn.
 */
package com.valsaro.firescreen.ads;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdSettings;
import com.facebook.ads.InterstitialAdListener;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdView;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.NativeExpressAdView;

import java.util.Random;

public class AdsUtil {

    /**
     * Created on first getInstance call with no context; initAds supplies one.
     */
    private static AdsUtil mInstance = null;
    /**
     * Every method that reads preferences, builds ad views or checks packages dereferences this,
     * so initAds must come before them.
     */
    private Context mContext = null;
    private final String KEY_COUNT_ADS = "KEY_COUNT_ADS";
    private final String KEY_COUNT_OPEN_APP = "KEY_COUNT_OPEN_APP";
    /**
     * When true, showNativeAds returns at once without loading anything.
     */
    private boolean isTesting=false;

    /**
     * getAdsType draws from this many network types, offset by TYPE_ADMOB, which gives the values
     * 0 and 1.
     */
    private final int NUMBER_ADS_TYPE = 2;

    private final int TYPE_ADMOB = 0;
    private final int TYPE_FACEBOOK = 1;

    /**
     * Set at init, then forced to TYPE_ADMOB when the Facebook app is absent or a Facebook native
     * load fails. It is kept for later calls.
     */
    private int mAdsType = TYPE_ADMOB;
    private int mAdsCount = 0;
    private boolean isIntertitialFBFailed = false;
    private boolean isIntertitialAdmobFailed = false;
    /**
     * Set when a native load from that network fails, and never cleared in this class. After both
     * networks have failed once, no further fallback happens for this instance.
     */
    private boolean isFBBannerFailed = false;
    private boolean isAdmobBannerFailed = false;

    /**
     * Period of interstitial turns. With 1, the counter (n+1)%1 is always 0, so every call is a
     * turn.
     */
    private static final int CIRCLE_ADS = 1;
    /**
     * Period of splash turns used by increaseOpenAppCount and shouldShowSplashAds.
     */
    private static final int CIRCLE_SPLASH_ADS=1;

    private String admob_appID = "YOUR_ADMOB_APP_ID";
    String admobIntertitial = "YOUR_ADMOB_INTERSTITIAL_UNIT_ID";
    public String fb_native ="YOUR_FB_NATIVE_PLACEMENT_ID";
    private String fbIntertitial = "YOUR_FB_INTERSTITIAL_PLACEMENT_ID";
    public String admob_native_small = "YOUR_ADMOB_NATIVE_UNIT_ID";

    /**
     * Device ids registered with both SDKs so that those devices receive test ads.
     */
    public static final String[] testDevices = {"8532B05C793C149F24020F7E9E1A5CCB",
            "1A2DD9C8BAE3B93B9FD4BD962AC66392",
            "A69D3AC887B9E1C72DC1EA057A9C437D",
            "BDA153B0EA35CB884B3D7E1954B65BC5",
            "89C50F8BFA373EDC1C6D6FE351D112C6",
            "D0ACC282E510D6C2070B3FF31E1DA197",
            "DB19B0675F1F614DFE539BCA09F80E3A",
            "5E295FF5DB9271A6AFC222E9E06CF5BC",
            "233504E245D59DE1639D5D2E54FF81D6",
            "B3EEABB8EE11C2BE770B684D95219ECB",
            "30F4EC145893E15D0DBF040B276CD511", "820aea2ecfc75d147db58b55b934c9dc"};

    public int getAdsType() {
        Random rand = new Random();
        // nextInt(2) returns 0 or 1; adding TYPE_ADMOB (0) maps these to TYPE_ADMOB or
        // TYPE_FACEBOOK with equal chance.
        return rand.nextInt(NUMBER_ADS_TYPE) + TYPE_ADMOB;
    }

    public static AdsUtil getInstance() {
        if (mInstance == null) {
            mInstance = new AdsUtil();
        }
        return mInstance;
    }

    public void initAds(Context context) {
        this.mContext = context;
        // Initializes the Google Mobile Ads SDK with the app id before any AdMob request.
        MobileAds.initialize(context, admob_appID);
        // Must be set before showNativeAds, because isFacebookInstalled reads this field.
        packageManager = mContext.getPackageManager();
        mAdsCount = getAdsCount();
        mAdsType = getAdsType();
    }

    /**
     * Looks up the first package. The second is consulted only when the first exists but is
     * disabled. A lookup that throws NameNotFoundException yields false.
     */
    private boolean isFacebookInstalled() {
        boolean isFacibookInstalled = false;
        try {
            ApplicationInfo info = packageManager.getApplicationInfo("com.facebook.katana", 0);
            if (info.enabled) {
                isFacibookInstalled = true;
            } else {
                info = packageManager.getApplicationInfo("com.facebook.lite", 0);
                if (info.enabled) {
                    isFacibookInstalled = true;
                } else {
                    isFacibookInstalled = false;
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            isFacibookInstalled = false;
        }

        return isFacibookInstalled;
    }


    PackageManager packageManager;

    private int getAdsCount() {
        // Reads the counter from a preferences file named after the key, defaulting to 0 on first
        // run.
        return mContext.getSharedPreferences(KEY_COUNT_ADS, Context.MODE_PRIVATE).getInt(KEY_COUNT_ADS, 0);
    }

    public void showNativeAds(final ViewGroup adContainer, final NativeAdView.Type nativeAdviewType, final String fb_native,
                              final AdSize admobSize, final String admob_native) {
        if (isTesting)return;
        boolean isInstallFacebook=isFacebookInstalled();
        // Without the Facebook app, native ads always start on AdMob, and the field keeps that
        // value for later calls.
        if (!isInstallFacebook){
            mAdsType=TYPE_ADMOB;
        }
        switch (mAdsType) {
            case TYPE_ADMOB:
                showAdmobNative(adContainer, admobSize, admob_native, nativeAdviewType, fb_native);
                break;
            case TYPE_FACEBOOK:
                showFbNativeAd(adContainer, nativeAdviewType, fb_native, admobSize, admob_native);
                break;
            // mAdsType only ever holds 0 or 1, so this branch is not taken.
            default:
                break;
        }
    }

    private void showFbNativeAd(final ViewGroup adContainer, final NativeAdView.Type nativeAdviewType, final String fb_native, final AdSize admobSize, final String admob_native) {
        final NativeAd nativeAd = new NativeAd(this.mContext, fb_native);

        // Test devices are registered on every call, before the load request.
        for (int i = 0; i < testDevices.length; i++)
            AdSettings.addTestDevice(testDevices[i]);

        nativeAd.setAdListener(new AdListener() {
            @Override
            public void onError(Ad ad, AdError adError) {
                Log.e("Ads", adError.getErrorMessage());
                // This network is marked failed and the stored type is switched to AdMob. AdMob is
                // tried only if it has not failed already, which ends the fallback chain.
                isFBBannerFailed = true;
                mAdsType = TYPE_ADMOB;
                if (!isAdmobBannerFailed) {
                    showAdmobNative(adContainer, admobSize, admob_native, nativeAdviewType, fb_native);
                }
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // The rendered view is appended; the container is not cleared on this path.
                View adView = NativeAdView.render(AdsUtil.this.mContext, nativeAd, nativeAdviewType);
                adContainer.addView(adView);
            }

            @Override
            public void onAdClicked(Ad ad) {

            }

            @Override
            public void onLoggingImpression(Ad ad) {

            }
        });
        nativeAd.loadAd();
    }

    private void showAdmobNative(final ViewGroup adContainer, final AdSize admobSize, final String admob_native, final NativeAdView.Type nativeAdViewType, final String fb_native) {
        // A new view is built on each call, with the given unit id and size.
        final NativeExpressAdView adView = new NativeExpressAdView(mContext);
        adView.setAdUnitId(admob_native);
        adView.setAdSize(admobSize);

        AdRequest.Builder builder = new AdRequest.Builder();
        addTestDevice(builder);
        AdRequest adRequest = builder.build();
        adView.loadAd(adRequest);
        // Kept GONE until onAdLoaded makes it visible, so an unfilled slot takes no space.
        adView.setVisibility(View.GONE);
        // The container is cleared so that this ad view is its only child.
        adContainer.removeAllViews();
        if (adView.getParent() != null) {
            ((ViewGroup) adView.getParent()).removeView(adView);
        }
        adContainer.addView(adView);

        adView.setAdListener(new com.google.android.gms.ads.AdListener() {
            @Override
            public void onAdFailedToLoad(int i) {
                adView.setVisibility(View.GONE);
                Log.e("Ads", "error " + i);
                isAdmobBannerFailed = true;
                // Falls back to a Facebook native ad unless that network already failed; each
                // network's flag stops a second round.
                if (!isFBBannerFailed) {
                    showFbNativeAd(adContainer, nativeAdViewType, fb_native, admobSize, admob_native);
                }
                super.onAdFailedToLoad(i);
            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                adView.setVisibility(View.VISIBLE);
                Log.e("Ads", "Show ads");
            }
        });

    }

    private void increaseCountAds() {
        // Counter advances modulo CIRCLE_ADS. With 1: (0+1)%1 = 0, so the stored value stays 0.
        mAdsCount = (mAdsCount + 1) % CIRCLE_ADS;
        SharedPreferences.Editor editor = this.mContext.getSharedPreferences(KEY_COUNT_ADS, Context.MODE_PRIVATE).edit();
        editor.putInt(KEY_COUNT_ADS, mAdsCount);
        // apply writes to disk asynchronously; mAdsCount already holds the new value for the turn
        // check.
        editor.apply();
    }

    /**
     * Counts the call, then, on an interstitial turn, requests a fresh interstitial and shows it
     * as soon as it loads.
     */
    public void showFullAdmobAds() {
        this.increaseCountAds();
        if (isShowIntertitialTurn()) {
            final InterstitialAd interstitialAdmobAd = new InterstitialAd(mContext);
            interstitialAdmobAd.setAdUnitId(admobIntertitial);
            interstitialAdmobAd.setAdListener(new com.google.android.gms.ads.AdListener() {
                @Override
                public void onAdClosed() {
                }

                @Override
                public void onAdFailedToLoad(int i) {
                    super.onAdFailedToLoad(i);
                }

                @Override
                public void onAdLoaded() {
                    super.onAdLoaded();
                    interstitialAdmobAd.show();
                }
            });
            interstitialAdmobAd.loadAd(new AdRequest.Builder().build());
        }
    }

    /**
     * Counts the call like showFullAdmobAds and prepares a Facebook interstitial whose listener
     * shows it once loaded.
     */
    private void showFullFbAds(Context context) {
        this.increaseCountAds();
        final com.facebook.ads.InterstitialAd interstitialFbAd = new com.facebook.ads.InterstitialAd(context, fbIntertitial);
        interstitialFbAd.setAdListener(new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {

            }

            @Override
            public void onInterstitialDismissed(Ad ad) {

            }

            @Override
            public void onError(Ad ad, AdError adError) {
            }

            @Override
            public void onAdLoaded(Ad ad) {
                interstitialFbAd.show();
            }

            @Override
            public void onAdClicked(Ad ad) {

            }

            @Override
            public void onLoggingImpression(Ad ad) {

            }
        });

    }

    private boolean isShowIntertitialTurn() {
        // With CIRCLE_ADS = 1, any count mod 1 is 0, so this returns true.
        return mAdsCount % CIRCLE_ADS == 0;
    }

    /**
     * Public so other callers building AdMob requests register the same test devices.
     */
    public static void addTestDevice(AdRequest.Builder builder) {
        for (int i = 0; i < testDevices.length; i++)
            builder.addTestDevice(testDevices[i]);
    }

    private static void addTestDevice(AdSettings adSettings) {
        for (int i = 0; i < testDevices.length; i++)
            AdSettings.addTestDevice(testDevices[i]);
    }

    public void increaseOpenAppCount() {
        SharedPreferences sharedPreferences = mContext.getSharedPreferences(KEY_COUNT_OPEN_APP, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        // Stored value v becomes v%CIRCLE_SPLASH_ADS + 1. With 1, it is always 1. With a period of
        // 3 it would cycle 1, 2, 3, 1, starting from 0.
        editor.putInt(KEY_COUNT_OPEN_APP, sharedPreferences.getInt(KEY_COUNT_OPEN_APP, 0) % CIRCLE_SPLASH_ADS + 1);
        editor.apply();
    }


    public boolean shouldShowSplashAds() {
        int openCount = mContext.getSharedPreferences(KEY_COUNT_OPEN_APP, Context.MODE_PRIVATE).getInt(KEY_COUNT_OPEN_APP, 0);
        int countAccountCircle =openCount % CIRCLE_SPLASH_ADS;
        // With CIRCLE_SPLASH_ADS = 1, every count reduces to 0, so this always returns true.
        return countAccountCircle % CIRCLE_SPLASH_ADS == 0;
    }

    /**
     * Always uses the Facebook interstitial, regardless of mAdsType. It shows on load, and load
     * errors are ignored.
     */
    public void showSplashAds() {
        if (shouldShowSplashAds()){
            final com.facebook.ads.InterstitialAd interstitialFbAd = new com.facebook.ads.InterstitialAd(mContext, fbIntertitial);
            interstitialFbAd.setAdListener(new InterstitialAdListener() {
                @Override
                public void onInterstitialDisplayed(Ad ad) {

                }

                @Override
                public void onInterstitialDismissed(Ad ad) {

                }

                @Override
                public void onError(Ad ad, AdError adError) {
                }

                @Override
                public void onAdLoaded(Ad ad) {
                    interstitialFbAd.show();
                }

                @Override
                public void onAdClicked(Ad ad) {

                }

                @Override
                public void onLoggingImpression(Ad ad) {

                }
            });
            interstitialFbAd.loadAd();
        }

    }
}
