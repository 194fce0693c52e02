/*
 * Stand-in for the MoPub native ads SDK (an ad service that is not rebuilt here). The layout that
 * an ad is shown in; no ad content is served, so the ids of its views are not bound.
 */
package com.mopub.nativeads;

public class ViewBinder {

    final int layoutId;

    ViewBinder(int layoutId) {
        this.layoutId = layoutId;
    }

    public static class Builder {

        private final int layoutId;

        public Builder(int layoutId) {
            this.layoutId = layoutId;
        }

        /**
         * This and the other id setters ignore their id; MoPub's builder records each one for
         * binding the ad's views.
         */
        public Builder iconImageId(int id) {
            return this;
        }

        public Builder titleId(int id) {
            return this;
        }

        public Builder privacyInformationIconImageId(int id) {
            return this;
        }

        public Builder callToActionId(int id) {
            return this;
        }

        public ViewBinder build() {
            return new ViewBinder(layoutId);
        }
    }
}
