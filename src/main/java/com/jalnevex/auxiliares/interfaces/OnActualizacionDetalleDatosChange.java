package com.jalnevex.auxiliares.interfaces;

import com.jalnevex.auxiliares.ControlActualizarDatos;

/**
 * Progress of DBHelper while it stores a list received from the server. total is the size of the
 * list, and the list is done when nuevos + actualizados == total.
 */
public interface OnActualizacionDetalleDatosChange {
    void onProgreso(ControlActualizarDatos.ConsultasWS consulta, int nuevos, int actualizados, int total);
}
