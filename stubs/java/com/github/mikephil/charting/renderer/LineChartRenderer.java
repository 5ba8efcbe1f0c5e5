// Stand-in for MPAndroidChart's LineChartRenderer, which the build's registries don't serve: draws a
// line chart's data sets (polyline, fill below, circles) and their point labels. The app subclasses it
// and overrides drawValue and isDrawingValuesAllowed.
package com.github.mikephil.charting.renderer;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;

import com.github.mikephil.charting.animation.ChartAnimator;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.interfaces.dataprovider.ChartInterface;
import com.github.mikephil.charting.utils.ViewPortHandler;

/**
 * Draws each data set as straight segments with an optional fill and solid circles, then labels
 * above the points; unlike the library's renderer it has no cubic or stepped modes and never reads
 * mAnimator.
 */
public class LineChartRenderer {
    protected final LineChart mChart;
    protected final ChartAnimator mAnimator;
    protected final ViewPortHandler mViewPortHandler;
    protected final Paint mValuePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint linea = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint relleno = new Paint(Paint.ANTI_ALIAS_FLAG);

    public LineChartRenderer(LineChart chart, ChartAnimator animator, ViewPortHandler viewPortHandler) {
        mChart = chart;
        mAnimator = animator;
        mViewPortHandler = viewPortHandler;
        mValuePaint.setTextAlign(Paint.Align.CENTER);
        linea.setStyle(Paint.Style.STROKE);
        relleno.setStyle(Paint.Style.FILL);
    }

    private float dp(float v) {
        return v * mChart.getResources().getDisplayMetrics().density;
    }

    /** Each data set's points joined in order, filled down to the bottom if asked, in the content area. */
    public void drawData(Canvas c) {
        LineData data = mChart.getData();
        if (data == null) return;
        RectF area = mViewPortHandler.getContentRect();
        c.save();
        c.clipRect(area);
        for (LineDataSet set : data.getDataSets()) {
            if (set.getEntries().isEmpty()) continue;
            Path camino = new Path();
            boolean primero = true;
            for (Entry e : set.getEntries()) {
                float px = mViewPortHandler.pixelX(e.getX()), py = mViewPortHandler.pixelY(e.getY());
                if (primero) camino.moveTo(px, py);
                else camino.lineTo(px, py);
                primero = false;
            }
            if (set.isDrawFilledEnabled()) {
                Path area2 = new Path(camino);
                area2.lineTo(mViewPortHandler.pixelX(set.getEntries().get(set.getEntries().size() - 1).getX()), area.bottom);
                area2.lineTo(mViewPortHandler.pixelX(set.getEntries().get(0).getX()), area.bottom);
                area2.close();
                relleno.setColor(set.getFillColor());
                relleno.setAlpha(85);
                c.drawPath(area2, relleno);
            }
            linea.setColor(set.getColor());
            // Width is always 1 dp and circles a solid 4 dp, where the library takes both from the
            // data set.
            linea.setStrokeWidth(dp(1f));
            c.drawPath(camino, linea);
            if (set.isDrawCirclesEnabled()) {
                relleno.setColor(set.getColor());
                for (Entry e : set.getEntries()) {
                    c.drawCircle(mViewPortHandler.pixelX(e.getX()), mViewPortHandler.pixelY(e.getY()), dp(4f), relleno);
                }
            }
        }
        c.restore();
    }

    /** The label of each point in view, just above the point, when the chart allows labels. */
    public void drawValues(Canvas c) {
        LineData data = mChart.getData();
        if (data == null || !isDrawingValuesAllowed(mChart)) return;
        RectF area = mViewPortHandler.getContentRect();
        for (LineDataSet set : data.getDataSets()) {
            if (!set.isDrawValuesEnabled()) continue;
            ValueFormatter formato = set.getValueFormatter();
            mValuePaint.setTextSize(dp(set.getValueTextSize()));
            float separacion = set.isDrawCirclesEnabled() ? dp(7f) : dp(5f);
            for (Entry e : set.getEntries()) {
                float px = mViewPortHandler.pixelX(e.getX());
                if (px < area.left || px > area.right) continue;
                drawValue(c, formato.getPointLabel(e), px, mViewPortHandler.pixelY(e.getY()) - separacion,
                        set.getValueTextColor());
            }
        }
    }

    public void drawValue(Canvas c, String valueText, float x, float y, int color) {
        mValuePaint.setColor(color);
        c.drawText(valueText, x, y, mValuePaint);
    }

    /** Labels are drawn only while fewer points are in view than the chart's most visible values. */
    protected boolean isDrawingValuesAllowed(ChartInterface chart) {
        // The library compares the entry count with getMaxVisibleCount times the view's x scale;
        // this stub scales the count by the visible share of x instead, so 30 points with 10 of 30
        // in view count as 10.
        float enVista = chart.getVisibleXRange() > 0
                ? chart.getData().getEntryCount() * chart.getVisibleXRange() / Math.max(chart.getXRange(), chart.getVisibleXRange())
                : chart.getData().getEntryCount();
        return enVista < chart.getMaxVisibleCount();
    }
}
