/*
 * Stand-in for the Google Mobile Ads SDK, which Maven Central does not serve; no ad service is
 * reached.
 */
package com.google.android.gms.ads.rewarded;

/**
 * Has no getAmount or getType.
 */
public class RewardItem {
}
