/*
 * Checks the home screen: what it shows when opened, the one-time dialog before either effect
 * starts, and the notification posted when an effect starts. The helpers fetch the latest alert
 * dialog, press its negative button (the Got it answer) and then idle the looper, and read the
 * shadow notification manager. Preference state carries across the activities opened within one
 * test, so later opens see what earlier ones saved.
 */
package com.valsaro.firescreen.ui.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.DialogInterface;
import android.os.Looper;

import com.valsaro.firescreen.AndroidLauncher;
import com.valsaro.firescreen.R;
import com.valsaro.firescreen.databinding.ActivityMainBinding;
import com.valsaro.firescreen.helpers.DataShareReference;
import com.valsaro.firescreen.helpers.ResourceHelper;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowNotificationManager;

public class HomeScreenTest extends Harness {
    @Test
    public void homeScreenOpensWithToolbarMenuButtonsStripAndBanner() {
        MainActivity activity = open();
        ActivityMainBinding views = activity.mainBinding;

        assertEquals("Fire Screen", activity.getSupportActionBar().getTitle());
        assertEquals("Fire Screen", views.toolbar.getTitle());
        assertNotNull(views.toolbar.getMenu().findItem(R.id.action_gift));
        assertNotNull(views.toolbar.getMenu().findItem(R.id.action_rate));
        assertEquals("Fire", views.btnFire.getText().toString());
        assertEquals("Electric", views.btnElectric.getText().toString());
        // The fire strip's width is the screen width times a fixed factor, truncated by the int
        // cast: a width of 320 gives 105.
        assertEquals((int) (ResourceHelper.getWidthScreen() * 0.33060002f), views.llFire.getLayoutParams().width);
        assertNotNull(views.rcvMoreApps.getAdapter());
        assertEquals(1, views.mAdBanner.getChildCount());
    }

    private static AlertDialog dialog() {
        return (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
    }

    private static void pressGotIt() {
        dialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // Idling lets tasks posted by the click run before the test checks anything.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static ShadowNotificationManager notifications() {
        return shadowOf(RuntimeEnvironment.getApplication().getSystemService(NotificationManager.class));
    }

    @Test
    public void firstTapShowsTheDialogUntilGotItIsPressedOnceAndThatIsSaved() {
        MainActivity activity = open();
        activity.mainBinding.btnFire.performClick();

        // The first tap only shows the dialog; nothing starts until it is answered.
        assertEquals(activity.getString(R.string.message_notification), shadowOf(dialog()).getMessage());
        assertNull(shadowOf(activity).getNextStartedActivity());
        pressGotIt();
        assertEquals(AndroidLauncher.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());

        // A new home screen in the same test launches the electric effect at once, because Got it
        // saved that the dialog is done.
        MainActivity next = open();
        next.mainBinding.btnElectric.performClick();
        assertEquals(ElectricScreenActivity.class.getName(), shadowOf(next).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void backOnTheDialogLaunchesNothingAndKeepsItPending() {
        MainActivity activity = open();
        activity.mainBinding.btnElectric.performClick();
        AlertDialog first = dialog();
        // Back dismisses the dialog without an answer: nothing starts, home stays open, the flag
        // stays true and the next tap asks again.
        first.onBackPressed();

        assertFalse(first.isShowing());
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertFalse(activity.isFinishing());
        assertTrue(DataShareReference.getShowDialog());
        activity.mainBinding.btnElectric.performClick();
        assertTrue(dialog().isShowing());
    }

    @Test
    public void effectStartPostsTheNotificationThatReopensHomeAndResumeRemovesIt() {
        MainActivity activity = open();
        activity.mainBinding.btnFire.performClick();
        pressGotIt();

        // Notification id 0 carries the app title, the stop hint and a content intent that reopens
        // MainActivity.
        Notification notification = notifications().getNotification(0);
        assertEquals("Fire Screen", notification.extras.getString(Notification.EXTRA_TITLE));
        assertEquals(activity.getString(R.string.touch_to_stop), notification.extras.getString(Notification.EXTRA_TEXT));
        assertEquals(MainActivity.class.getName(),
                shadowOf(notification.contentIntent).getSavedIntent().getComponent().getClassName());
        // Opening home again clears the notification.
        open();
        assertEquals(0, notifications().size());
    }

    @Test
    public void eitherButtonPostsTheNotificationWithAndWithoutTheDialog() {
        // Harness cleared the stored instance, so it is set up again before the flag is written.
        DataShareReference.init(RuntimeEnvironment.getApplication());
        // Four rounds, each button with and without the dialog. Every open starts with no
        // notifications because opening home removes them.
        for (int button : new int[]{R.id.btn_fire, R.id.btn_electric}) {
            for (boolean withDialog : new boolean[]{true, false}) {
                DataShareReference.setSaveShowDialog(withDialog);
                MainActivity activity = open();
                assertEquals(0, notifications().size());
                activity.findViewById(button).performClick();
                if (withDialog) {
                    pressGotIt();
                }
                assertNotNull(notifications().getNotification(0));
            }
        }
    }
}
