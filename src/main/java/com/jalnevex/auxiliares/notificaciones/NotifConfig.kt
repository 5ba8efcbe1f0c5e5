/*
 * Carries one notification setting: a 0/1 flag, its server outcome, and its kind.
 */
package com.jalnevex.auxiliares.notificaciones

data class NotifConfig(
    val activate: Int,
    var serverResponse: ServerResponse = ServerResponse.Waiting,
    val type: NotifConfigType? = null
) {
    companion object {
        /**
         * Starting value: no kind, flag 0, response Idle.
         */
        fun Idle(): NotifConfig {
            return NotifConfig(
                type = null,
                activate = 0,
                serverResponse = ServerResponse.Idle
            )
        }
    }
}
