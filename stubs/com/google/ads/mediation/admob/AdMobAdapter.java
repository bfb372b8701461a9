/*
 * Stand-in for the Google Mobile Ads SDK, which Maven Central does not serve; no ad service is
 * reached. Names the network whose extras an AdRequest carries.
 */
package com.google.ads.mediation.admob;

/**
 * Empty in this stub, unlike the SDK's adapter class; here it only serves as the key for network
 * extras.
 */
public class AdMobAdapter {
}
