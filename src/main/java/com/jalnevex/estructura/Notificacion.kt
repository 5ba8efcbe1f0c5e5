/*
 * Location notification with a radius and an optional daily time window. Two checks test the
 * window's start and end bounds against the current hour and minute, and a null bound counts as
 * met.
 */
package com.jalnevex.estructura

import android.util.Log

data class Notificacion (
    val id: Int,
    val id_servicio: Int?,
    val localidad: Int?,
    val latitud: Double,
    val longitud: Double,
    val radio: Int,
    val texto: String?,
    val horaInicio: Int?,
    val minInicio: Int?,
    val horaFin: Int?,
    val minFin: Int?,
    val title: String?,
){
    /**
     * Kept outside the constructor, so data-class equality and copy ignore it.
     */
    var showed = false

    fun checkTimeInicio(horaActual:Int, minActual:Int ): Boolean{
        if(horaInicio!=null){ //TIENE HORA DE INICIO
            Log.d("BackgroundLocationServ", "checkTimeInicio: horaInicio NO es null")
            val cumpleInicio = horaInicio.compareTo(horaActual)
            if(cumpleInicio==0){
                Log.d("BackgroundLocationServ", "checkTimeInicio: la hora de inicio es la misma. los minutos: ${(minInicio?.compareTo(minActual)?:0) <= 0}")
                // On the same hour, it passes when the start minute is at or before the current
                // minute, and a null minute passes. For example, a 9:30 start checked at 9:15
                // gives false.
                return (minInicio?.compareTo(minActual)?:0) <= 0
            }
            Log.d("BackgroundLocationServ", "checkTimeInicio: la hora de inicio cumple: ${cumpleInicio < 0}")
            // On a different hour, only the hour decides, so a 8:50 start passes at 9:05.
            return cumpleInicio < 0
        }
        return true
    }

    fun checkTimeFin(horaActual:Int,minActual:Int):Boolean{
        if(horaFin!=null){ //TIENE HORA DE FIN
            Log.d("BackgroundLocationServ", "checkTimeInicio: horaFin NO es null")
            val cumpleFin = horaFin.compareTo(horaActual)
            if(cumpleFin==0){
                Log.d("BackgroundLocationServ", "checkTimeInicio: la hora de fin es la misma. los minutos: ${(minFin?.compareTo(minActual)?:0) >= 0}")
                // The end is inclusive, so a 17:45 end passes at 17:45 and fails at 17:50.
                return (minFin?.compareTo(minActual)?:0) >= 0
            }
            Log.d("BackgroundLocationServ", "checkTimeInicio: la hora de fin cumple: ${cumpleFin > 0}")
            return cumpleFin > 0
        }
        return true
    }
}
