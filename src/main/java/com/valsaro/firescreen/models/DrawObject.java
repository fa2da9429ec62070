/*
 * Draws a jagged, glowing line between two points on a Canvas by recursive random midpoint
 * displacement. The constructor sets up four stroke paints, two sharp white cores and two blurred
 * halos copied from them. Each final segment is stroked three times: the 3px white core, the 1px
 * white core, then the wide blurred halo on top. drawTop and drawBottom follow the same algorithm.
 */
package com.valsaro.firescreen.models;

import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import java.util.Random;

public class DrawObject {
    public Paint paint1,paint2,paint3,paint4;

    public DrawObject()
    {
        paint1=new Paint();
        paint3=new Paint();
        paint2=new Paint();
        paint4=new Paint();
        paint1.setAntiAlias(true);
        paint1.setDither(true);
        paint1.setColor( Color.argb(248, 255, 255 , 255));
        paint1.setStrokeWidth(1f);
        paint1.setStyle(Paint.Style.STROKE);
        paint1.setStrokeJoin(Paint.Join.ROUND);
        paint1.setStrokeCap(Paint.Cap.ROUND);

        //Blur
        paint3.set(paint1);
        paint3.setColor(Color.parseColor("#d7e8f3"));
        paint3.setAlpha(235);
        paint3.setStrokeWidth(7.0f);
        paint3.setMaskFilter(
                new BlurMaskFilter(15, BlurMaskFilter.Blur.NORMAL));
        //end blur


        paint2.setAntiAlias(true);
        paint2.setDither(true);
        paint2.setColor( Color.argb(248, 255, 255 , 255));
        paint2.setStrokeWidth(3f);
        paint2.setStyle(Paint.Style.STROKE);
        paint2.setStrokeJoin(Paint.Join.ROUND);
        paint2.setStrokeCap(Paint.Cap.ROUND);

        //Blur
        paint4.set(paint2);
        paint4.setColor(Color.parseColor("#6669FD"));
        paint4.setAlpha(235);
        paint4.setStrokeWidth(10.0f);
        paint4.setMaskFilter(
                new BlurMaskFilter(15, BlurMaskFilter.Blur.NORMAL));
    }
    /**
     * Each loop pass either strokes the current segment and stops, or picks a displaced midpoint.
     * It then recurses on start→mid with half the detail and keeps looping on end→mid with the
     * detail also halved. The stop test drawDetail < nextInt(7) uses a value from 0 to 6, so a
     * detail of 6 or more never stops. With detail 20 the passes run at 20, 10, 5, 2, 1, 0. At 0 a
     * pass stops unless the random value is 0, a 1-in-7 chance.
     */
    public final void drawTop(float startx, float starty, float endx, float endy,int drawDetail,Canvas canvas) {
        float Lastx=endx;
        float Lasty=endy;
        float LastxStart=startx;
        float LastyStart=starty;
        while(true)
        {
            Random rand=new Random();
            if (drawDetail < rand.nextInt(7)) {

                canvas.drawLine(LastxStart, LastyStart, Lastx, Lasty, paint2);
                canvas.drawLine(LastxStart, LastyStart, Lastx, Lasty, paint1);
                canvas.drawLine(LastxStart, LastyStart, Lastx, Lasty, paint4);
                break;
            }
            float midx;
            // The x offset is (k − 0.5)·drawDetail for k from 0 to 7, added or subtracted at
            // random. With detail 10 the midpoint moves between 5 and 65 px either way. Vertical
            // offsets use k from 0 to 4, up to 35 px at detail 10.
            if (rand.nextBoolean())
                midx = (float) ((Lastx + LastxStart) / 2.0 + (rand.nextInt(8) - 0.5) * drawDetail);
            else
                midx = (float) ((Lastx + LastxStart) / 2.0 - (rand.nextInt(8) - 0.5) * drawDetail);
            float midy;
            if (rand.nextBoolean())
                midy = (float) ((Lasty + LastyStart) / 2.0 + (rand.nextInt(5) - 0.5) * drawDetail);
            else
                midy = (float) ((Lasty + LastyStart) / 2.0 - (rand.nextInt(5) - 0.5) * drawDetail);

            drawTop(LastxStart, LastyStart, midx, midy, drawDetail / 2, canvas);
            // Integer division rounds odd values down, for example 5 becomes 2, so both halves
            // work at the same lower detail.
            drawDetail = drawDetail / 2;
            // The remaining segment now runs from the old end to the midpoint; the start→mid half
            // was already drawn by the recursive call.
            LastxStart=Lastx;
            LastyStart=Lasty;
            Lastx=midx;
            Lasty=midy;
        }
    }
    /**
     * The same algorithm as drawTop; its recursion stays inside drawBottom.
     */
    public final void drawBottom(float startx, float starty, float endx, float endy,int drawDetail,Canvas canvas) {
        float Lastx = endx;
        float Lasty = endy;
        float LastxStart = startx;
        float LastyStart = starty;
        while (true) {
            Random rand = new Random();
            if (drawDetail < rand.nextInt(7)) {
                canvas.drawLine(LastxStart, LastyStart, Lastx, Lasty, paint2);
                canvas.drawLine(LastxStart, LastyStart, Lastx, Lasty, paint1);
                canvas.drawLine(LastxStart, LastyStart, Lastx, Lasty, paint4);
                break;
            }
            float midx;
            if (rand.nextBoolean())
                midx = (float) ((Lastx + LastxStart) / 2.0 + (rand.nextInt(8) - 0.5) * drawDetail);
            else
                midx = (float) ((Lastx + LastxStart) / 2.0 - (rand.nextInt(8) - 0.5) * drawDetail);
            float midy;
            if (rand.nextBoolean())
                midy = (float) ((Lasty + LastyStart) / 2.0 + (rand.nextInt(5) - 0.5) * drawDetail);
            else
                midy = (float) ((Lasty + LastyStart) / 2.0 - (rand.nextInt(5) - 0.5) * drawDetail);
            drawBottom(LastxStart, LastyStart, midx, midy, drawDetail / 2, canvas);
            drawDetail = drawDetail / 2;
            LastxStart = Lastx;
            LastyStart = Lasty;
            Lastx = midx;
            Lasty = midy;
        }
    }
}
