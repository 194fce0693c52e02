/*
 * Stand-in for the MoPub native ads SDK (an ad service that is not rebuilt here). The Flurry renderer
 * inflates the layout of its binder's view binder.
 */
package com.mopub.nativeads;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

public class FlurryNativeAdRenderer implements MoPubAdRenderer {

    private final MoPubStaticNativeAdRenderer renderer;

    public FlurryNativeAdRenderer(FlurryViewBinder flurryViewBinder) {
        renderer = new MoPubStaticNativeAdRenderer(flurryViewBinder.viewBinder);
    }

    @Override
    public View createAdView(Context context, ViewGroup parent) {
        return renderer.createAdView(context, parent);
    }
}
