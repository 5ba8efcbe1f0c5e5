// Stand-in for MPAndroidChart's LineChart (com.github.mikephil.charting.charts), which the build's
// registries don't serve. A plain view: it keeps its data and settings and draws the data sets as
// polylines scaled to the view (through its renderer), the left/right axes with their grid and labels,
// the x axis with its labels and the x axis' limit lines. It shows at most setVisibleXRangeMaximum of
// x at once; moveViewToX and a horizontal drag move that window and a pinch narrows or widens it.
// Written from the app's calls in pantalla/new_perfil.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;

import com.github.mikephil.charting.animation.ChartAnimator;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.LimitLine;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.interfaces.dataprovider.ChartInterface;
import com.github.mikephil.charting.renderer.LineChartRenderer;
import com.github.mikephil.charting.utils.ViewPortHandler;

/**
 * Keeps its data and settings, lays out axes with five fixed divisions, and draws lines through
 * LineChartRenderer in an x window that moveViewToX, a drag and a pinch move or resize; y never
 * zooms. Unlike MPAndroidChart, the legend, the description, highlighting, double-tap zoom and
 * drag deceleration are only stored and do nothing here.
 */
public class LineChart extends View implements ChartInterface {
    private static final String TAG = "LineChart";
    private static final int DIVISIONES = 5;

    private LineData mData;
    private final ChartAnimator mAnimator = new ChartAnimator();
    private final ViewPortHandler mViewPortHandler = new ViewPortHandler();
    private LineChartRenderer mRenderer;
    private final XAxis mXAxis = new XAxis();
    private final YAxis mAxisLeft = new YAxis();
    private final YAxis mAxisRight = new YAxis();
    private final Legend mLegend = new Legend();
    private final Description mDescription = new Description();
    private int mMaxVisibleCount = 100;
    private boolean mDragEnabled = true;
    private boolean mScaleEnabled = true;
    private boolean mPinchZoom;
    private boolean mDoubleTapToZoomEnabled = true;
    private boolean mHighlightPerDragEnabled = true;
    private boolean mHighlightPerTapEnabled = true;
    private boolean mDragDecelerationEnabled = true;
    private float mExtraBottomOffset;
    private float mVisibleXRangeMaximum = Float.MAX_VALUE;
    private float mRangoVisible = Float.MAX_VALUE;
    private float mDesdeX = Float.NEGATIVE_INFINITY;
    private float mUltimoX;

    private final Paint mLineas = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mTextos = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final ScaleGestureDetector mEscala;

