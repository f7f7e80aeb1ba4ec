/*
 * Sets up process-wide services when the app starts. onCreate stores the instance for the static
 * getter, forces the Arabic locale, starts Crashlytics through Fabric, makes one guarded call and
 * initializes PRDownloader. A single Volley queue is built on first request and shared after that.
 */
package com.obdevex.whisper;

import android.app.Application;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.util.DisplayMetrics;

import com.android.volley.toolbox.Volley;
import com.android.volley.RequestQueue;
import com.crashlytics.android.Crashlytics;
import com.downloader.PRDownloader;
import com.obdevex.whisper.api.ApiConfig;

import io.fabric.sdk.android.Fabric;

import java.util.Locale;

public class WhisperApp extends Application {

    private static WhisperApp instance;

    /**
     * Returns null until onCreate has assigned the instance.
     */
    public static synchronized WhisperApp getInstance() {
        return instance;
    }

    /**
     * Replaces the locale in the application resources' configuration, so strings loaded through
     * these resources come from the Arabic set whatever the device language is.
     */
    private void setArabicLocale() {
        Resources res = getResources();
        DisplayMetrics dm = res.getDisplayMetrics();
        Configuration conf = res.getConfiguration();
        Locale customLocale = new Locale("ar");
        conf.setLocale(customLocale);
        res.updateConfiguration(conf, dm);
    }

    private RequestQueue requestQueue;


    public RequestQueue getRequestQueue(){
        // Created lazily on the first call, with ApiConfig passed as the queue's stack argument;
        // each later call returns the same queue.
        if (requestQueue==null){
            requestQueue = Volley.newRequestQueue(getApplicationContext(), new ApiConfig());
        }
        return requestQueue;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Assigned before anything else so that the rest of startup, and any later getInstance
        // caller, sees a non-null instance.
        instance = this;
        setArabicLocale();
        Fabric.with(this, new Crashlytics());
        try {
            // Any exception from this call is only printed, so startup still goes on to initialize
            // the downloader.
            com.google.android.gms.d.a_2.a(this);
        }catch (Exception e){
            e.printStackTrace();
        }
        PRDownloader.initialize(getApplicationContext());
    }
}
