/*
 * Stand-in for the Google Mobile Ads SDK, which Maven Central does not serve; no ad service is
 * reached.
 */
package com.google.android.gms.ads.appopen;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdLoadCallback;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenAd;

public class AppOpenAd extends FullScreenAd {

    private AppOpenAd(AdRequest request) {
        super(request);
    }

    public static void load(Context context, String adUnitId, AdRequest request,
                            AppOpenAdLoadCallback callback) {
        request.answer(adUnitId, () -> callback.onAdLoaded(new AppOpenAd(request)),
                callback::onAdFailedToLoad);
    }

    /**
     * The activity is unused, though the SDK presents the ad over it.
     */
    public void show(Activity activity) {
        present(null);
    }

    public abstract static class AppOpenAdLoadCallback extends AdLoadCallback<AppOpenAd> {
    }
}
