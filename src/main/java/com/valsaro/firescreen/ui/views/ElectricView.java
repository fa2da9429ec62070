/*
 * A transparent SurfaceView that draws random bolt-like strokes from the screen corners toward the
 * user's touch points, vibrating on each drawn frame and looping a sound while one finger stays
 * down. All work is driven by onTouchEvent: one pointer goes to drawSinglePath on down and move,
 * and two or more go to draw. Each frame locks the holder's canvas, clears it to transparent, has
 * the DrawObject render the strokes and then posts the canvas. The looping sound starts on
 * ACTION_DOWN and its stream id is kept in streamId until ACTION_UP or ACTION_CANCEL stops it, and
 * the sound pool is released on detach. Only the one-argument constructor sets up the holder,
 * paint, sound and DrawObject.
 */
package com.valsaro.firescreen.ui.views;

import android.annotation.SuppressLint;
import android.app.Service;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.PorterDuff;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Vibrator;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.Toast;

import com.valsaro.firescreen.R;
import com.valsaro.firescreen.models.DrawObject;

import java.util.HashMap;
import java.util.Map;
import java.util.Random;

/**
 * The lint suppression covers the HashMap with Integer keys used for maps.
 */
@SuppressLint("UseSparseArrays")
public class ElectricView extends SurfaceView implements SurfaceHolder.Callback,
        Runnable {
    private SoundPool sound;
    /**
     * Holds the sound id returned by SoundPool.load under key 1, and play looks it up with that
     * same key.
     */
    private Map<Integer, Integer> maps;
    private Paint paint = new Paint();
    /**
     * This holds the most recent instance made with the one-argument constructor, until it is
     * detached.
     */
    public static ElectricView demoElectric;
    private SurfaceHolder surface;
    /**
     * Holds a canvas only between lockCanvas and unlockCanvasAndPost within one handler call.
     */
    private Canvas canvas;
    private DrawObject customPaint;
    private Context context;
    /**
     * Written on ACTION_DOWN and read on ACTION_UP or ACTION_CANCEL, so a later down replaces the
     * id to stop.
     */
    private int streamId;


    public ElectricView(Context context) {
        super(context);
        this.context = context;
        demoElectric = this;
        paint.setAntiAlias(true);
        paint.setColor(Color.RED);
        // An alpha of 0x7f is 127 of 255, so the red paint is about half transparent.
        paint.setAlpha(0x7f);
        paint.setStrokeWidth(2f);
        surface = getHolder();
        // A transparent pixel format lets cleared areas of the surface show whatever lies beneath
        // the view.
        surface.setFormat(PixelFormat.TRANSPARENT);
        surface.addCallback(this);
        setKeepScreenOn(Boolean.TRUE);
        setFocusable(Boolean.TRUE);
        setLongClickable(Boolean.TRUE);
        // The pool allows one stream at a time, so a new play can take the place of a stream that
        // is still sounding.
        sound = new SoundPool(1, AudioManager.STREAM_SYSTEM, 5);
        maps = new HashMap<Integer, Integer>();
        maps.put(1, sound.load(context, R.raw.sound1, 1));
        customPaint = new DrawObject();

    }

    /**
     * This constructor and the next only pass through to SurfaceView and set none of the fields
     * the one-argument constructor sets.
     */
    public ElectricView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ElectricView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Drawing happens directly in the touch handlers, so the surface callbacks do nothing.
     */
    @Override
    public void surfaceCreated(SurfaceHolder holder) {

    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width,
                               int height) {

    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {


    }

    /**
     * Draws two strokes from each of four corner points to (x, y), then two drawBottom strokes
     * with (x, y) as both ends. On a 1080 by 1920 display the corners are (0,0), (1080,0),
     * (0,1880) and (1080,1880), with the bottom row raised by 40 pixels. If lockCanvas returns
     * null, nothing is drawn and nothing is posted.
     */
    private void drawSinglePath(float x, float y) {
        int positionX;
        int positionY;
        canvas = surface.lockCanvas();
        if (canvas != null) {
            positionX = context.getResources().getDisplayMetrics().widthPixels;
            positionY = context.getResources().getDisplayMetrics().heightPixels - 40;
            // CLEAR mode erases the previous frame to fully transparent pixels before the new
            // strokes go on.
            canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
            // Each call gets its own random value in the range 0 to 39 as its last argument, so
            // the two strokes to the same corner can differ.
            customPaint.drawTop(0, 0, x, y, new Random().nextInt(40), canvas);
            customPaint.drawTop(0, 0, x, y, new Random().nextInt(40), canvas);
            customPaint.drawTop(positionX, 0, x, y, new Random().nextInt(40), canvas);
            customPaint.drawTop(positionX, 0, x, y, new Random().nextInt(40), canvas);
            customPaint.drawTop(0, positionY, x, y, new Random().nextInt(40), canvas);
            customPaint.drawTop(0, positionY, x, y, new Random().nextInt(40), canvas);
            customPaint.drawTop(positionX, positionY, x, y, new Random().nextInt(40), canvas);
            customPaint.drawTop(positionX, positionY, x, y, new Random().nextInt(40), canvas);
            customPaint.drawBottom(x, y, x, y, new Random().nextInt(40), canvas);
            customPaint.drawBottom(x, y, x, y, new Random().nextInt(40), canvas);
            surface.unlockCanvasAndPost(canvas);

        }
    }

    /**
     * The WrongConstant suppression covers passing Service.VIBRATOR_SERVICE to getSystemService,
     * and the vibration lasts 100 milliseconds.
     */
    @SuppressLint("WrongConstant")
    private static void vibration(Context context) {
        Vibrator vibrator = (Vibrator) context
                .getSystemService(Service.VIBRATOR_SERVICE);
        vibrator.vibrate(100);
    }

    /**
     * Reads pointer indices 0 and 1, so the event must carry at least two pointers or getX(1)
     * throws. The higher pointer on screen (smaller y) is joined to the two top corners and the
     * lower one to the two bottom corners, and both branches then draw four strokes between the
     * two points. For example, with finger 0 at y=300 and finger 1 at y=1200, finger 0 gets the
     * top corners. Equal y values take the else branch, so finger 1 gets the top corners.
     */
    private void draw(MotionEvent event) throws IllegalArgumentException {
        //分别获取两个触摸点的坐标
        float two_x0 = event.getX(0);
        float two_y0 = event.getY(0);
        float two_x1 = event.getX(1);
        float two_y1 = event.getY(1);
        int positionX;
        int positionY;
        canvas = surface.lockCanvas();
        if (canvas != null) {
            positionX = context.getResources().getDisplayMetrics().widthPixels;
            positionY = context.getResources().getDisplayMetrics().heightPixels - 40;

            canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);

            if (two_y0 < two_y1) {
                customPaint.drawTop(0, 0, two_x0, two_y0, new Random().nextInt(40), canvas);
                customPaint.drawTop(0, 0, two_x0, two_y0, new Random().nextInt(40), canvas);
                customPaint.drawTop(positionX, 0, two_x0, two_y0, new Random().nextInt(40), canvas);
                customPaint.drawTop(positionX, 0, two_x0, two_y0, new Random().nextInt(40), canvas);
                customPaint.drawTop(0, positionY, two_x1, two_y1, new Random().nextInt(40), canvas);
                customPaint.drawTop(0, positionY, two_x1, two_y1, new Random().nextInt(40), canvas);
                customPaint.drawTop(positionX, positionY, two_x1, two_y1, new Random().nextInt(40), canvas);
                customPaint.drawTop(positionX, positionY, two_x1, two_y1, new Random().nextInt(40), canvas);
                customPaint.drawTop(two_x0, two_y0, two_x1, two_y1, new Random().nextInt(40), canvas);
                customPaint.drawTop(two_x0, two_y0, two_x1, two_y1, new Random().nextInt(40), canvas);
                customPaint.drawBottom(two_x0, two_y0, two_x1, two_y1, new Random().nextInt(40), canvas);
                customPaint.drawBottom(two_x0, two_y0, two_x1, two_y1, new Random().nextInt(40), canvas);
            } else {
                customPaint.drawTop(0, 0, two_x1, two_y1, new Random().nextInt(40), canvas);
                customPaint.drawTop(0, 0, two_x1, two_y1, new Random().nextInt(40), canvas);
                customPaint.drawTop(positionX, 0, two_x1, two_y1, new Random().nextInt(40), canvas);
                customPaint.drawTop(positionX, 0, two_x1, two_y1, new Random().nextInt(40), canvas);
                customPaint.drawTop(0, positionY, two_x0, two_y0, new Random().nextInt(40), canvas);
                customPaint.drawTop(0, positionY, two_x0, two_y0, new Random().nextInt(40), canvas);
                customPaint.drawTop(positionX, positionY, two_x0, two_y0, new Random().nextInt(40), canvas);
                customPaint.drawTop(positionX, positionY, two_x0, two_y0, new Random().nextInt(40), canvas);
                customPaint.drawTop(two_x0, two_y0, two_x1, two_y1, new Random().nextInt(40), canvas);
                customPaint.drawTop(two_x0, two_y0, two_x1, two_y1, new Random().nextInt(40), canvas);
                customPaint.drawBottom(two_x0, two_y0, two_x1, two_y1, new Random().nextInt(40), canvas);
                customPaint.drawBottom(two_x0, two_y0, two_x1, two_y1, new Random().nextInt(40), canvas);

            }

            surface.unlockCanvasAndPost(canvas);
        }
        // Vibration runs even when no canvas could be locked.
        vibration(this.getContext());


    }

    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        // Shows a short "keydown" toast for each key press and leaves the result to SurfaceView.
        Toast.makeText(this.getContext(), "keydown", Toast.LENGTH_SHORT).show();
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public final boolean onTouchEvent(MotionEvent m) {
        // Any count other than one, including three or more pointers, goes to draw, which uses
        // only the first two indices. Each path returns whatever SurfaceView's onTouchEvent
        // returns.
        switch (m.getPointerCount()) {
            // 两个手指
            case 2:
                draw(m);

                return super.onTouchEvent(m);
            default:
                draw(m);

                return super.onTouchEvent(m);

            // 单个
            case 1:
                float x;
                float y;
                // The action is compared unmasked, which matches the plain constants here because
                // a single pointer has index 0.
                switch (m.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        x = m.getX();
                        y = m.getY();
                        drawSinglePath(x, y);
                        vibration(this.getContext());
                        // Loop count -1 repeats the sound until it is stopped, so the stream id is
                        // kept in streamId for ACTION_UP to stop it.
                        streamId = sound.play(maps.get(1), 1.0f, 1.0f, 0, -1, 1.0f);

                        return super.onTouchEvent(m);

                    // Every move event redraws the frame and vibrates again.
                    case MotionEvent.ACTION_MOVE:
                        x = m.getX();
                        y = m.getY();
                        drawSinglePath(x, y);
                        vibration(this.getContext());

                        return super.onTouchEvent(m);
                    case MotionEvent.ACTION_CANCEL:
                    case MotionEvent.ACTION_UP:
                        // On release or cancel the surface is cleared so no bolts stay on screen
                        // after the finger lifts.
                        canvas = surface.lockCanvas();
                        if (canvas != null) {
                            canvas.drawColor(Color.TRANSPARENT,
                                    PorterDuff.Mode.CLEAR);
                            surface.unlockCanvasAndPost(canvas);
                        }
                        //抬起，声音停止
                        sound.stop(streamId);

                        return super.onTouchEvent(m);
                    default:
                        return super.onTouchEvent(m);
                }
        }
    }


    @Override
    protected void onDetachedFromWindow() {
        // The view leaves with its activity: the sound is released and the static is let go.
        if (sound != null) sound.release();
        // The static is cleared only when it still points to this view, so a newer instance's
        // reference stays in place.
        if (demoElectric == this) demoElectric = null;
        super.onDetachedFromWindow();
    }

    @Override
    public void run() {

    }
}
