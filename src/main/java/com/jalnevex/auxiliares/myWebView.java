/*
 * Activity that displays the address passed in its launching Intent. onCreate first runs the
 * shared language, analytics and crash-reporting setup, then inflates the WebView layout and loads
 * the page. Any exception while configuring or loading goes to MetodosComunes.tratarExcepcion
 * instead of propagating out of onCreate.
 */
package com.jalnevex.auxiliares;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.crashlytics.android.Crashlytics;
import com.jalnevex.buencamino.databinding.WebviewBinding;
import com.jalnevex.comun.MetodosComunes;

import io.fabric.sdk.android.Fabric;

/**
 * Shows the web page given in the extra ARG_URL (for example a route's "more info" link). Links
 * followed from it open in the same WebView.
 */
public class myWebView extends Activity {

    /**
     * Intent extra key under which callers put the address to load.
     */
    public static final String ARG_URL = "url";
    private final String TAG = "myWebView";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        MetodosComunes.establecerIdioma(this.getApplicationContext());
        super.onCreate(savedInstanceState);

        MetodosComunes.initFlurry(this);
        Fabric.with(this, new Crashlytics());
        MetodosComunes.logUserFabric(this.getApplicationContext());

        WebviewBinding binding = WebviewBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        try {
            WebView wv = binding.myWebView;
            wv.getSettings().setJavaScriptEnabled(true);
            // Without a WebViewClient, clicked links would be handed to another app instead of
            // loading here.
            wv.setWebViewClient(new WebViewClient());
            // The page comes only from the ARG_URL extra of the Intent that started this activity.
            wv.loadUrl(getIntent().getStringExtra(ARG_URL));
        } catch (Exception e) {
            MetodosComunes.tratarExcepcion(e, TAG, "onCreate");
        }
    }
}
