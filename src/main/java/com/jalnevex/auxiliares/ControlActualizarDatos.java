/*
 * Tracks the progress of a multi-phase data update, so callers can show one overall bar and one
 * detail bar for the current phase. Each Inicio_ method splits a phase's general and detail share
 * into equal per-step amounts. The OK/Error methods then count finished steps and recompute the
 * accumulated share from that count. ProcesarWS works differently: it keeps one partial
 * contribution per query type, so partly done queries still move the detail bar. procesosActivos
 * is a shared counter. IniciarProcesoWS raises it, and FinalizarProcesoWS lowers it; the
 * ConsultaWS and DescargaImgLocalidades completion methods call FinalizarProcesoWS themselves.
 */
package com.jalnevex.auxiliares;

import android.content.Context;

import com.jalnevex.buencamino.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class ControlActualizarDatos
{
	/**
	 * Phases the caller can set as active; DescargaImgServicios only has a description, with no
	 * progress state or methods of its own.
	 */
	public enum Procesos {InicioSync, ConsultaWS, ProcesarWS, DescargaGuiaHTML, DescargaImgLocalidades, DescargaImgServicios};
	/**
	 * Query types used as keys for the per-query progress of the ProcesarWS phase.
	 */
	public enum ConsultasWS {Compras, Cruces, EtapasApp, Extras, IdiceRutas, Idiomas,
								Localidades, LocalidadesExtras, Promociones, Rutas, Servicios,
								SubTipos, Tags, TagsServicios, TextosExtras,
								TextosLocalidades, TiposServicios, TextosPromociones, TextosRutas,
								TextosServicios, TextosTiposHabitaciones, TextosTiposServicios, TextosTracks,
								TiposHabitaciones, TiposHabitacionesServicios, Tracks, TracksRutas,
								Valoraciones, ValoracionesGlobales, ValoracionesUsuarios};
	
	/**
	 * Lowered without any floor by the completion methods, so it only reflects in-flight work when
	 * each IniciarProcesoWS is matched by exactly one completion call.
	 */
	private int procesosActivos = 0;
	private Procesos procesoActivo;
	
	private float progresoGeneralTotal_ConsultaWS = 0f;
	private float progresoGeneralPaso_ConsultaWS = 0f;
	private float progresoGeneralAcumulado_ConsultaWS = 0f;
	/**
	 * The detail total stays at 100 until the matching Inicio_ call replaces it.
	 */
	private float progresoDetalleTotal_ConsultaWS = 100f;
	private float progresoDetallePaso_ConsultaWS = 0f;
	private float progresoDetalleAcumulado_ConsultaWS = 0f;
	private int numPasosTotal_ConsultaWS = 0;
	private int numPasosCompletados_ConsultaWS = 0;
	private int numErrores_ConsultaWS = 0;
	
	private float progresoGeneralTotal_ProcesarWS = 0f;
	private float progresoGeneralPaso_ProcesarWS = 0f;
	private float progresoGeneralAcumulado_ProcesarWS = 0f;
	private float progresoDetalleTotal_ProcesarWS = 100f;
	private float progresoDetallePaso_ProcesarWS = 0f;
	private float progresoDetalleAcumulado_ProcesarWS = 0f;
	private int numPasosTotal_ProcesarWS = 0;
	private int numPasosCompletados_ProcesarWS = 0;
	private int numErrores_ProcesarWS = 0;
	/**
	 * Keeps each query type from being counted as a completed step more than once.
	 */
	private List<ConsultasWS> procesosDetalleCompletados_ProcesarWS;
	/**
	 * Holds the latest contribution per query type; each update replaces the previous value
	 * instead of adding to it.
	 */
	private HashMap<ConsultasWS, Float> progresoDetalleAcumuladoXPaso_ProcesarWS;
	
	private float progresoGeneralTotal_DescargaGuiaHTML = 0f;
	private float progresoGeneralPaso_DescargaGuiaHTML = 0f;
	private float progresoGeneralAcumulado_DescargaGuiaHTML = 0f;
	private float progresoDetalleTotal_DescargaGuiaHTML = 100f;
	private float progresoDetallePaso_DescargaGuiaHTML = 0f;
	private float progresoDetalleAcumulado_DescargaGuiaHTML = 0f;
	private int numPasosTotal_DescargaGuiaHTML = 0;
	private int numPasosCompletados_DescargaGuiaHTML = 0;
	private int numErrores_DescargaGuiaHTML = 0;
	
	private float progresoGeneralTotal_DescargaImgLocalidades = 0f;
	private float progresoGeneralPaso_DescargaImgLocalidades = 0f;
	private float progresoGeneralAcumulado_DescargaImgLocalidades = 0f;
	private float progresoDetalleTotal_DescargaImgLocalidades = 100f;
	private float progresoDetallePaso_DescargaImgLocalidades = 0f;
	private float progresoDetalleAcumulado_DescargaImgLocalidades = 0f;
	private int numPasosTotal_DescargaImgLocalidades = 0;
	private int numPasosCompletados_DescargaImgLocalidades = 0;
	private int numErrores_DescargaImgLocalidades = 0;
	
	public ControlActualizarDatos()
	{
		
	}

	/**
	 * Shares are split evenly per step: general 30, detail 100 and 5 steps give 6 and 20 per step;
	 * numPasosTotal 0 gives an infinite or NaN step through float division.
	 */
	public void Inicio_ConsultaWS(float progresoGeneral, float progresoDetalle, int numPasosTotal)
	{
		progresoGeneralTotal_ConsultaWS = progresoGeneral;
		this.numPasosTotal_ConsultaWS = numPasosTotal;
		numPasosCompletados_ConsultaWS = 0;
		progresoGeneralPaso_ConsultaWS = progresoGeneral / numPasosTotal;
		progresoGeneralAcumulado_ConsultaWS = 0f;
		
		progresoDetalleTotal_ConsultaWS = progresoDetalle;
		progresoDetallePaso_ConsultaWS = progresoDetalleTotal_ConsultaWS / numPasosTotal;;
		progresoDetalleAcumulado_ConsultaWS = 0f;
		
		numPasosCompletados_ConsultaWS = 0;	
		numErrores_ConsultaWS = 0;	
	}
	
	/**
	 * Also lowers procesosActivos, so each query must have been started with IniciarProcesoWS.
	 */
	public void Proceso_ConsultaWS_OK()
	{
		FinalizarProcesoWS();
		numPasosCompletados_ConsultaWS++;
		CalcularProgresoAcumulado_ConsultaWS();
	}
	
	/**
	 * An error still counts as a finished step, so the bar reaches its total even when queries
	 * fail.
	 */
	public void Proceso_ConsultaWS_Error()
	{
		FinalizarProcesoWS();
		numPasosCompletados_ConsultaWS++;
		numErrores_ConsultaWS++;	
		CalcularProgresoAcumulado_ConsultaWS();
	}
	
	/**
	 * Recomputed from the step count instead of incremented, so repeated calls give the same
	 * value; more completions than numPasosTotal push it past the phase total.
	 */
	private void CalcularProgresoAcumulado_ConsultaWS()
	{
		progresoGeneralAcumulado_ConsultaWS = progresoGeneralPaso_ConsultaWS * numPasosCompletados_ConsultaWS;
		progresoDetalleAcumulado_ConsultaWS = progresoDetallePaso_ConsultaWS * numPasosCompletados_ConsultaWS;
	}
	
	/**
	 * Before Inicio_ProcesarWS both processing counters are 0, so only in-flight queries make this
	 * true.
	 */
	public boolean HayProcesosPendientesDeTratar()
	{
		return procesosActivos > 0 || numPasosTotal_ProcesarWS != numPasosCompletados_ProcesarWS;
	}
	
	/**
	 * Creates a new map and list, dropping per-query progress left over from an earlier run.
	 */
	public void Inicio_ProcesarWS(float progresoGeneral, float progresoDetalle, int numPasosTotal)
	{
		progresoGeneralTotal_ProcesarWS = progresoGeneral;
		this.numPasosTotal_ProcesarWS = numPasosTotal;
		numPasosCompletados_ProcesarWS = 0;
		progresoGeneralPaso_ProcesarWS = progresoGeneral / numPasosTotal;
		progresoGeneralAcumulado_ProcesarWS = 0f;
		
		progresoDetalleTotal_ProcesarWS = progresoDetalle;
		progresoDetallePaso_ProcesarWS = progresoDetalleTotal_ProcesarWS / numPasosTotal;;
		progresoDetalleAcumulado_ProcesarWS = 0f;
		progresoDetalleAcumuladoXPaso_ProcesarWS = new HashMap<ConsultasWS, Float>();
		procesosDetalleCompletados_ProcesarWS = new ArrayList<ConsultasWS>();
		
		numPasosCompletados_ProcesarWS = 0;
		numErrores_ProcesarWS = 0;
	}
	
	/**
	 * Meant to be called repeatedly as a query's records are handled. Example: detail step 20 with
	 * 2 OK and 1 error of 4 gives 75% and a contribution of 15. The step is counted once OK plus
	 * errors equals the total. A total of 0 means 100% and immediate completion.
	 */
	public void EstablecerProgreso_ProcesarWS(ConsultasWS proceso, int numOperaciones_Ok, int numOperaciones_Error, int numOperaciones_Total)
	{
		// Counts once per call with errors, not once per query, so repeated calls for the same
		// query raise it again.
		if (numOperaciones_Error != 0) {
			numErrores_ProcesarWS++;
		}
		if (procesosDetalleCompletados_ProcesarWS == null) {
			procesosDetalleCompletados_ProcesarWS = new ArrayList<ConsultasWS>();
		}
		
		if (numOperaciones_Total == numOperaciones_Ok + numOperaciones_Error && procesosDetalleCompletados_ProcesarWS.indexOf(proceso) == -1) {
			numPasosCompletados_ProcesarWS++;
			procesosDetalleCompletados_ProcesarWS.add(proceso);
		}
		
		if (progresoDetalleAcumuladoXPaso_ProcesarWS == null) {
			progresoDetalleAcumuladoXPaso_ProcesarWS = new HashMap<ConsultasWS, Float>();
		}
		float porcentajeParcial = 100f;
		if (numOperaciones_Total != 0) {
			porcentajeParcial = ((float)(numOperaciones_Ok + numOperaciones_Error) * 100) / (float)numOperaciones_Total;
		}
		float aportacion = progresoDetallePaso_ProcesarWS * porcentajeParcial / 100;
		progresoDetalleAcumuladoXPaso_ProcesarWS.put(proceso, aportacion);
		
		CalcularProgresoAcumulado_ProcesarWS();
	}
	
	/**
	 * The general bar only moves with fully completed queries, while the detail bar sums every
	 * partial contribution.
	 */
	private void CalcularProgresoAcumulado_ProcesarWS()
	{
		progresoGeneralAcumulado_ProcesarWS = progresoGeneralPaso_ProcesarWS * numPasosCompletados_ProcesarWS;
		progresoDetalleAcumulado_ProcesarWS = 0f;
		Iterator<Map.Entry<ConsultasWS, Float>> iterator = progresoDetalleAcumuladoXPaso_ProcesarWS.entrySet().iterator();
		while (iterator.hasNext()) {
			progresoDetalleAcumulado_ProcesarWS = progresoDetalleAcumulado_ProcesarWS + iterator.next().getValue();
		}
	}
	
	/**
	 * Only recomputes; it needs the map created by Inicio_ProcesarWS or EstablecerProgreso.
	 */
	public void Proceso_ProcesarWS_OK()
	{
		CalcularProgresoAcumulado_ProcesarWS();
	}
	
	public void Inicio_DescargaGuiaHTML(float progresoGeneral, float progresoDetalle, int numPasosTotal)
	{
		progresoGeneralTotal_DescargaGuiaHTML = progresoGeneral;
		this.numPasosTotal_DescargaGuiaHTML = numPasosTotal;
		numPasosCompletados_DescargaGuiaHTML = 0;
		progresoGeneralPaso_DescargaGuiaHTML = progresoGeneral / numPasosTotal;
		progresoGeneralAcumulado_DescargaGuiaHTML = 0f;
		
		progresoDetalleTotal_DescargaGuiaHTML = progresoDetalle;
		progresoDetallePaso_DescargaGuiaHTML = progresoDetalleTotal_DescargaGuiaHTML / numPasosTotal;;
		progresoDetalleAcumulado_DescargaGuiaHTML = 0f;
		
		numPasosCompletados_DescargaGuiaHTML = 0;	
		numErrores_DescargaGuiaHTML = 0;	
	}
	
	/**
	 * Unlike the query and image phases, the guide phase does not lower procesosActivos.
	 */
	public void Proceso_DescargaGuiaHTML_OK()
	{
		numPasosCompletados_DescargaGuiaHTML++;
		CalcularProgresoAcumulado_DescargaGuiaHTML();
	}
	
	public void Proceso_DescargaGuiaHTML_Error()
	{
		numPasosCompletados_DescargaGuiaHTML++;
		numErrores_DescargaGuiaHTML++;	
		CalcularProgresoAcumulado_DescargaGuiaHTML();
	}
	
	/**
	 * A detail total or step count of -1 makes any completion report the full general share; the
	 * detail accumulation is never updated for this phase.
	 */
	private void CalcularProgresoAcumulado_DescargaGuiaHTML()
	{
		if (progresoDetalleTotal_DescargaGuiaHTML == -1f || numPasosTotal_DescargaGuiaHTML == -1) {
			progresoGeneralAcumulado_DescargaGuiaHTML =  progresoGeneralTotal_DescargaGuiaHTML;
		} else {
			progresoGeneralAcumulado_DescargaGuiaHTML = progresoGeneralPaso_DescargaGuiaHTML * numPasosCompletados_DescargaGuiaHTML;
		}
	}
	
	public void Inicio_DescargaImgLocalidades(float progresoGeneral, float progresoDetalle, int numPasosTotal)
	{
		progresoGeneralTotal_DescargaImgLocalidades = progresoGeneral;
		this.numPasosTotal_DescargaImgLocalidades = numPasosTotal;
		numPasosCompletados_DescargaImgLocalidades = 0;
		progresoGeneralPaso_DescargaImgLocalidades = progresoGeneral / numPasosTotal;
		progresoGeneralAcumulado_DescargaImgLocalidades = 0f;
		
		progresoDetalleTotal_DescargaImgLocalidades = progresoDetalle;
		progresoDetallePaso_DescargaImgLocalidades = progresoDetalleTotal_DescargaImgLocalidades / numPasosTotal;;
		progresoDetalleAcumulado_DescargaImgLocalidades = 0f;
		
		numPasosCompletados_DescargaImgLocalidades = 0;	
		numErrores_DescargaImgLocalidades = 0;	
	}
	
	/**
	 * Lowers procesosActivos like the query methods, so each image download must be registered
	 * with IniciarProcesoWS.
	 */
	public void Proceso_DescargaImgLocalidades_OK()
	{
		FinalizarProcesoWS();
		numPasosCompletados_DescargaImgLocalidades++;
		CalcularProgresoAcumulado_DescargaImgLocalidades();
	}
	
	public void Proceso_DescargaImgLocalidades_Error()
	{
		FinalizarProcesoWS();
		numPasosCompletados_DescargaImgLocalidades++;
		numErrores_DescargaImgLocalidades++;	
		CalcularProgresoAcumulado_DescargaImgLocalidades();
	}
	
	private void CalcularProgresoAcumulado_DescargaImgLocalidades()
	{
		progresoGeneralAcumulado_DescargaImgLocalidades = progresoGeneralPaso_DescargaImgLocalidades * numPasosCompletados_DescargaImgLocalidades;
		progresoDetalleAcumulado_DescargaImgLocalidades = progresoDetallePaso_DescargaImgLocalidades * numPasosCompletados_DescargaImgLocalidades;
	}
	
	public void IniciarProcesoWS()
	{
		procesosActivos++;
	}
	
	public void FinalizarProcesoWS()
	{
		procesosActivos--;
	}
	
	public Procesos getProcesoActivo()
	{
		return procesoActivo;
	}

	public void setProcesoActivo(Procesos procesoActivo)
	{
		this.procesoActivo = procesoActivo;
	}

	public int getProcesosActivos()
	{
		return procesosActivos;
	}
	
	/**
	 * Compares distinct completed query types against the step total; it needs the list from
	 * Inicio_ProcesarWS or EstablecerProgreso.
	 */
	public boolean HayProcesosPendientesProcesar()
	{
		return procesosDetalleCompletados_ProcesarWS.size() != numPasosTotal_ProcesarWS;
	}

	public void setProcesosActivos(int procesosActivos)
	{
		this.procesosActivos = procesosActivos;
	}
	
	/**
	 * Adds the four phases' shares; when their Inicio_ general totals add up to 100 the result
	 * runs from 0 to 100.
	 */
	public float GetProgresoGeneral()
	{
		return progresoGeneralAcumulado_ConsultaWS + progresoGeneralAcumulado_ProcesarWS + 
				progresoGeneralAcumulado_DescargaImgLocalidades + progresoGeneralAcumulado_DescargaGuiaHTML;
	}
	
	/**
	 * ConsultaWS and ProcesarWS share one detail bar by summing both accumulations. The guide
	 * phase returns -1, outside the normal accumulated range. InicioSync, DescargaImgServicios and
	 * no active phase give 0.
	 */
	public float GetProgresoProcesoActivo()
	{
		if (procesoActivo != null)
		{
			switch (procesoActivo)
			{
			case ConsultaWS:
				return progresoDetalleAcumulado_ConsultaWS + progresoDetalleAcumulado_ProcesarWS;
			case ProcesarWS:
				return progresoDetalleAcumulado_ConsultaWS + progresoDetalleAcumulado_ProcesarWS;
			case DescargaImgLocalidades:
				return progresoDetalleAcumulado_DescargaImgLocalidades;
			case DescargaGuiaHTML:
				return -1;
			}
		}
		return 0f;
	}
	
	/**
	 * Both query phases share one text, and both image phases share another; with no active phase
	 * or InicioSync the result is an empty string.
	 */
	public String GetDescripcionProcesoActivo(Context contexto)
	{
		if (procesoActivo != null)
		{
			switch (procesoActivo)
			{
			case ConsultaWS:
				return contexto.getResources().getString(R.string.descargandoDatos);
			case ProcesarWS:
				return contexto.getResources().getString(R.string.descargandoDatos);
			case DescargaImgLocalidades:
				return contexto.getResources().getString(R.string.descargandoImagenes);
			case DescargaImgServicios:
				return contexto.getResources().getString(R.string.descargandoImagenes);
			case DescargaGuiaHTML:
				return contexto.getResources().getString(R.string.extrayendoDatos);
			}
		}
		return "";
	}
}
