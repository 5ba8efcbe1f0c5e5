/*
 * Draws an altitude-versus-distance profile of the whole route, or of a stage, as a line chart,
 * with locality names shown as vertical, tappable labels. onCreateView reads the ids and loads the
 * stage when one is given. onViewCreated builds entries whose x is the cumulative distance and
 * whose data is the TrackPerfil, then installs LabelTextRender, the formatters and
 * OnClickTouchListener, and scrolls to the requested locality. On every frame the renderer records
 * each visible label's point and bounds in the file-level labelAnchors map. A tap is tested
 * against that map and calls openLocalidad, which asks for confirmation, runs
 * Async_CargarLocalidad and returns a result to the calling activity. onLocationChanged marks the
 * user's current track point with a limit line and scrolls the chart to it.
 */
package com.jalnevex.pantalla.new_perfil

import android.content.Intent
import android.app.AlertDialog
import android.content.res.Resources
import android.graphics.Canvas
import android.graphics.DashPathEffect
import android.graphics.Paint
import android.graphics.PointF
import android.graphics.Rect
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.util.Log
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup

import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope

import com.jalnevex.BuenCaminoApplication
import com.jalnevex.auxiliares.Async_CargarLocalidad
import com.jalnevex.buencamino.R
import com.jalnevex.buencamino.databinding.NewPerfilLayoutBinding
import com.jalnevex.comun.DatosComunes
import com.jalnevex.estructura.PlanificadorEtapa
import com.jalnevex.estructura.TrackPerfil
import com.jalnevex.pantalla.Mapa
import com.github.mikephil.charting.animation.ChartAnimator
import com.github.mikephil.charting.charts.LineChart
import com.github.mikephil.charting.components.AxisBase
import com.github.mikephil.charting.components.LimitLine
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.LineData
import com.github.mikephil.charting.data.LineDataSet
import com.github.mikephil.charting.formatter.ValueFormatter
import com.github.mikephil.charting.interfaces.dataprovider.ChartInterface
import com.github.mikephil.charting.renderer.LineChartRenderer
import com.github.mikephil.charting.utils.FSize
import com.github.mikephil.charting.utils.MPPointF
import com.github.mikephil.charting.utils.Utils
import com.github.mikephil.charting.utils.ViewPortHandler

import kotlin.Pair
import kotlin.math.roundToInt

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Labels are built as name:id, for example "Leon:7", then split again at the first separator into
 * the text to draw and the locality id.
 */
private const val LABEL_STRING_SEPARATOR = ":"
private const val LABEL_STRING_FORMAT = "%s:%d"
/**
 * File-level and set in onViewCreated; onLocationChanged and the touch callback rely on it being
 * assigned by then.
 */
lateinit var chart: LineChart
/**
 * Keyed by the full label text; holds the point the label was drawn at and its measured text
 * bounds.
 */
private lateinit var labelAnchors: MutableMap<String, Pair<PointF, Rect>>
/**
 * Visible x range per screen pixel, for example 0.02 × 1080 px gives 21.6 distance units on
 * screen.
 */
private const val NUM_X_POINTS_PER_PIXEL = 0.02f

class NewPerfilFragment : Fragment() {
    private var _binding: NewPerfilLayoutBinding? = null

    /**
     * Non-null only from onCreateView on; reading it earlier throws.
     */
    private val binding get() = _binding!!
    private var idLocalidad: Int = -1
    /**
     * x of the first track point belonging to idLocalidad; stays -1 when there is no such point.
     */
    private var distLocalidad: Float = -1f
    private var etapa: PlanificadorEtapa? = null
    private var track: ArrayList<TrackPerfil>? = null
    private var layMyPostion: View? = null


    companion object {
        fun newInstance(idLocalidad: Int, idEtapa: Int): NewPerfilFragment {
            val fragment = NewPerfilFragment()
            val args = Bundle()
            args.putInt("idLocalidad", idLocalidad)
            args.putInt("idEtapa", idEtapa)
            fragment.arguments = args
            return fragment
        }
    }

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View {

        _binding = NewPerfilLayoutBinding.inflate(inflater, container, false)

        // -1 is the default for a missing key; 1 is used only when there are no arguments.
        idLocalidad = arguments?.getInt("idLocalidad", -1) ?: 1
        val idEtapa = arguments?.getInt("idEtapa", -1) ?: 1
        // With an id of zero or less, etapa stays null and the whole route profile is loaded.
        if (idEtapa > 0) {
            Log.d("NewPerfil", "onCreateView: idEtapa=" + idEtapa)
            etapa = DatosComunes.db.seleccionarEtapa(idEtapa)
        }

        return binding.root

    }

