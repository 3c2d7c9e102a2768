/*
 * Working replacement for the line-chart library's helpers (com.db.chart, not served in the
 * version that MainActivity calls), written from MainActivity's calls.
 */
package com.db.chart;

import android.content.res.Resources;

public class Tools {

    /** Converts density-independent pixels to pixels by the display density. */
    public static float fromDpToPx(float dp) {
        return dp * Resources.getSystem().getDisplayMetrics().density;
    }
}
