/*
 * Checks ad and tracking behaviour around the home screen: the splash dialog and open count, the
 * AdMob banner, the fallback to a Facebook ad when AdMob fails, and that the Facebook type needs
 * an installed, enabled Facebook app. Helpers switch the network and the installed packages
 * through Robolectric shadows, request native ads into new containers and step the main looper so
 * failures happen at chosen moments. Log lines under Answers and Ads show which steps ran, and in
 * what order.
 */
package com.valsaro.firescreen.ui.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.ads.NativeAdView;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.NativeExpressAdView;
import com.valsaro.firescreen.R;
import com.valsaro.firescreen.ads.AdsUtil;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class AdsTest extends Harness {
    /**
     * Keeps the logging order, so a test can compare the whole sequence at once.
     */
    private static List<String> logged(String tag) {
        List<String> messages = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            messages.add(item.msg);
        }
        return messages;
    }

    private static void network(boolean connected) {
        ConnectivityManager manager = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        // Null active network info reads as offline; otherwise a connected Wi-Fi network is
        // reported.
        shadowOf(manager).setActiveNetworkInfo(connected ? ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED) : null);
    }

    private static void installFacebook(String packageName, boolean enabled) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.applicationInfo = new android.content.pm.ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        info.applicationInfo.enabled = enabled;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
    }

    /** Asks for a native ad in a new container, as MainActivity does for its banner. */
    private static LinearLayout nativeAd(Context context) {
        LinearLayout container = new LinearLayout(context);
        AdsUtil.getInstance().showNativeAds(container, NativeAdView.Type.HEIGHT_100, "fb", new AdSize(AdSize.FULL_WIDTH, 100), "admob");
        return container;
    }

    /** Asks for a native ad of the Facebook type and returns the view it got. */
    private static View facebookTypeAd(Context context) throws Exception {
        set(AdsUtil.class, AdsUtil.getInstance(), "mAdsType", 1);
        // The ad type was forced to 1 by reflection just above. Idling lets the request finish,
        // and the last child is the ad view that ended up in this new container.
        LinearLayout container = nativeAd(context);
        shadowOf(Looper.getMainLooper()).idle();
        return container.getChildAt(container.getChildCount() - 1);
    }

    @Test
    public void giftShowsAnInterstitialAndRateOpensTheStorePageBothLogged() {
        MainActivity activity = open();
        Dialog splash = ShadowDialog.getLatestDialog();

        shadowOf(activity).clickMenuItem(R.id.action_gift);
        shadowOf(Looper.getMainLooper()).idle();
        // The latest dialog is no longer the splash, so the gift item opened a new one, the
        // interstitial.
        assertNotSame(splash, ShadowDialog.getLatestDialog());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());

        shadowOf(activity).clickMenuItem(R.id.action_rate);
        Intent rate = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        assertEquals("https://play.google.com/store/apps/details?id=com.valsaro.firescreen", rate.getDataString());
        assertEquals(Arrays.asList("Home Tracking Clicked {Button=Gift}", "Home Tracking Clicked {Button=Rate}"), logged("Answers"));
    }

    @Test
    public void openingCountsTheOpenShowsTheSplashAndAnAdmobBanner() {
        MainActivity activity = open();

        // A single open in a fresh test stores a count of 1 in the preference file of the same
        // name.
        assertEquals(1, activity.getSharedPreferences("KEY_COUNT_OPEN_APP", Context.MODE_PRIVATE).getInt("KEY_COUNT_OPEN_APP", 0));
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        NativeExpressAdView banner = (NativeExpressAdView) activity.mainBinding.mAdBanner.getChildAt(0);
        assertEquals(View.VISIBLE, banner.getVisibility());
        assertEquals("Ad", ((TextView) banner.getChildAt(0)).getText().toString());
    }

    @Test
    public void admobFailureTriesFacebookOnceAndWhenBothFailNeitherIsTriedAgain() {
        network(false);
        MainActivity offline = open();
        assertEquals(1, offline.mainBinding.mAdBanner.getChildCount());
        assertEquals(View.GONE, offline.mainBinding.mAdBanner.getChildAt(0).getVisibility());
        // With no network, AdMob fails first and Facebook after it, each logging one line, and the
        // banner keeps only the hidden AdMob view. An idle looper shows that no retry is queued.
        assertEquals(Arrays.asList("error 2", "Network Error"), logged("Ads"));
        assertTrue(shadowOf(Looper.getMainLooper()).isIdle());

        LinearLayout container = nativeAd(offline);
        // Running just one task lets the AdMob request fail while offline. The network is back
        // before the rest runs, yet only one more AdMob error appears and no second child is
        // added, so Facebook is not asked again.
        shadowOf(Looper.getMainLooper()).runOneTask();
        network(true);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList("error 2", "Network Error", "error 2"), logged("Ads"));
        assertEquals(1, container.getChildCount());
    }

    @Test
    public void admobFailureFallsBackToAFacebookAdThatLoads() throws Exception {
        MainActivity activity = open();
        network(false);
        LinearLayout container = nativeAd(activity);
        // Here the earlier open succeeded, so after this AdMob failure Facebook is tried with the
        // network back, and it loads.
        shadowOf(Looper.getMainLooper()).runOneTask();
        network(true);
        shadowOf(Looper.getMainLooper()).idle();

        // Two children: the hidden AdMob view first, then the Facebook ad, which shows here as a
        // TextView.
        assertEquals(2, container.getChildCount());
        assertEquals(View.GONE, container.getChildAt(0).getVisibility());
        assertEquals("Ad", ((TextView) container.getChildAt(1)).getText().toString());
    }

    @Test
    public void facebookTypeShowsFacebookOnlyWhenAFacebookAppIsInstalledAndEnabled() throws Exception {
        MainActivity activity = open();
        assertTrue(facebookTypeAd(activity) instanceof NativeExpressAdView);

        // Each step installs one more package. A disabled katana still gives AdMob, an enabled
        // lite switches to the Facebook view, and it stays that way once katana is enabled too.
        installFacebook("com.facebook.katana", false);
        assertTrue(facebookTypeAd(activity) instanceof NativeExpressAdView);
        installFacebook("com.facebook.lite", true);
        assertTrue(facebookTypeAd(activity) instanceof TextView);
        installFacebook("com.facebook.katana", true);
        assertTrue(facebookTypeAd(activity) instanceof TextView);
    }
}
