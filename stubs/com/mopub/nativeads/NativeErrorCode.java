/*
 * Stand-in for the MoPub native ads SDK (an ad service that is not rebuilt here). Why a request failed.
 */
package com.mopub.nativeads;

/**
 * Only two error codes exist here; MoPub's enum defines more.
 */
public enum NativeErrorCode {
    NATIVE_RENDERER_CONFIGURATION_ERROR,
    CONNECTION_ERROR
}
