/*
 * Two notification kinds with Int codes; companion functions expose the singletons to Java via
 * JvmStatic.
 */
package com.jalnevex.auxiliares.notificaciones

sealed class NotifConfigType(val value: Int) {
    object All : NotifConfigType(value = 0)
    object OnlyCamino : NotifConfigType(value = 1)

    companion object {
        @JvmStatic
        fun OnlyCamino(): OnlyCamino = OnlyCamino

        @JvmStatic
        fun All(): All = All
    }
}
