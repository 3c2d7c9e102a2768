/*
 * Working replacement for the line-chart library's axis settings (com.db.chart), written from
 * MainActivity's calls: where a chart draws its axis labels.
 */
package com.db.chart.view;

public abstract class AxisController {

    public enum LabelPosition {
        OUTSIDE
    }
}
