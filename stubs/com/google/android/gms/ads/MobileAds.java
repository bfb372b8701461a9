/*
 * Stand-in for the Google Mobile Ads SDK, which Maven Central does not serve; no ad service is
 * reached. It keeps the request configuration that later requests go out under.
 */
package com.google.android.gms.ads;

public class MobileAds {

    private static RequestConfiguration requestConfiguration = null;

    public static void setRequestConfiguration(RequestConfiguration configuration) {
        requestConfiguration = configuration;
    }
}
