/*
 * Working replacement for the line-chart library's line chart (com.db.chart, not served in the
 * version that MainActivity calls), written from MainActivity's calls. It draws the y labels
 * from the border values by their step, the grid, the axes, the x labels and each added set in
 * order, and finds the entry under a touch from the same geometry.
 */
package com.db.chart.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.MotionEvent;
import android.view.View;

import com.db.chart.Tools;
import com.db.chart.listener.OnEntryClickListener;
import com.db.chart.model.LineSet;
import com.db.chart.view.animation.style.DashAnimation;

import java.text.DecimalFormat;
import java.util.ArrayList;

public class LineChartView extends ChartView {

    private static final float LABEL_GAP_DP = 6;
    private static final float TOUCH_RADIUS_DP = 12;

    private final ArrayList<LineSet> data = new ArrayList<LineSet>();
    private final SparseArray<DashAnimation> animations = new SparseArray<DashAnimation>();
    private OnEntryClickListener entryListener;

    private float borderSpacing = 0;
    // A grid type or label position that is not set draws no grid or labels.
    private GridType gridType;
    private Paint gridPaint;
    private boolean xAxis = true;
    private boolean yAxis = true;
    private AxisController.LabelPosition xLabels;
    private AxisController.LabelPosition yLabels;
    private int minValue = 0;
    private int maxValue = 100;
    private int step = 10;
    private DecimalFormat labelsFormat = new DecimalFormat();

    private final Paint axisPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint labelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    // The area inside the labels where the points are drawn.
    private float left, top, right, bottom;

    public LineChartView(Context context, AttributeSet attrs) {
        super(context, attrs);
        axisPaint.setColor(0xFF757575);
        axisPaint.setStrokeWidth(Tools.fromDpToPx(1));
        labelPaint.setColor(0xFF616161);
        labelPaint.setTextSize(Tools.fromDpToPx(11));
    }

    public void setOnEntryClickListener(OnEntryClickListener listener) {
        entryListener = listener;
    }

    /** Removes the data and its animations; views laid over the chart, such as a tooltip, stay. */
    public void reset() {
        data.clear();
        animations.clear();
        invalidate();
    }

    public void addData(LineSet set) {
        data.add(set);
    }

    public LineChartView setBorderSpacing(float spacing) {
        borderSpacing = spacing;
        return this;
    }

    public LineChartView setGrid(GridType type, Paint paint) {
        gridType = type;
        gridPaint = paint;
        return this;
    }

    public LineChartView setXAxis(boolean bool) {
        xAxis = bool;
        return this;
    }

    public LineChartView setYAxis(boolean bool) {
        yAxis = bool;
        return this;
    }

    public LineChartView setXLabels(AxisController.LabelPosition position) {
        xLabels = position;
        return this;
    }

    public LineChartView setYLabels(AxisController.LabelPosition position) {
        yLabels = position;
        return this;
    }

    public LineChartView setAxisBorderValues(int minValue, int maxValue, int step) {
        this.minValue = minValue;
        this.maxValue = maxValue;
        this.step = step;
        return this;
    }

    public LineChartView setLabelsFormat(DecimalFormat format) {
        labelsFormat = format;
        return this;
    }

    public void show() {
        invalidate();
    }

    public void animateSet(int index, DashAnimation animation) {
        animations.put(index, animation);
        invalidate();
    }

    public void showTooltip(View tooltip) {
        addView(tooltip);
    }

    public void dismissTooltip(View tooltip) {
        removeView(tooltip);
    }

    private void updateFrame() {
        float gap = Tools.fromDpToPx(LABEL_GAP_DP);
        float textHeight = labelPaint.descent() - labelPaint.ascent();
        float labelsWidth = 0;
        if (yLabels == AxisController.LabelPosition.OUTSIDE) {
            for (int value = minValue; value <= maxValue; value += step) {
                labelsWidth = Math.max(labelsWidth, labelPaint.measureText(labelsFormat.format(value)) + gap);
            }
        }
        left = getPaddingLeft() + labelsWidth;
        top = getPaddingTop() + textHeight / 2;
        right = getWidth() - getPaddingRight() - textHeight;
        bottom = getHeight() - getPaddingBottom()
                - (xLabels == AxisController.LabelPosition.OUTSIDE ? textHeight + gap : textHeight / 2);
    }

    private int entryCount() {
        return data.isEmpty() ? 0 : data.get(0).size();
    }

    private float entryX(int index) {
        int count = entryCount();
        if (count < 2) return left + borderSpacing;
        return left + borderSpacing + index * (right - left - 2 * borderSpacing) / (count - 1);
    }

    private float valueY(float value) {
        return bottom - (value - minValue) * (bottom - top) / (maxValue - minValue);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        updateFrame();
        int count = entryCount();

        if (yLabels == AxisController.LabelPosition.OUTSIDE) {
            labelPaint.setTextAlign(Paint.Align.RIGHT);
            float baselineOffset = -(labelPaint.ascent() + labelPaint.descent()) / 2;
            for (int value = minValue; value <= maxValue; value += step) {
                canvas.drawText(labelsFormat.format(value), left - Tools.fromDpToPx(LABEL_GAP_DP),
                        valueY(value) + baselineOffset, labelPaint);
            }
        }
        if (gridType == GridType.VERTICAL && gridPaint != null) {
            for (int i = 0; i < count; i++) canvas.drawLine(entryX(i), top, entryX(i), bottom, gridPaint);
        }
        if (yAxis) canvas.drawLine(left, top, left, bottom, axisPaint);
        if (xAxis) canvas.drawLine(left, bottom, right, bottom, axisPaint);
        if (xLabels == AxisController.LabelPosition.OUTSIDE) {
            labelPaint.setTextAlign(Paint.Align.CENTER);
            for (int i = 0; i < count; i++) {
                canvas.drawText(data.get(0).getLabel(i), entryX(i),
                        bottom + Tools.fromDpToPx(LABEL_GAP_DP) - labelPaint.ascent(), labelPaint);
            }
        }

        long now = SystemClock.uptimeMillis();
        for (int s = 0; s < data.size(); s++) {
            LineSet set = data.get(s);
            float[] x = new float[set.size()];
            float[] y = new float[set.size()];
            for (int i = 0; i < set.size(); i++) {
                x[i] = entryX(i);
                y[i] = valueY(set.getValue(i));
            }
            DashAnimation animation = animations.get(s);
            set.draw(canvas, x, y, animation == null ? 0 : animation.getShift(now));
        }
        if (animations.size() > 0) postInvalidateOnAnimation();
    }

    /** The area of an entry's point, in which a touch reaches it, in the chart's coordinates. */
    Rect entryArea(int setIndex, int entryIndex) {
        updateFrame();
        int radius = (int) Tools.fromDpToPx(TOUCH_RADIUS_DP);
        int x = (int) entryX(entryIndex);
        int y = (int) valueY(data.get(setIndex).getValue(entryIndex));
        return new Rect(x - radius, y - radius, x + radius, y + radius);
    }

    /** A touch that ends on a point goes to the entry listener; one that ends elsewhere is a click. */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() != MotionEvent.ACTION_UP) return true;
        if (entryListener != null) {
            for (int s = 0; s < data.size(); s++) {
                for (int i = 0; i < data.get(s).size(); i++) {
                    Rect area = entryArea(s, i);
                    if (area.contains((int) event.getX(), (int) event.getY())) {
                        entryListener.onClick(s, i, area);
                        return true;
                    }
                }
            }
        }
        performClick();
        return true;
    }
}
