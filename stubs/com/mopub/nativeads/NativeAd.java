/*
 * Stand-in for the MoPub native ads SDK (an ad service that is not rebuilt here). An ad with no content:
 * its view is the renderer's layout, left as the layout gives it.
 */
package com.mopub.nativeads;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

public class NativeAd {

    private final MoPubAdRenderer renderer;

    NativeAd(MoPubAdRenderer renderer) {
        this.renderer = renderer;
    }

    public View createAdView(Context context, ViewGroup parent) {
        return renderer.createAdView(context, parent);
    }

    /** No ad content is served here, so there is nothing to bind. */
    public void renderAdView(View view) {
    }

    /** No impressions or clicks are tracked here. */
    public void prepare(View view) {
    }
}
