/*
 * Lists the integer payment-state codes used by the app and the server, with rules that produce
 * them. A purchased SKU string maps to a paid code. getEstadoCombinado merges a new code with the
 * one already held, and the view model posts the merged code.
 */
package com.jalnevex.api

enum class EstadoAppPagada(val value: Int) {
    ESTADO_APP_PAGADA_NO_PAGADA(0),
    ESTADO_APP_PAGADA_PAGA_18(2),
    ESTADO_APP_PAGADA_PAGA_9(3),
    ESTADO_APP_PAGADA_PAGA_27(4),
    ESTADO_APP_PAGADA_PAGA_LATER(5),
    ESTADO_APP_PAGADA_PAGA_FREE(6),

    ESTADO_APP_PAGADA_PAGA_18_AFTER_LATER(7),
    ESTADO_APP_PAGADA_PAGA_9_AFTER_LATER(8),
    ESTADO_APP_PAGADA_PAGA_27_AFTER_LATER(9),
    ESTADO_APP_PAGADA_PAGA_FREE_AFTER_LATER(10),
    ;
    companion object {
        @JvmStatic
        fun purchaseToNewEstado(purchaseToken: String): Int {
            return when (purchaseToken) {
                SKU_DONATE_9 -> ESTADO_APP_PAGADA_PAGA_9.value
                SKU_DONATE_18 -> ESTADO_APP_PAGADA_PAGA_18.value
                SKU_DONATE_27 -> ESTADO_APP_PAGADA_PAGA_27.value
                else -> ESTADO_APP_PAGADA_PAGA_FREE.value
            }
        }

        /**
         * Paid codes 18, 9 and 27 are kept over any new code, e.g. old 2 with new 4 returns 2. Old
         * codes 0 and 6 to 10, or an unknown value, let the new code through unchanged. The result
         * is capped at 10.
         */
        fun getEstadoCombinado(oldEstado: Int, newEstado: Int): Int{
            var nuevoEstado =  newEstado
            if(oldEstado == ESTADO_APP_PAGADA_PAGA_18.value){
                nuevoEstado = ESTADO_APP_PAGADA_PAGA_18.value

            } else if (oldEstado == ESTADO_APP_PAGADA_PAGA_9.value){
                nuevoEstado = ESTADO_APP_PAGADA_PAGA_9.value

            } else if (oldEstado == ESTADO_APP_PAGADA_PAGA_27.value){
                nuevoEstado = ESTADO_APP_PAGADA_PAGA_27.value

            } else if (oldEstado == ESTADO_APP_PAGADA_PAGA_FREE.value){
                nuevoEstado = newEstado

            } else if (oldEstado == ESTADO_APP_PAGADA_PAGA_LATER.value){
                // Coming from pay later, a paid code becomes its after-later variant, e.g. old 5
                // with new 3 returns 8. Any other new code, even 0 or 5, becomes 10.
                if (nuevoEstado == ESTADO_APP_PAGADA_PAGA_18.value){
                    nuevoEstado = ESTADO_APP_PAGADA_PAGA_18_AFTER_LATER.value
                } else if (nuevoEstado == ESTADO_APP_PAGADA_PAGA_9.value){
                    nuevoEstado = ESTADO_APP_PAGADA_PAGA_9_AFTER_LATER.value
                } else if (nuevoEstado == ESTADO_APP_PAGADA_PAGA_27.value){
                    nuevoEstado = ESTADO_APP_PAGADA_PAGA_27_AFTER_LATER.value
                } else{
                    nuevoEstado = ESTADO_APP_PAGADA_PAGA_FREE_AFTER_LATER.value
                }
            }
            // No se admite devolver un código mayor al valor máximo del enum
            return minOf(nuevoEstado, ESTADO_APP_PAGADA_PAGA_FREE_AFTER_LATER.value)
        }
    }
}
