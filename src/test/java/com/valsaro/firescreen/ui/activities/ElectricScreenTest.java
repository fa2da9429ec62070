/*
 * Drives the electric screen: opening it from the home button, what touches do to vibration and
 * the looping sound, and that a bolt is drawn between its two ends. The custom SoundPool shadow
 * records stopped streams into a static list that each test clears first. start reaches into the
 * view's private sound pool through reflection so the shadow's recorded playbacks can be read, and
 * fingers builds multi-touch events from coordinate pairs.
 */
package com.valsaro.firescreen.ui.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.media.SoundPool;
import android.os.Vibrator;
import android.view.MotionEvent;

import com.valsaro.firescreen.R;
import com.valsaro.firescreen.helpers.DataShareReference;
import com.valsaro.firescreen.models.DrawObject;
import com.valsaro.firescreen.ui.views.ElectricView;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowSoundPool;
import org.robolectric.shadows.ShadowVibrator;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

@Config(shadows = ElectricScreenTest.StopRecordingSoundPool.class)
public class ElectricScreenTest extends Harness {
    /** Records the streams that are stopped, which Robolectric's SoundPool shadow does not. */
    @Implements(SoundPool.class)
    public static class StopRecordingSoundPool extends ShadowSoundPool {
        static final List<Integer> stopped = new ArrayList<>();

        @Implementation
        protected void stop(int streamId) {
            stopped.add(streamId);
        }
    }

    private ElectricView view;
    private ShadowVibrator vibrator;
    private ShadowSoundPool sound;

    @Before
    public void acknowledgeTheDialog() throws Exception {
        // JUnit runs Harness.startFresh first, and that cleared the stored instance, so init is
        // called again. Turning the dialog off lets the buttons launch at once.
        StopRecordingSoundPool.stopped.clear();
        DataShareReference.init(RuntimeEnvironment.getApplication());
        DataShareReference.setSaveShowDialog(false);
    }

    private ElectricScreenActivity start(Intent intent) throws Exception {
        ElectricScreenActivity screen = Robolectric.buildActivity(ElectricScreenActivity.class, intent).setup().get();
        // The view under test is read from ElectricView's static demoElectric field once setup has
        // run.
        view = ElectricView.demoElectric;
        vibrator = shadowOf(screen.getSystemService(Vibrator.class));
        Field field = ElectricView.class.getDeclaredField("sound");
        field.setAccessible(true);
        sound = shadowOf((SoundPool) field.get(view));
        return screen;
    }

    private static MotionEvent fingers(int action, float... xy) {
        // One pointer per x,y pair, with ids from 0: (100, 200, 150, 300) gives two pointers. An
        // odd trailing value is dropped by the integer division.
        MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[xy.length / 2];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[xy.length / 2];
        for (int i = 0; i < properties.length; i++) {
            properties[i] = new MotionEvent.PointerProperties();
            properties[i].id = i;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = xy[2 * i];
            coords[i].y = xy[2 * i + 1];
        }
        // Both times are 0 and the x and y precision are 1; the remaining arguments are zero.
        return MotionEvent.obtain(0, 0, action, properties.length, properties, coords, 0, 0, 1, 1, 0, 0, 0, 0);
    }

    @Test
    public void electricButtonOpensBoltsThatVibrateAndLoopTheSoundUntilReleaseAndBackReturnsHome() throws Exception {
        MainActivity home = open();
        home.mainBinding.btnElectric.performClick();
        Intent started = shadowOf(home).getNextStartedActivity();
        assertEquals(ElectricScreenActivity.class.getName(), started.getComponent().getClassName());
        assertTrue(home.isFinishing());
        ElectricScreenActivity screen = start(started);

        view.dispatchTouchEvent(fingers(MotionEvent.ACTION_DOWN, 100, 200));
        // One finger down vibrates for 100 ms and plays sound1 with loop -1, which SoundPool
        // treats as looping forever.
        assertEquals(100, vibrator.getMilliseconds());
        assertEquals(-1, sound.getResourcePlaybacks(R.raw.sound1).get(0).loop);
        view.dispatchTouchEvent(fingers(MotionEvent.ACTION_UP, 100, 200));
        // Release stops the stream once; a cancel after a new press stops it again, making two.
        assertEquals(1, StopRecordingSoundPool.stopped.size());
        view.dispatchTouchEvent(fingers(MotionEvent.ACTION_DOWN, 100, 200));
        view.dispatchTouchEvent(fingers(MotionEvent.ACTION_CANCEL, 100, 200));
        assertEquals(2, StopRecordingSoundPool.stopped.size());

        screen.onBackPressed();
        assertTrue(screen.isFinishing());
        assertEquals(MainActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void twoOrMoreFingersVibrateWithoutStartingTheSoundThatOneFingerStarts() throws Exception {
        start(null);

        // Two and then three fingers moving still vibrate for 100 ms but start no sound.
        view.dispatchTouchEvent(fingers(MotionEvent.ACTION_MOVE, 100, 200, 150, 300));
        view.dispatchTouchEvent(fingers(MotionEvent.ACTION_MOVE, 100, 200, 150, 300, 50, 60));
        assertEquals(100, vibrator.getMilliseconds());
        assertTrue(sound.getResourcePlaybacks(R.raw.sound1).isEmpty());

        // A later single-finger press is what starts the sound.
        view.dispatchTouchEvent(fingers(MotionEvent.ACTION_DOWN, 100, 200));
        assertEquals(1, sound.getResourcePlaybacks(R.raw.sound1).size());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void boltJoinsItsTwoEndsOnACanvas() {
        Bitmap bitmap = Bitmap.createBitmap(320, 470, Bitmap.Config.ARGB_8888);
        // The 320 by 470 bitmap starts fully transparent, so any nonzero pixel was painted. Pixels
        // near both ends of the bolt from (0, 0) to (200, 300) are painted, but the far top-right
        // corner is not.
        new DrawObject().drawTop(0, 0, 200, 300, 10, new Canvas(bitmap));

        assertNotEquals(0, bitmap.getPixel(1, 1));
        assertNotEquals(0, bitmap.getPixel(200, 300));
        assertEquals(0, bitmap.getPixel(319, 0));
    }
}
