/*
 * Working replacement for the line-chart library's entry listener (com.db.chart), written from
 * MainActivity's calls: told of a touch on a chart point, with the point's area in the chart.
 */
package com.db.chart.listener;

import android.graphics.Rect;

public interface OnEntryClickListener {

    void onClick(int setIndex, int entryIndex, Rect rect);
}
