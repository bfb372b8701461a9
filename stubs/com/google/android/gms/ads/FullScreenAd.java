/*
 * Stand-in for the Google Mobile Ads SDK, which Maven Central does not serve; no ad service is
 * reached. What its interstitial, rewarded and app-open ads share: show() reports the ad showed,
 * then dismissed, as when the player closes it.
 */
package com.google.android.gms.ads;

import android.os.Handler;
import android.os.Looper;

public abstract class FullScreenAd {

    private FullScreenContentCallback callback = null;
    private final AdRequest request;

    protected FullScreenAd(AdRequest request) {
        this.request = request;
    }

    /** The request it was loaded with, as the service would receive it. */
    public AdRequest getAdRequest() {
        return request;
    }

    public void setFullScreenContentCallback(FullScreenContentCallback callback) {
        this.callback = callback;
    }

    /** Shows the ad; reward, when given, runs after it showed and before the dismissal. */
    protected void present(Runnable reward) {
        // Never calls onAdFailedToShowFullScreenContent, unlike the SDK, which reports a failed
        // showing through it.
        new Handler(Looper.getMainLooper()).post(() -> {
            FullScreenContentCallback shown = callback;
            if (shown != null)
                shown.onAdShowedFullScreenContent();
            if (reward != null)
                reward.run();
            if (shown != null)
                shown.onAdDismissedFullScreenContent();
        });
    }
}
