/*
 * Stand-in for Google Mobile Ads' AdRequest: the ad service is not rebuilt here.
 * A request carries nothing, since no ad is ever fetched.
 */
package com.google.android.gms.ads;

public class AdRequest {

    public static final String DEVICE_ID_EMULATOR = "EMULATOR";

    public static class Builder {

        public Builder addTestDevice(String deviceId) {
            return this;
        }

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
