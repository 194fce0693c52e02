/*
 * Stand-in for the MoPub native ads SDK (an ad service that is not rebuilt here). A renderer makes the
 * view that an ad is shown in.
 */
package com.mopub.nativeads;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

public interface MoPubAdRenderer {
    /**
     * Only createAdView is declared here. The real interface also declares renderAdView and
     * supports.
     */
    View createAdView(Context context, ViewGroup parent);
}
