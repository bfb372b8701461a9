/*
 * Stand-in for the Google Mobile Ads SDK, which Maven Central does not serve; no ad service is
 * reached.
 */
package com.google.android.gms.ads.interstitial;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenAd;

public class InterstitialAd extends FullScreenAd {

    private InterstitialAd(AdRequest request) {
        super(request);
    }

    public static void load(Context context, String adUnitId, AdRequest request,
                            InterstitialAdLoadCallback callback) {
        request.answer(adUnitId, () -> callback.onAdLoaded(new InterstitialAd(request)),
                callback::onAdFailedToLoad);
    }

    /**
     * The activity is unused here, as is the context in load; the SDK uses both.
     */
    public void show(Activity activity) {
        present(null);
    }
}
