/*
 * Keeps values for the life of the app process in memory: a first-time flag and a display counter,
 * both reset when the process restarts; startup also loads the AsyncTask class and starts
 * Crashlytics.
 */
package com.ng.gramamix;

import android.app.Application;
import android.util.Log;

import com.crashlytics.android.Crashlytics;

import io.fabric.sdk.android.Fabric;

/**
 * To store some values used in the app until restarted
 */

public class MyApp extends Application implements GramaConst {

    private boolean isFirstTime = false;

    /**
     * Starts at 3 on every process start and changes only through the setter or the increment.
     */
    private int displayCount = 3;

    @Override
    public void onCreate() {
        super.onCreate();
        try {
            // Forces AsyncTask to load and initialize during startup; any failure is ignored.
            Class.forName("android.os.AsyncTask");
        } catch(Throwable ignore) {
        }

        Fabric.with(this, new Crashlytics());
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
    }

    public void setFirstTime(boolean isFirst) {
        this.isFirstTime = isFirst;
    }

    public boolean getFirstTime() {
        return this.isFirstTime;
    }

    public void setDisplayCount(int count) {
        // Logs the old count, before it is replaced.
        Log.d("Count", "setDisplayCount:"+this.displayCount);
        this.displayCount = count;
    }
    public int getDisplayCount() {
        Log.d("Count", "getDisplayCount:"+this.displayCount);
        return this.displayCount;
    }

    public void incrementDisplayCount() {
        this.displayCount++;
    }
}
