/*
 * Working replacement for the line-chart library's dash animation (com.db.chart), written from
 * MainActivity's calls: given to LineChartView.animateSet, it moves a dashed line's dashes
 * along the line, one dash pattern each period.
 */
package com.db.chart.view.animation.style;

public class DashAnimation {

    private static final long PERIOD_MILLIS = 600;

    /** How far the dashes have moved at the given time, as a share of one dash pattern. */
    public float getShift(long timeMillis) {
        return (timeMillis % PERIOD_MILLIS) / (float) PERIOD_MILLIS;
    }
}
