/*
 * Stand-in for Google Play services' GoogleApiClient (a sign-in and game server that is not
 * rebuilt here). There is no Play Games service on this machine: connect hands the auto-manage
 * listener a failed ConnectionResult.
 */
package com.google.android.gms.common.api;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.google.android.gms.common.ConnectionResult;

public class GoogleApiClient {

    static final String TAG = "GoogleApiClient";

    public interface OnConnectionFailedListener {
        void onConnectionFailed(ConnectionResult connectionResult);
    }

    private final OnConnectionFailedListener failedListener;

    GoogleApiClient(OnConnectionFailedListener failedListener) {
        this.failedListener = failedListener;
    }

    /**
     * connect calls the failure listener at once on the calling thread, while the real client
     * connects asynchronously and reports through its callbacks.
     */
    public void connect() {
        Log.i(TAG, "connect: no Play Games service here");
        if (failedListener != null) {
            failedListener.onConnectionFailed(new ConnectionResult(ConnectionResult.SERVICE_MISSING));
        }
    }

    public void disconnect() {
        Log.i(TAG, "disconnect");
    }

    public static class Builder {

        private OnConnectionFailedListener failedListener;

        public Builder(Context context) {
        }

        public Builder enableAutoManage(Activity activity, OnConnectionFailedListener listener) {
            failedListener = listener;
            return this;
        }

        public Builder addApi(String api) {
            return this;
        }

        public Builder addScope(String scope) {
            return this;
        }

        public GoogleApiClient build() {
            return new GoogleApiClient(failedListener);
        }
    }
}
