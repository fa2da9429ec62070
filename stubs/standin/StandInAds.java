/*
 * Shared by the ad stand-ins in stubs/ (Google Mobile Ads and Facebook Audience Network, ad
 * services not served here). A load answers later on the main looper, never inside loadAd: loaded
 * when the device has an active network connection, failed when it has none. A loaded ad is a plain
 * view marked "Ad"; a shown interstitial is a plain full-screen dialog.
 */
package standin;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.widget.TextView;

public class StandInAds {
    /** Runs loaded or failed later on the main looper, as the network connection decides then. */
    public static void answer(final Context context, final Runnable loaded, final Runnable failed) {
        new Handler(Looper.getMainLooper()).post(() -> {
            NetworkInfo network = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
            (network != null && network.isConnected() ? loaded : failed).run();
        });
    }

    /**
     * The word "Ad" on a light ground, heightDp high where its parent lets it choose; a full-screen
     * dialog stretches it to the whole window whatever heightDp says.
     */
    public static TextView label(Context context, int heightDp) {
        TextView label = new TextView(context);
        label.setText("Ad");
        label.setGravity(Gravity.CENTER);
        label.setTextColor(Color.BLACK);
        label.setBackgroundColor(Color.rgb(255, 236, 179));
        label.setHeight((int) (heightDp * context.getResources().getDisplayMetrics().density));
        return label;
    }

    /** A shown interstitial: a plain full-screen dialog holding the label. */
    public static void showFullScreen(Context context) {
        Dialog dialog = new Dialog(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        dialog.setContentView(label(context, 0));
        dialog.show();
    }
}
