/*
 * Stand-in for the Google Mobile Ads SDK, which Maven Central does not serve; no ad service is
 * reached, so the request configuration has nothing to apply to.
 */
package com.google.android.gms.ads;

public class MobileAds {

    public static void setRequestConfiguration(RequestConfiguration configuration) {
    }
}
