package com.jalnevex.pantalla.new_perfil

import android.graphics.PointF
import android.graphics.Rect
import com.github.mikephil.charting.charts.LineChart
import kotlin.Pair

private const val LABEL_STRING_SEPARATOR = ":"
/**
 * LABEL_STRING_FORMAT joins a string and an integer with LABEL_STRING_SEPARATOR, for example
 * "a:3".
 */
private const val LABEL_STRING_FORMAT = "%s:%d"
lateinit var chart: LineChart
private lateinit var labelAnchors: Map<String, Pair<PointF, Rect>>
/**
 * For example, a 1000-pixel-wide chart gets 20 x points.
 */
private const val NUM_X_POINTS_PER_PIXEL = 0.02f
