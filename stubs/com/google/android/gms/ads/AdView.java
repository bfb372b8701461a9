/*
 * Stand-in for the Google Mobile Ads SDK, which Maven Central does not serve; no ad service is
 * reached. A load answers later on the main looper: onAdLoaded when the ad unit id
 * is non-empty, else onAdFailedToLoad.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.widget.FrameLayout;

public class AdView extends FrameLayout {

    private String adUnitId = null;
    private AdListener adListener = null;
    private AdRequest adRequest = null;

    public AdView(Context context) {
        super(context);
    }

    /**
     * The size is ignored in this stub, while the SDK's AdView throws if loadAd runs without one.
     */
    public void setAdSize(AdSize adSize) {
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    /** The request of the last load, as the service would receive it. */
    public AdRequest getAdRequest() {
        return adRequest;
    }

    public void loadAd(AdRequest request) {
        adRequest = request;
        request.answer(adUnitId, () -> {
            if (adListener != null)
                adListener.onAdLoaded();
        }, error -> {
            if (adListener != null)
                adListener.onAdFailedToLoad(error);
        });
    }

    /**
     * pause and resume do nothing in this stub, unlike the SDK's, which pause and resume the ad's
     * processing.
     */
    public void pause() {
    }

    public void resume() {
    }

    public void destroy() {
        adListener = null;
    }
}
