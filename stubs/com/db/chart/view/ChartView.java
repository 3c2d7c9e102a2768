/*
 * Working replacement for the line-chart library's base view (com.db.chart), written from
 * MainActivity's calls: a RelativeLayout, so that tooltips can be laid over the chart.
 */
package com.db.chart.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public abstract class ChartView extends RelativeLayout {

    public enum GridType {
        VERTICAL
    }

    public ChartView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
    }
}
