/*
 * Stand-in for the MoPub native ads SDK (an ad service that is not rebuilt here). The assets that
 * a request asks for; no ad content is served here.
 */
package com.mopub.nativeads;

import java.util.EnumSet;

public class RequestParameters {

    public enum NativeAdAsset {
        TITLE,
        ICON_IMAGE,
        CALL_TO_ACTION_TEXT
    }

    public static class Builder {

        /**
         * Ignores the assets; MoPub's builder keeps them for the request.
         */
        public Builder desiredAssets(EnumSet<NativeAdAsset> desiredAssets) {
            return this;
        }

        public RequestParameters build() {
            return new RequestParameters();
        }
    }
}
