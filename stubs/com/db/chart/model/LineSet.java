/*
 * Working replacement for the line-chart library's line data set (com.db.chart), written from
 * MainActivity's calls: labelled points and the style of the line and dots that join them.
 */
package com.db.chart.model;

import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;

import com.db.chart.Tools;

public class LineSet {

    private static final float DASH_DP = 6;

    private String[] labels = new String[0];
    private float[] values = new float[0];
    private boolean dots = false;
    private int dotsColor = 0xFF000000;
    private float dotsRadius = Tools.fromDpToPx(3);
    private float dotsStrokeThickness = 0;
    private int dotsStrokeColor = 0xFF000000;
    private int lineColor = 0xFF000000;
    private float lineThickness = Tools.fromDpToPx(1);
    private int begin = 0;
    private int end = Integer.MAX_VALUE;
    private boolean smooth = false;
    private boolean dashed = false;

    public void addPoints(String[] labels, float[] values) {
        this.labels = labels.clone();
        this.values = values.clone();
    }

    public LineSet setDots(boolean dots) {
        this.dots = dots;
        return this;
    }

    public LineSet setDotsColor(int color) {
        dotsColor = color;
        return this;
    }

    public LineSet setDotsRadius(float radius) {
        dotsRadius = radius;
        return this;
    }

    public LineSet setDotsStrokeThickness(float thickness) {
        dotsStrokeThickness = thickness;
        return this;
    }

    public LineSet setDotsStrokeColor(int color) {
        dotsStrokeColor = color;
        return this;
    }

    public LineSet setLineColor(int color) {
        lineColor = color;
        return this;
    }

    public LineSet setLineThickness(float thickness) {
        lineThickness = thickness;
        return this;
    }

    /** The line and its dots start at this entry. */
    public LineSet beginAt(int index) {
        begin = index;
        return this;
    }

    /** The line and its dots end before this entry. */
    public LineSet endAt(int index) {
        end = index;
        return this;
    }

    public LineSet setSmooth(boolean smooth) {
        this.smooth = smooth;
        return this;
    }

    public LineSet setDashed(boolean dashed) {
        this.dashed = dashed;
        return this;
    }

    public int size() {
        return values.length;
    }

    public String getLabel(int index) {
        return labels[index];
    }

    public float getValue(int index) {
        return values[index];
    }

    /**
     * Draws the line through the points at x and y, then its dots. dashShift, a share of one dash
     * pattern, moves the dashes of a dashed line along it.
     */
    public void draw(Canvas canvas, float[] x, float[] y, float dashShift) {
        int last = Math.min(end, values.length) - 1;
        if (begin > last) return;

        Path path = new Path();
        path.moveTo(x[begin], y[begin]);
        for (int i = begin + 1; i <= last; i++) {
            if (smooth) {
                float middle = (x[i - 1] + x[i]) / 2;
                path.cubicTo(middle, y[i - 1], middle, y[i], x[i], y[i]);
            } else {
                path.lineTo(x[i], y[i]);
            }
        }
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(lineColor);
        paint.setStrokeWidth(lineThickness);
        if (dashed) {
            float dash = Tools.fromDpToPx(DASH_DP);
            paint.setPathEffect(new DashPathEffect(new float[]{dash, dash}, (1 - dashShift) * 2 * dash));
        }
        canvas.drawPath(path, paint);

        if (!dots) return;
        paint.setPathEffect(null);
        for (int i = begin; i <= last; i++) {
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(dotsColor);
            canvas.drawCircle(x[i], y[i], dotsRadius, paint);
            if (dotsStrokeThickness > 0) {
                paint.setStyle(Paint.Style.STROKE);
                paint.setColor(dotsStrokeColor);
                paint.setStrokeWidth(dotsStrokeThickness);
                canvas.drawCircle(x[i], y[i], dotsRadius, paint);
            }
        }
    }
}
