package com.jalnevex.auxiliares;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

import com.jalnevex.comun.Parametros;

/**
 * Personaliza el scrollView para ofrecer la posibilidad de que no haga el scroll. Por ejemplo:
 * 	a. No hacer scroll cuando se muestra el zoom de la imagen
 * 	b. No hacer scroll hasta que se haya mostrado el tutorial forzado
 */
public class LockableScrollView extends ScrollView {

	// true si el scroll está activado
	private boolean mScrollable = true;
	/**
	 * When true, onTouchEvent ignores mScrollable and gates touches only on whether the forced
	 * tutorial has been shown. onInterceptTouchEvent always uses mScrollable.
	 */
	private boolean mScrollableSegunParametros = true;
	
	public LockableScrollView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public LockableScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public LockableScrollView(Context context) {
		super(context);
	}

	/**
	 * Cambia el valor de scrollable
	 * @param enabled
	 */
	public void setScrollingEnabled(boolean enabled) {
		this.mScrollable = enabled;
	}

	/**
	 * Devuelve si se puede o no hacer scroll
	 * @return
	 */
	public boolean isScrollable() {
		return mScrollable;
	}

	public boolean ismScrollableSegunParametros() {
		return mScrollableSegunParametros;
	}

	public void setmScrollableSegunParametros(boolean mScrollableSegunParametros) {
		this.mScrollableSegunParametros = mScrollableSegunParametros;
	}

	/**
	 * Sobrecarga del método para que responda o no con el swipe
	 */
	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		boolean resultado = false;
		
		// Returning false on ACTION_DOWN means the view gets no more events of that gesture, and
		// that is what blocks the scroll. The default branch never checks mScrollable.
		switch (ev.getAction()) {
        case MotionEvent.ACTION_DOWN:
        	if (this.mScrollableSegunParametros){
        		// Si está configurado segúne parámetros
        		if (Parametros.getTutorialForzadoMostrado(getContext())) {
        			// Si ya se ha mostrado el tutorial forzado, mostrar según el resto de parametros
                    resultado = super.onTouchEvent(ev);
                    
                } else {
                	// Si todavía no se ha mostrado el tutorial forzado, ignorar el evento
                	resultado = Parametros.getTutorialForzadoMostrado(getContext());
                } 
        	}else{
        		// Sino, mostrar según el resto de parámetros
        		if (this.mScrollable)
                   resultado = super.onTouchEvent(ev);
                else
                   resultado = this.mScrollable;
        	}
             
            break; 

        default:
        	if (this.mScrollableSegunParametros){
        		// Si está configurado segúne parámetros
        		if (Parametros.getTutorialForzadoMostrado(getContext())) {
        			// Si ya se ha mostrado el tutorial forzado, mostrar según el resto de parametros
                    resultado = super.onTouchEvent(ev);
                    
                } else {
                	// Si todavía no se ha mostrado el tutorial forzado, ignorar el evento
                	resultado = false; 
                } 
        	}else{
        		// Sino, mostrar según el resto de parámetros
        		 resultado = super.onTouchEvent(ev); 
        	}
        }
        return resultado;
	}
 
 	/**
 	 * Returning false leaves the touch to the children instead of taking it over as a scroll
 	 * gesture.
 	 */
 	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
 		// Si el scroll está desactivado no intercepta los eventos
 		return mScrollable ? super.onInterceptTouchEvent(ev) : false;
 	}
}
