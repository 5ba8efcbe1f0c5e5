/*
 * Four fixed server request states, each tagged with an integer code from 0 to 3.
 */
package com.jalnevex.auxiliares.notificaciones

sealed class ServerResponse private constructor(val value: Int) {
    object Idle : ServerResponse(0)
    object Waiting : ServerResponse(1)
    object Ok : ServerResponse(2)
    object Error : ServerResponse(3)
}