    public LineChart(Context context) {
        this(context, null);
    }

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        mRenderer = new LineChartRenderer(this, mAnimator, mViewPortHandler);
        mLineas.setStyle(Paint.Style.STROKE);
        mEscala = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                escalar(detector.getScaleFactor(), detector.getFocusX());
                return true;
            }
        });
    }

    @Override
    public LineData getData() {
        return mData;
    }

    public void setData(LineData data) {
        mData = data;
        Log.d(TAG, "setData: " + (data == null ? 0 : data.getEntryCount()) + " entries");
        invalidate();
    }

    public ChartAnimator getAnimator() {
        return mAnimator;
    }

    public ViewPortHandler getViewPortHandler() {
        return mViewPortHandler;
    }

    public LineChartRenderer getRenderer() {
        return mRenderer;
    }

    public void setRenderer(LineChartRenderer renderer) {
        if (renderer != null) mRenderer = renderer;
    }

    public XAxis getXAxis() {
        return mXAxis;
    }

    public YAxis getAxisLeft() {
        return mAxisLeft;
    }

    public YAxis getAxisRight() {
        return mAxisRight;
    }

    /**
     * Kept but never drawn, where MPAndroidChart draws the legend by default.
     */
    public Legend getLegend() {
        return mLegend;
    }

    /**
     * Kept but never drawn, where MPAndroidChart draws the description by default.
     */
    public Description getDescription() {
        return mDescription;
    }

    @Override
    public int getMaxVisibleCount() {
        return mMaxVisibleCount;
    }

    public void setMaxVisibleValueCount(int count) {
        mMaxVisibleCount = count;
    }

    public boolean isDragEnabled() {
        return mDragEnabled;
    }

    public void setDragEnabled(boolean enabled) {
        mDragEnabled = enabled;
    }

    public void setScaleEnabled(boolean enabled) {
        mScaleEnabled = enabled;
    }

    /**
     * Only stored: a pinch here always scales x alone, where MPAndroidChart with pinch zoom off
     * scales x and y apart.
     */
    public void setPinchZoom(boolean enabled) {
        mPinchZoom = enabled;
    }

    /**
     * Only stored: this stub has no double-tap zoom, which MPAndroidChart does by default.
     */
    public void setDoubleTapToZoomEnabled(boolean enabled) {
        mDoubleTapToZoomEnabled = enabled;
    }

    /**
     * Only stored: dragging never highlights an entry here, unlike MPAndroidChart.
     */
    public void setHighlightPerDragEnabled(boolean enabled) {
        mHighlightPerDragEnabled = enabled;
    }

    /**
     * Only stored: a tap never highlights an entry here, unlike MPAndroidChart.
     */
    public void setHighlightPerTapEnabled(boolean enabled) {
        mHighlightPerTapEnabled = enabled;
    }

    public boolean isDragDecelerationEnabled() {
        return mDragDecelerationEnabled;
    }

    /**
     * Only stored: a drag stops as soon as the finger lifts, with no fling, unlike MPAndroidChart.
     */
    public void setDragDecelerationEnabled(boolean enabled) {
        mDragDecelerationEnabled = enabled;
    }

    /** Extra room below the x labels, in dp. */
    public void setExtraBottomOffset(float offset) {
        mExtraBottomOffset = offset;
        invalidate();
    }

    /** The widest span of x shown at once; the view narrows to it if it shows more. */
    public void setVisibleXRangeMaximum(float maxXRange) {
        mVisibleXRangeMaximum = maxXRange;
        mRangoVisible = Math.min(mRangoVisible, maxXRange);
        invalidate();
    }

    /** The span of x of all the data (0 with none). */
    @Override
    public float getXRange() {
        return mData == null ? 0f : mData.getXMax() - mData.getXMin();
    }

    /** The span of x in view. */
    @Override
    public float getVisibleXRange() {
        return Math.min(mRangoVisible, getXRange());
    }

    /** Puts xValue at the left edge of the view, as far as the data reaches. */
    public void moveViewToX(float xValue) {
        mDesdeX = xValue;
        invalidate();
    }

    /** The x at the left edge, kept within the data. */
    private float desde() {
        if (mData == null) return 0f;
        mDesdeX = Math.max(mData.getXMin(), Math.min(mDesdeX, mData.getXMax() - getVisibleXRange()));
        return mDesdeX;
    }

    private float dp(float v) {
        return v * getResources().getDisplayMetrics().density;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // With no entries the view stays blank, where MPAndroidChart draws its no-data text.
        if (mData == null || mData.getEntryCount() == 0) return;
        float margen = dp(4f);
        float yMin = mData.getYMin(), yMax = mData.getYMax();
        float holgura = yMax > yMin ? (yMax - yMin) * 0.1f : 1f;
        yMin -= holgura;
        yMax += holgura;
        float izq = margen + anchoEtiquetas(mAxisLeft, yMin, yMax);
        float der = getWidth() - margen - anchoEtiquetas(mAxisRight, yMin, yMax);
        float abajo = getHeight() - margen - dp(mExtraBottomOffset);
        if (mXAxis.isEnabled() && mXAxis.isDrawLabelsEnabled()) {
            mTextos.setTextSize(dp(mXAxis.getTextSize()));
            abajo -= mTextos.getFontSpacing() + margen;
        }
        float arriba = margen + dp(Math.max(mAxisLeft.getTextSize(), mAxisRight.getTextSize())) / 2f;
        float desde = desde();
        mViewPortHandler.setContent(izq, arriba, der, abajo);
        mViewPortHandler.setWindow(desde, desde + getVisibleXRange(), yMin, yMax);

        ejeY(canvas, mAxisLeft, yMin, yMax, izq - margen, Paint.Align.RIGHT);
        ejeY(canvas, mAxisRight, yMin, yMax, der + margen, Paint.Align.LEFT);
        ejeX(canvas, desde, desde + getVisibleXRange(), izq, der, arriba, abajo);

        mRenderer.drawData(canvas);

        for (LimitLine ll : mXAxis.getLimitLines()) {
            float px = mViewPortHandler.pixelX(ll.getLimit());
            if (px < izq || px > der) continue;
            mLineas.setPathEffect(null);
            mLineas.setColor(ll.getLineColor());
            mLineas.setStrokeWidth(dp(2f));
            canvas.drawLine(px, arriba, px, abajo, mLineas);
            if (ll.getLabel() != null) {
                mTextos.setTextAlign(Paint.Align.LEFT);
                mTextos.setColor(ll.getTextColor());
                mTextos.setTextSize(dp(ll.getTextSize()));
                canvas.drawText(ll.getLabel(), px + margen, arriba + mTextos.getTextSize(), mTextos);
            }
        }

        mRenderer.drawValues(canvas);
    }

    /** The room a y axis' labels take beside the data (0 when the axis or its labels are off). */
    private float anchoEtiquetas(YAxis eje, float yMin, float yMax) {
        if (!eje.isEnabled() || !eje.isDrawLabelsEnabled()) return 0f;
        mTextos.setTextSize(dp(eje.getTextSize()));
        float ancho = 0f;
        for (int i = 0; i <= DIVISIONES; i++) {
            String t = eje.getValueFormatter().getAxisLabel(yMin + (yMax - yMin) * i / DIVISIONES, eje);
            ancho = Math.max(ancho, mTextos.measureText(t));
        }
        return ancho + dp(4f);
    }

    /** A y axis' grid across the data and its labels at x, when it is on. */
    private void ejeY(Canvas canvas, YAxis eje, float yMin, float yMax, float x, Paint.Align alineado) {
        if (!eje.isEnabled()) return;
        RectF area = mViewPortHandler.getContentRect();
        for (int i = 0; i <= DIVISIONES; i++) {
            float valor = yMin + (yMax - yMin) * i / DIVISIONES;
            float py = mViewPortHandler.pixelY(valor);
            if (eje.isDrawGridLinesEnabled()) {
                mLineas.setColor(eje.getGridColor());
                mLineas.setStrokeWidth(dp(1f));
                mLineas.setPathEffect(eje.getGridDashPathEffect());
                canvas.drawLine(area.left, py, area.right, py, mLineas);
            }
            if (eje.isDrawLabelsEnabled()) {
                mTextos.setTextAlign(alineado);
                mTextos.setColor(eje.getTextColor());
                mTextos.setTextSize(dp(eje.getTextSize()));
                canvas.drawText(eje.getValueFormatter().getAxisLabel(valor, eje), x, py + mTextos.getTextSize() / 3f, mTextos);
            }
        }
        mLineas.setPathEffect(null);
        mLineas.setColor(eje.getAxisLineColor());
        float borde = alineado == Paint.Align.RIGHT ? area.left : area.right;
        canvas.drawLine(borde, area.top, borde, area.bottom, mLineas);
    }

    /** The x axis' line below the data, its grid and its labels under the line, when it is on. */
    private void ejeX(Canvas canvas, float desde, float hasta, float izq, float der, float arriba, float abajo) {
        if (!mXAxis.isEnabled()) return;
        mTextos.setTextAlign(Paint.Align.CENTER);
        mTextos.setColor(mXAxis.getTextColor());
        mTextos.setTextSize(dp(mXAxis.getTextSize()));
        for (int i = 0; i <= DIVISIONES; i++) {
            float valor = desde + (hasta - desde) * i / DIVISIONES;
            float px = mViewPortHandler.pixelX(valor);
            if (mXAxis.isDrawGridLinesEnabled()) {
                mLineas.setColor(mXAxis.getGridColor());
                mLineas.setStrokeWidth(dp(1f));
                mLineas.setPathEffect(mXAxis.getGridDashPathEffect());
                canvas.drawLine(px, arriba, px, abajo, mLineas);
            }
            if (mXAxis.isDrawLabelsEnabled()) {
                canvas.drawText(mXAxis.getValueFormatter().getAxisLabel(valor, mXAxis), px,
                        abajo + dp(4f) + mTextos.getTextSize(), mTextos);
            }
        }
        mLineas.setPathEffect(null);
        mLineas.setColor(mXAxis.getAxisLineColor());
        canvas.drawLine(izq, abajo, der, abajo, mLineas);
    }

    /** Narrows (factor above 1) or widens the span in view, keeping the value under focusX in place. */
    private void escalar(float factor, float focusX) {
        float ancho = mViewPortHandler.getContentRect().width();
        float rango = getVisibleXRange();
        if (factor <= 0f || ancho <= 0f || rango <= 0f) return;
        float fraccion = (focusX - mViewPortHandler.getContentRect().left) / ancho;
        float foco = desde() + fraccion * rango;
        float nuevo = Math.max(getXRange() / 1000f, Math.min(rango / factor, Math.min(mVisibleXRangeMaximum, getXRange())));
        mRangoVisible = nuevo;
        mDesdeX = foco - fraccion * nuevo;
        invalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mData == null || (!mDragEnabled && !mScaleEnabled)) return super.onTouchEvent(event);
        if (mScaleEnabled) mEscala.onTouchEvent(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mUltimoX = event.getX();
                if (getParent() != null) getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_MOVE:
                float ancho = mViewPortHandler.getContentRect().width();
                if (mDragEnabled && event.getPointerCount() == 1 && !mEscala.isInProgress() && ancho > 0f) {
                    mDesdeX = desde() - (event.getX() - mUltimoX) * getVisibleXRange() / ancho;
                    invalidate();
                }
                mUltimoX = event.getX();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (getParent() != null) getParent().requestDisallowInterceptTouchEvent(false);
                break;
            case MotionEvent.ACTION_POINTER_UP:
                mUltimoX = event.getX(event.getActionIndex() == 0 ? 1 : 0);
                break;
        }
        return true;
    }
}
