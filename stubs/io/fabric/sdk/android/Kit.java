/*
 * Small working replacement for Fabric (a crash-report service that can't be had here): a kit
 * that Fabric.with starts.
 */
package io.fabric.sdk.android;

import android.content.Context;

public abstract class Kit {
    protected abstract void onStart(Context context);
}