    /**
     * Sums the point distances until it reaches the point matching the current track id and step,
     * giving the same x that onViewCreated assigned to it; for example, distances 100 and 250
     * before the match put the line at 350. The search runs on IO and the chart changes run on
     * Main; nothing happens without a profile, without a location, or when the location lies on
     * another route.
     */
    fun onLocationChanged() {
        if (track != null && DatosComunes.objLocalizacion != null) {
            if (DatosComunes.objLocalizacion.getIdRuta() == DatosComunes.getIDRUTA()) {

                lifecycleScope.launch(Dispatchers.IO) {

                    val id_track = DatosComunes.objLocalizacion.getIdTrack()
                    val paso = DatosComunes.objLocalizacion.getPaso()

                    var distancia = 0f
                    var founded: TrackPerfil? = null
                    // A point's distance is added only after it has been checked, so the matched
                    // point keeps the sum of the points before it.
                    for (perfil in track!!) {
                        if (perfil.id_track == id_track && perfil.paso == paso) {
                            founded = perfil
                            Log.d("TAG", "founded point distancia=" + distancia)
                            break
                        }
                        distancia += perfil.distancia.toFloat()
                    }

                    // When no point matches, the existing position line and scroll stay as they
                    // were.
                    if (founded != null) {
                        Log.d("TAG", "tu posicion: distancia=" + distancia)
                        val ll = LimitLine(distancia, getString(R.string.tuPosicion))
                        ll.lineColor =
                                ContextCompat.getColor(requireContext(), R.color.track_amarillo)
                        ll.textSize = 16f
                        ll.setTextColor(
                                ContextCompat.getColor(
                                        requireContext(),
                                        R.color.track_amarillo
                                )
                        )

                        withContext(Dispatchers.Main) {
                            // Removing first keeps a single position line on the axis.
                            chart.xAxis.removeAllLimitLines()
                            chart.xAxis.addLimitLine(ll)
                            chart.invalidate()

                            // Mover el eje X al valor específico
                            val currentValue =
                                    distancia - chart.visibleXRange / 2
                            chart.moveViewToX(currentValue)

                            // The map is re-centered as well, but only when the registered
                            // activity is a Mapa.
                            val activity = BuenCaminoApplication.activity
                            if (activity != null && activity is Mapa) {
                                activity.centrarMapaEnPosicionActual();
                            }
                        }
                    }
                }
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        layMyPostion = binding.llIrAMiPosicion
        layMyPostion?.setOnClickListener() { view ->
            onLocationChanged()
        }
        // Hidden under the same conditions in which onLocationChanged would do nothing.
        if (DatosComunes.objLocalizacion == null) {
            layMyPostion?.visibility = View.GONE
        } else if (DatosComunes.objLocalizacion.getIdRuta() != DatosComunes.getIDRUTA()) {
            layMyPostion?.visibility = View.GONE


        }
        chart = binding.chart

        // A stage profile when a stage was loaded, otherwise the whole route.
        track = if (etapa == null) DatosComunes.db.listarTrackPerfil()
        else DatosComunes.db.listarTrackPerfilEtapa()

        var distancia = 0f
        var values: List<Entry>? = null
        // Each entry's x is the distance accumulated before its point: distances 120, 80 and 200
        // give x 0, 120 and 200, and a total of 400.
        track?.let { trk ->
            values = trk.map { perfil ->
                // Each point holds the distance to the next one
                var x = distancia
                distancia += perfil.distancia.toFloat()
                // Only the locality's first point is recorded, because the distLocalidad < 0 check
                // stops later points from overwriting it.
                if (idLocalidad > 0) {
                    if (distLocalidad < 0 && perfil.id_localidad == idLocalidad){
                        distLocalidad = x
                    }
                }
                // Points with punto_llegada 0 take their locality's name from the database; the
                // formatter turns this nombre into a label.
                if (perfil.punto_llegada == 0) perfil.nombre =
                        DatosComunes.db.seleccionarLocalidad(perfil.id_localidad).nombre
                var y = perfil.altitud.toFloat()
                // The TrackPerfil travels as entry data so LocalidadesFormatter can read its name
                // and id.
                Entry(x, y, perfil)
            }

        }

        Log.d("TAG", "onViewCreated: distancia=$distancia")
        // values stays null when no track was loaded.
        var set1 = LineDataSet(values, "")
        set1.apply {
            setColors(intArrayOf(R.color.amarillo), requireContext())
            setDrawCircles(false)
            setDrawFilled(true)
            // The drawn values are the locality labels; points without a name format to "", and
            // drawValue skips those.
            setDrawValues(true)
            valueFormatter = LocalidadesFormatter()
            valueTextSize = 16f
            valueTextColor = ContextCompat.getColor(requireContext(), R.color.blanco)
            fillColor = ContextCompat.getColor(requireContext(), R.color.fondoGrafico)
        }

        val data = LineData(set1)

        chart.data = data

        val animator = chart.animator        // Obtiene el animator del gráfico
        val viewPortHandler = chart.viewPortHandler  // Obtiene el viewPortHandler del gráfico

        // Configura el renderer con los parámetros requeridos
        chart.renderer = LabelTextRender(chart, animator, viewPortHandler)

        chart.apply {

            // Sets the visible value limit to the number of points, falling back to 1 when there
            // is no track.
            setMaxVisibleValueCount(track?.size ?: 1)
            isDragEnabled = true
            setScaleEnabled(true)
            setPinchZoom(true)
            setDoubleTapToZoomEnabled(false)
            // Highlighting is off, so a tap does not select a point; taps are handled by
            // OnClickTouchListener instead.
            setHighlightPerDragEnabled(false)
            setHighlightPerTapEnabled(false)
            setBackgroundColor(ContextCompat.getColor(requireContext(), R.color.fondoMenu))
            xAxis.setDrawLabels(true)

            setContentDescription("")
            xAxis.setDrawGridLines(false)
            xAxis.setTextSize(14f)
            xAxis.setTextColor(ContextCompat.getColor(requireContext(), R.color.blanco))
            xAxis.setPosition(XAxis.XAxisPosition.BOTTOM)
            xAxis.setAxisLineColor(ContextCompat.getColor(requireContext(), R.color.blanco))

            this.setExtraBottomOffset(4f)

            getAxisRight().setDrawLabels(false)
            getAxisRight().setDrawGridLines(false)
            getAxisRight().isEnabled = false
            getAxisLeft().setTextColor(ContextCompat.getColor(requireContext(), R.color.blanco))
            getAxisLeft().setTextSize(14f)
            getAxisLeft().setAxisLineColor(ContextCompat.getColor(requireContext(), R.color.blanco))
            getAxisLeft()
                    .setGridColor(ContextCompat.getColor(requireContext(), R.color.blanco_alpha_30))
            getAxisLeft().setGridDashedLine(DashPathEffect(
                    floatArrayOf(10f, 5f),
                    /* phase = */0f))
            getAxisLeft().setValueFormatter(MyYAxisFormatter())

            val l = legend

            l.setEnabled(false)

            description.setEnabled(false)
            isDragDecelerationEnabled = false

        }
        // Runs for single-finger clicks only and checks the recorded labels in map order; the
        // first box that contains the touch opens its locality.
        val onTouch = (fun(event: MotionEvent) {
            val pointerCount = event.pointerCount
            if (pointerCount == 1) { // Verifica si hay un único punto de toque
                val xTouch = event.x
                val yTouch = event.y

                Log.d("TOUCH", "labels =" + labelAnchors.size)
                for ((key, pair) in labelAnchors) {
                    val x = pair.first.x
                    val y = pair.first.y
                    val rect = pair.second

                    Log.d("TOUCH", "onTouch: x=" + xTouch + ", y=" + yTouch + ", xLabel=" + x + ", yLabel=" + y + ", rect width=" + rect.width() + ",rect height=" + rect.height())
                    // The label is drawn rotated, so its width runs vertically and its height horizontally
                    if (xTouch >= x - rect.height() && xTouch <= x + rect.height() &&
                            yTouch >= y - rect.width() && yTouch <= y + rect.width()) {
                        Log.d("TOUCH", "TOUCHÉ!!! $key")
                        // A key such as "Leon:7" yields the name "Leon" and the id 7.
                        val (nombreLocalidad, idLocalidad) = key.split(LABEL_STRING_SEPARATOR)
                        openLocalidad(nombreLocalidad, idLocalidad.toInt())

                        break
                    }
                }
            }
        })

        // The listener returns false, so the chart still receives drags and pinch zoom.
        chart.setOnTouchListener(
                OnClickTouchListener(onTouch)
        )

        // Reset before the first draw; drawValues clears it and drawValue refills it on every
        // frame, one entry per label in view.
        labelAnchors = mutableMapOf()

        // Ajusta el rango visible según el tamaño de la pantalla
        val screenWidth = Resources.getSystem().displayMetrics.widthPixels
        // With the 1080 px example this gives 21.6, the widest x span the chart will show.
        val rangoVisible = NUM_X_POINTS_PER_PIXEL * screenWidth // Porcentaje del ancho de pantalla
        chart.setVisibleXRangeMaximum(rangoVisible) // Define el rango visible basado en la pantalla

        // Scrolls so the requested locality's first point sits in the middle of the view.
        if (distLocalidad > 0){
            chart.moveViewToX(distLocalidad - rangoVisible /2)
        }

        chart.getXRange()

        chart.invalidate()
    }

    /**
     * Asks for confirmation using the locality name; No does nothing. Yes starts
     * Async_CargarLocalidad for the current route and that locality, and its handler, only after a
     * completed load, returns NEW_PERFIL_RETURN_LOCALIDAD_SELECCIONADA together with the origin
     * and finishes the activity.
     */
    fun openLocalidad(nombreLocalidad: String, idLocalidad: Int) {

        val confirmDialog = AlertDialog.Builder(requireContext())

        confirmDialog
                .setMessage(
                        String.format(
                                requireContext().getResources()
                                        .getString(R.string.prgCargarLocalidad), nombreLocalidad
                        )
                )
                .setNegativeButton(R.string.no) { _, _ ->
                }
                .setPositiveButton(R.string.yes) { _, _ ->

                    val localidad = Async_CargarLocalidad(
                            requireActivity(),
                            requireContext(),
                            DatosComunes.getIDRUTA(),
                            idLocalidad,
                            requireActivity().localClassName,
                            idLocalidad
                    )

                    // The Handler is created inside the dialog's click callback on the main
                    // thread, so handleMessage runs there too.
                    localidad.setGestor(object : Handler() {
                        override fun handleMessage(mensaje: Message) {

                            // A missing key reads as false here and as null for origen.
                            val completado = mensaje.data.getBoolean(("completado"))
                            val origen = mensaje.data.getString("origen")
                            // Only a completed load returns NEW_PERFIL_RETURN_LOCALIDAD_SELECCIONADA
                            // with the origin to the caller and closes the activity.
                            if (completado) {
                                val resultIntent = Intent()
                                resultIntent.putExtra("origen", origen)
                                requireActivity().apply {
                                    setResult(NEW_PERFIL_RETURN_LOCALIDAD_SELECCIONADA, resultIntent)
                                    finish()
                                }

                            }
                        }
                    })
                    localidad.execute()

                }
                .create()
                .show()


    }


    /**
     * Altitude axis labels in whole meters, for example 812.6 becomes "813 m".
     */
    class MyYAxisFormatter() : ValueFormatter() {

        override fun getAxisLabel(value: Float, axis: AxisBase?): String {

            return "${value.roundToInt()} m"

        }
    }

    /**
     * Gives "name:id" for points with a non-empty nombre and "" otherwise; the same string is what
     * drawValue splits for display and uses as the labelAnchors key.
     */
    class LocalidadesFormatter() : ValueFormatter() {
        override fun getPointLabel(entry: Entry?): String {
            var text = ""
            val data = entry?.data as TrackPerfil?
            if (data?.nombre.isNullOrEmpty()) {
            } else {
                text = String.format(LABEL_STRING_FORMAT, data?.nombre, data?.id_localidad)
            }
            return text
        }
    }

    /**
     * Replaces MPAndroidChart's value drawing. Each label's name is drawn rotated -90°, so it runs
     * upward from its data point, and the label's position is stored for tap detection.
     */
    class LabelTextRender(

            chart: LineChart,
            animator: ChartAnimator,
            viewPortHandler: ViewPortHandler

    ) : LineChartRenderer(chart, animator, viewPortHandler) {


        private val mFontMetricsBuffer = Paint.FontMetrics()

        /**
         * Measures text into rect and draws it at x, y, rotating about that point when an angle is
         * given, then offsets rect by the draw offset. In the rotated case that offset is relative
         * to the translated and rotated canvas rather than screen coordinates, which is why the
         * tap test uses the stored x, y point.
         */
        private fun myDrawXAxisValue(c: Canvas,
                                     originRect: Rect?,
                                     text: String,
                                     x: Float,
                                     y: Float,
                                     paint: Paint,
                                     anchor: MPPointF,
                                     angleDegrees: Float): Rect {
            // A rect passed in is refilled rather than replaced by a new one.
            var rect = originRect ?: Rect()

            var drawOffsetX = 0f
            var drawOffsetY = 0f

            // Returns the font's line spacing and fills the buffer's ascent.
            val lineHeight = paint.getFontMetrics(mFontMetricsBuffer)
            paint.getTextBounds(text, 0, text.length, rect)

            drawOffsetX -= rect.left

            // Ascent is negative, so this moves the baseline down until the text's top sits at the
            // offset.
            drawOffsetY += -mFontMetricsBuffer.ascent

            val originalTextAlign = paint.textAlign
            paint.textAlign = Paint.Align.LEFT

            // To have a consistent point of reference, we calculate for values w/o rotation
            if (angleDegrees != 0f) {
                // pre transformed position
                drawOffsetX -= rect.width() * 0.5f
                drawOffsetY -= lineHeight * 0.5f

                var translateX = x
                var translateY = y

                // For an anchor off center, the translation moves by the rotated size: with anchor
                // (0.5, 1.0) at -90° and a text width of 120, y moves up 60, so the text ends at
                // the data point.
                if (anchor.x != 0.5f || anchor.y != 0.5f) {
                    val transformedSize =
                            Utils.getSizeOfRotatedRectangleByDegrees(
                                    rect.width().toFloat(), lineHeight, angleDegrees)
                    translateX -= transformedSize.width * (anchor.x - 0.5f)
                    translateY -= transformedSize.height * (anchor.y - 0.5f)
                    // FSize instances come from a pool and are handed back after use.
                    FSize.recycleInstance(transformedSize)
                }

                // save and restore keep the rotation from affecting later drawing on this canvas.
                c.save()
                c.translate(translateX, translateY)
                c.rotate(angleDegrees)

                c.drawText(text, drawOffsetX, drawOffsetY, paint)

                c.restore()
            } else {
                // Unrotated text is shifted by its own width and line height times the anchor.
                if (anchor.x != 0f || anchor.y != 0f) {
                    drawOffsetX -= rect.width() * anchor.x
                    drawOffsetY -= lineHeight * anchor.y
                }

                drawOffsetX += x
                drawOffsetY += y

                c.drawText(text, drawOffsetX, drawOffsetY, paint)
            }

            // The shared value paint gets its alignment back for later draws.
            paint.setTextAlign(originalTextAlign)
            rect.offset(drawOffsetX.toInt(), drawOffsetY.toInt())

            return rect
        }

        override fun drawValues(c: Canvas?) {
            // Anchors belong to the frame being drawn; labels that leave the screen drop out.
            labelAnchors.clear()
            super.drawValues(c)
        }

        /**
         * Called for each value label the base renderer draws; only the name part is drawn, while
         * the full "name:id" text is recorded with its position.
         */
        override fun drawValue(c: Canvas?,
                               valueText: String?,
                               x: Float,
                               y: Float,
                               color: Int) {
            var rect: Rect

            // Applies the color the base renderer passes for this value.
            mValuePaint.color = color


            if (c != null) {
                if (!valueText.isNullOrEmpty()) {
                    // The Rect kept from an earlier draw of the same label in this frame is
                    // reused, so it is overwritten instead of allocating.
                    val anchorCoordinates = labelAnchors.get(valueText)?.second

                    // "Leon:7" yields "Leon" as the text shown on the chart.
                    val nombreLocalidad = valueText.split(LABEL_STRING_SEPARATOR)[0]
                    // Anchor (0.5, 1.0) at -90° makes the name run upward from the data point.
                    rect = myDrawXAxisValue(
                            c,
                            anchorCoordinates,
                            nombreLocalidad,
                            x, // x
                            y, // y
                            mValuePaint,
                            MPPointF.getInstance(0.5f, 1.0f),
                            -90f
                    )

                    // Two labels with the same text share one key, so only the one drawn last in
                    // the frame remains tappable.
                    labelAnchors.put(valueText, Pair(PointF(x, y), rect))
                }
            }

        }

        /**
         * Returning true skips the base check that compares the entry count with the visible value
         * limit and zoom, so labels are drawn at any zoom level.
         */
        override fun isDrawingValuesAllowed(chart: ChartInterface?): Boolean {
            return true
        }


    }

}
