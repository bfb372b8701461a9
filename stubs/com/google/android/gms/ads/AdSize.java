/*
 * Stand-in for the Google Mobile Ads SDK, which Maven Central does not serve; no ad service is
 * reached.
 */
package com.google.android.gms.ads;

public class AdSize {

    /**
     * Carries no width or height, unlike the SDK's BANNER, which is 320x50.
     */
    public static final AdSize BANNER = new AdSize();
}
