/*
 * Pairs a MejorValorado value with a Servicio in one immutable record.
 */
package com.jalnevex.estructura

data class ServicioMejorValorado(
    val mejorValorado: MejorValorado,
    val servicio: Servicio
)
