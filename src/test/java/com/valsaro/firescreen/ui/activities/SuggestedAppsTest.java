/*
 * Tests the list of related apps that MainActivity fetches at launch, using the system property
 * firescreen.backend to point the API client at a local HTTP server or at a port where nothing
 * listens. Each activity test opens MainActivity and waits until rllAdsView turns visible, the
 * sign that the fetch has answered. It then checks the visibility of the title and the list, the
 * adapter's count and what DataShareReference has cached. Cached lists are written before the
 * activity opens so that failed or empty answers have something to fall back on. The last test
 * calls the campaign API directly.
 */
package com.valsaro.firescreen.ui.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.View;

import com.valsaro.firescreen.API.APIClient;
import com.valsaro.firescreen.helpers.DataShareReference;
import com.valsaro.firescreen.models.AppAd;
import com.valsaro.firescreen.models.AppData;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPackageManager;

import java.io.File;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.nio.file.Files;

import retrofit2.Call;

import backend.BackendServer;

public class SuggestedAppsTest extends Harness {
    /**
     * A method rather than a constant because backend.url() depends on the harness server's port,
     * so each test builds the same one-entry list against its own server.
     */
    private String cachedList() {
        return "[{\"package\":\"com.example.cached\",\"icon\":\"" + backend.url() + "/icons/torch.png\"}]";
    }

    /**
     * init must run before saveMoreApp so that the store has the application context; callers
     * cache before opening the activity so that the fetch's fallback can find the list.
     */
    private static void cache(String json) {
        DataShareReference.init(RuntimeEnvironment.getApplication());
        DataShareReference.saveMoreApp(json);
    }

    private static MainActivity openAndWaitForAnswer() throws InterruptedException {
        MainActivity activity = open();
        waitUntil(() -> activity.mainBinding.rllAdsView.getVisibility() == View.VISIBLE);
        return activity;
    }

    @Test
    public void suggestedAppsAreFetchedWithoutTheOwnPackageCachedAndShown() throws Exception {
        MainActivity activity = openAndWaitForAnswer();

        // Three rows are expected, and the assertions below check that the activity's own package
        // was left out of the cache.
        waitUntil(() -> activity.mainBinding.rcvMoreApps.getChildCount() == 3);
        assertEquals(3, activity.mainBinding.rcvMoreApps.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, activity.mainBinding.tvRelatedApps.getVisibility());
        String cached = DataShareReference.getMoreApp();
        assertTrue(cached.contains("com.example.torch"));
        assertFalse(cached.contains(activity.getPackageName()));
    }

    @Test
    public void emptyAnswerHidesTitleAndListAndKeepsTheCache() throws Exception {
        File dir = Files.createTempDirectory("backend").toFile();
        // The key is listed with an empty array, so the server answers {"data": []}.
        Files.write(new File(dir, "apps.json").toPath(), "{\"devteam.antivirus\": []}".getBytes());
        // Port 0 lets the system choose any free port.
        BackendServer empty = new BackendServer(dir, 0);
        System.setProperty("firescreen.backend", empty.url());
        cache(cachedList());

        MainActivity activity = openAndWaitForAnswer();
        // The server is stopped only after the answer arrives, so that it is still up during the
        // fetch.
        empty.stop();

        assertEquals(View.GONE, activity.mainBinding.tvRelatedApps.getVisibility());
        assertEquals(View.GONE, activity.mainBinding.rcvMoreApps.getVisibility());
        // An empty answer must leave the earlier cache exactly as it was.
        assertEquals(cachedList(), DataShareReference.getMoreApp());
    }

    @Test
    public void failedRequestShowsTheCachedListOrHidesTheListWithoutOne() throws Exception {
        // The socket is bound and then closed to obtain a loopback port that nothing listens on,
        // so the request fails.
        try (ServerSocket closed = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            System.setProperty("firescreen.backend", "http://127.0.0.1:" + closed.getLocalPort());
        }

        MainActivity withoutCache = openAndWaitForAnswer();
        assertEquals(View.GONE, withoutCache.mainBinding.tvRelatedApps.getVisibility());
        assertEquals(View.GONE, withoutCache.mainBinding.rcvMoreApps.getVisibility());

        // The property still points at the dead port, so this second activity can show only the
        // one cached entry.
        cache(cachedList());
        MainActivity withCache = openAndWaitForAnswer();
        assertEquals(1, withCache.mainBinding.rcvMoreApps.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, withCache.mainBinding.tvRelatedApps.getVisibility());
        assertEquals(View.VISIBLE, withCache.mainBinding.rcvMoreApps.getVisibility());
    }

    @Test
    public void errorStatusShowsTheCachedList() throws Exception {
        // The /missing prefix keeps the API paths from matching any context on the server, so the
        // server answers with an error status rather than data.
        System.setProperty("firescreen.backend", backend.url() + "/missing");
        cache(cachedList());

        MainActivity activity = openAndWaitForAnswer();
        assertEquals(1, activity.mainBinding.rcvMoreApps.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, activity.mainBinding.rcvMoreApps.getVisibility());
    }

    @Test
    public void tapOpensAnInstalledAppOrElseItsStorePage() throws Exception {
        // torch is registered with a MAIN/LAUNCHER filter so that it counts as installed and
        // launchable, while compass is not registered.
        ComponentName torch = new ComponentName("com.example.torch", "com.example.torch.Main");
        ShadowPackageManager packages = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        packages.addActivityIfNotPresent(torch);
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        packages.addIntentFilterForActivity(torch, launcher);
        MainActivity activity = openAndWaitForAnswer();
        waitUntil(() -> activity.mainBinding.rcvMoreApps.getChildCount() == 3);

        activity.mainBinding.rcvMoreApps.getChildAt(0).performClick();
        assertEquals(torch, shadowOf(activity).getNextStartedActivity().getComponent());

        activity.mainBinding.rcvMoreApps.getChildAt(1).performClick();
        Intent store = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        // compass is not installed, so tapping its row opens its Play Store page.
        assertEquals("https://play.google.com/store/apps/details?id=com.example.compass", store.getDataString());
        // The flags must be exactly NEW_TASK and nothing more.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK, store.getFlags());
    }

    @Test
    public void campaignCallAnswersFromTheCampaignsBaseUrl() throws Exception {
        Call<AppData> call = APIClient.getListAppCamAPI().getMoreAppCam("devteam.antivirus");

        AppData answer = call.execute().body();
        // The URL is built from backend.url(), which shows that the campaign base URL comes from
        // the same host as firescreen.backend.
        assertEquals(backend.url() + "/campaigns/api/v1/index.php/api/get_all_more_app", call.request().url().toString());
        assertEquals(4, answer.getData().size());
        AppAd first = answer.getData().get(0);
        assertEquals("com.valsaro.firescreen", first.get_package());
        assertEquals(backend.url() + "/icons/fire.png", first.getIcon());
    }
}
