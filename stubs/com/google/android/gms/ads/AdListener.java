/*
 * Stand-in for Google Mobile Ads' AdListener: the ad service is not rebuilt here.
 * No ad is ever delivered, so onAdLoaded() is never called by this stand-in.
 */
package com.google.android.gms.ads;

public abstract class AdListener {

    public void onAdLoaded() {
    }
}
