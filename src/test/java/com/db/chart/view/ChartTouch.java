package com.db.chart.view;

import android.graphics.Rect;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

/** Touches a chart as a user would: on one of its drawn points, or at any other place. */
public class ChartTouch {

    /**
     * Touches the centre of the entry's touch area, so the chart's hit test finds that entry.
     * Returns the area for position checks.
     */
    public static Rect touchEntry(LineChartView chart, int setIndex, int entryIndex) {
        Rect area = chart.entryArea(setIndex, entryIndex);
        touch(chart, area.exactCenterX(), area.exactCenterY());
        return area;
    }

    /**
     * Down then up at the same place and time. The chart acts only on the up.
     */
    public static void touch(View view, float x, float y) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, y, 0));
    }
}
