/*
 * Stand-in for the Google Mobile Ads SDK, which Maven Central does not serve; no ad service is
 * reached. What its interstitial, rewarded and app-open ads share: a load answers
 * later on the main looper with the ad when the ad unit id is non-empty, else with a LoadAdError;
 * show() reports the ad showed, then dismissed, as when the player closes it.
 */
package com.google.android.gms.ads;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

public abstract class FullScreenAd {

    private FullScreenContentCallback callback = null;

    public void setFullScreenContentCallback(FullScreenContentCallback callback) {
        this.callback = callback;
    }

    protected static <AdT> void answer(String adUnitId, AdLoadCallback<AdT> callback, AdT ad) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (TextUtils.isEmpty(adUnitId))
                callback.onAdFailedToLoad(new LoadAdError(1, "No ad unit id"));
            else
                callback.onAdLoaded(ad);
        });
    }

    /** Shows the ad; reward, when given, runs after it showed and before the dismissal. */
    protected void present(Runnable reward) {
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
