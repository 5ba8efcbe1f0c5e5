// Stand-in for Fabric Answers' event base (com.crashlytics.android.answers), which no registry serves
// any more: an event is a name and the attributes put on it, in order.
package com.crashlytics.android.answers;

import java.util.LinkedHashMap;
import java.util.Map;

public abstract class AnswersEvent<T extends AnswersEvent<T>> {
    private final String nombre;
    private final Map<String, Object> atributos = new LinkedHashMap<>();

    AnswersEvent(String nombre) {
        this.nombre = nombre;
    }

    @SuppressWarnings("unchecked")
    T poner(String clave, Object valor) {
        atributos.put(clave, valor);
        return (T) this;
    }

    @Override
    public String toString() {
        return nombre + " " + atributos;
    }
}
