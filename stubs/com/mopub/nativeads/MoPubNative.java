/*
 * Stand-in for the MoPub native ads SDK (an ad service that is not rebuilt here). Requests are
 * answered on the main looper: with a renderer registered and a network up, by an ad whose view
 * is the renderer's layout; else by a failure.
 */
package com.mopub.nativeads;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class MoPubNative {

    public interface MoPubNativeNetworkListener {
        void onNativeLoad(NativeAd nativeAd);

        void onNativeFail(NativeErrorCode errorCode);
    }

    private final Context context;
    private MoPubNativeNetworkListener listener;
    private final List<MoPubAdRenderer> renderers = new ArrayList<MoPubAdRenderer>();

    /**
     * adUnitId is ignored here, while the real SDK requests ads for that unit.
     */
    public MoPubNative(Context context, String adUnitId, MoPubNativeNetworkListener listener) {
        this.context = context;
        this.listener = listener;
    }

    public void registerAdRenderer(MoPubAdRenderer renderer) {
        renderers.add(renderer);
    }

    public void makeRequest(RequestParameters requestParameters) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener == null) {
                    return;
                }
                NetworkInfo network = ((ConnectivityManager) context
                        .getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
                if (renderers.isEmpty()) {
                    listener.onNativeFail(NativeErrorCode.NATIVE_RENDERER_CONFIGURATION_ERROR);
                } else if (network == null || !network.isConnected()) {
                    listener.onNativeFail(NativeErrorCode.CONNECTION_ERROR);
                } else {
                    // Always the first renderer registered, while the real SDK picks a renderer
                    // that supports the ad's type.
                    listener.onNativeLoad(new NativeAd(renderers.get(0)));
                }
            }
        });
    }

    /** Drops the listener, so an answer still on its way reaches no one. */
    public void destroy() {
        listener = null;
    }
}
