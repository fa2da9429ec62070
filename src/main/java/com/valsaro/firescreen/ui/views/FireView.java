/*
 * The fire effect: flames burn at each finger that touches the view and follow it while it moves.
 * Every frame adds short-lived particles at each touch point; they rise, turn from yellow to red and
 * fade to transparent. After release no more are added, the last ones die out and the view is left
 * clear. The screen stays on while this view is shown.
 */
package com.valsaro.firescreen.ui.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Random;

public class FireView extends View implements Runnable {
    private static final int FRAME_MS = 16;
    /** How many frames a particle lives. */
    private static final int LIFE = 24;
    private static final int PARTICLES_PER_FRAME = 6;

    private final Paint paint = new Paint();
    private final Random random = new Random();
    private final float density;
    /** The touch points, each {x, y}; empty while no finger is down. */
    private final ArrayList<float[]> fingers = new ArrayList<>();
    /** Each particle is {x, y, horizontal drift, frames left}. */
    private final ArrayList<float[]> particles = new ArrayList<>();
    private boolean running;

    public FireView(Context context) {
        super(context);
        density = getResources().getDisplayMetrics().density;
        paint.setAntiAlias(true);
        setKeepScreenOn(true);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getActionMasked();
        fingers.clear();
        if (action != MotionEvent.ACTION_UP && action != MotionEvent.ACTION_CANCEL) {
            for (int i = 0; i < event.getPointerCount(); i++) {
                // The finger that a POINTER_UP lifts burns no more.
                if (action != MotionEvent.ACTION_POINTER_UP || i != event.getActionIndex()) {
                    fingers.add(new float[]{event.getX(i), event.getY(i)});
                }
            }
        }
        if (!running && !fingers.isEmpty()) {
            running = true;
            post(this);
        }
        return true;
    }

    /** One frame: new particles at the fingers, the others rise and age. */
    @Override
    public void run() {
        for (float[] finger : fingers) {
            for (int i = 0; i < PARTICLES_PER_FRAME; i++) {
                particles.add(new float[]{finger[0] + (random.nextFloat() - 0.5f) * 16 * density,
                        finger[1], (random.nextFloat() - 0.5f) * density, LIFE});
            }
        }
        for (Iterator<float[]> iterator = particles.iterator(); iterator.hasNext(); ) {
            float[] particle = iterator.next();
            particle[0] += particle[2];
            particle[1] -= 3 * density;
            if (--particle[3] <= 0) {
                iterator.remove();
            }
        }
        invalidate();
        running = !fingers.isEmpty() || !particles.isEmpty();
        if (running) {
            postDelayed(this, FRAME_MS);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        for (float[] particle : particles) {
            float left = particle[3] / LIFE;
            paint.setColor(Color.argb((int) (255 * left), 255, (int) (255 * left), 0));
            canvas.drawCircle(particle[0], particle[1], (4 + 8 * left) * density, paint);
        }
    }
}
