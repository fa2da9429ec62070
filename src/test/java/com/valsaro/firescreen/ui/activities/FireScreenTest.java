/*
 * Follows the fire effect from the home screen's Fire button: the launched screen burns where the
 * finger is, clears after release, and Back returns home. Rendering uses native graphics so the
 * drawn pixels can be checked.
 */
package com.valsaro.firescreen.ui.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.valsaro.firescreen.AndroidLauncher;
import com.valsaro.firescreen.helpers.DataShareReference;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.time.Duration;

@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FireScreenTest extends Harness {
    private static Bitmap drawn(View view) {
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    private static void touch(View view, int action, float x, float y) {
        // Each touch is followed by 100 ms of looper time, about six frames at the view's 16 ms
        // step, so particles are born and moved.
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    @Test
    public void fireButtonOpensTheFireScreenThatBurnsUnderTheFingerAndBackReturnsHome() {
        DataShareReference.init(RuntimeEnvironment.getApplication());
        DataShareReference.setSaveShowDialog(false);
        MainActivity home = open();
        home.mainBinding.btnFire.performClick();
        Intent started = shadowOf(home).getNextStartedActivity();
        assertEquals(AndroidLauncher.class.getName(), started.getComponent().getClassName());
        assertTrue(home.isFinishing());

        AndroidLauncher fire = Robolectric.buildActivity(AndroidLauncher.class, started).setup().get();
        // The fire view is the only content set on the activity, so it is the first child of the
        // content frame.
        View flames = ((ViewGroup) fire.findViewById(android.R.id.content)).getChildAt(0);
        touch(flames, MotionEvent.ACTION_DOWN, 100, 300);
        touch(flames, MotionEvent.ACTION_MOVE, 200, 200);
        Bitmap burning = drawn(flames);
        // Particles start at the finger's y of 200 and rise each frame, so the point just above it
        // is painted. A corner far from both touches stays clear.
        assertNotEquals(0, burning.getPixel(200, 195));
        assertEquals(0, burning.getPixel(20, 440));

        touch(flames, MotionEvent.ACTION_UP, 200, 200);
        // One second outlasts a particle's 24 frames of 16 ms, about 384 ms. All particles die,
        // the frame loop stops, and the drawing equals an empty bitmap.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Bitmap out = drawn(flames);
        assertTrue(out.sameAs(Bitmap.createBitmap(out.getWidth(), out.getHeight(), Bitmap.Config.ARGB_8888)));

        fire.onBackPressed();
        assertTrue(fire.isFinishing());
        assertEquals(MainActivity.class.getName(), shadowOf(fire).getNextStartedActivity().getComponent().getClassName());
    }
}
