package com.jalnevex.auxiliares

/**
 * Estado genérico para UI con Jetpack Compose
 */
sealed interface UIState {
    object Loading : UIState
    data class Success<T>(val item: T) : UIState
    /**
     * errorRes is an Int resource id; callback is null when no action is offered.
     */
    class Error(val errorRes: Int, val callback: (() -> Unit)? = null) : UIState
    object Idle : UIState
}
