/*
 * Stand-in for the Google Mobile Ads SDK, which Maven Central does not serve; no ad service is
 * reached. Showing one reports the reward as earned before the dismissal.
 */
package com.google.android.gms.ads.rewarded;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenAd;
import com.google.android.gms.ads.OnUserEarnedRewardListener;

public class RewardedAd extends FullScreenAd {

    private RewardedAd(AdRequest request) {
        super(request);
    }

    public static void load(Context context, String adUnitId, AdRequest request,
                            RewardedAdLoadCallback callback) {
        request.answer(adUnitId, () -> callback.onAdLoaded(new RewardedAd(request)),
                callback::onAdFailedToLoad);
    }

    /**
     * The activity is unused, though the SDK presents the ad over it.
     */
    public void show(Activity activity, OnUserEarnedRewardListener listener) {
        present(() -> listener.onUserEarnedReward(new RewardItem()));
    }
}
