/*
 * Stand-in for the MoPub native ads SDK (an ad service that is not rebuilt here). The Flurry renderer's
 * binder, made from a MoPub view binder.
 */
package com.mopub.nativeads;

public class FlurryViewBinder {

    final ViewBinder viewBinder;

    FlurryViewBinder(ViewBinder viewBinder) {
        this.viewBinder = viewBinder;
    }

    public static class Builder {

        private final ViewBinder viewBinder;

        public Builder(ViewBinder viewBinder) {
            this.viewBinder = viewBinder;
        }

        public FlurryViewBinder build() {
            return new FlurryViewBinder(viewBinder);
        }
    }
}
