/*
 * Stand-in for the Google Mobile Ads SDK, which Maven Central does not serve; no ad service is
 * reached. A native ad's assets are absent (null) unless a subclass gives them.
 */
package com.google.android.gms.ads.nativead;

import android.graphics.drawable.Drawable;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MediaContent;

public abstract class NativeAd {

    private final MediaContent mediaContent = new MediaContent();

    public String getHeadline() {
        return null;
    }

    public String getBody() {
        return null;
    }

    public String getCallToAction() {
        return null;
    }

    public Image getIcon() {
        return null;
    }

    public String getPrice() {
        return null;
    }

    public String getStore() {
        return null;
    }

    public Double getStarRating() {
        return null;
    }

    public String getAdvertiser() {
        return null;
    }

    /** The request it was loaded with, as the service would receive it. */
    public AdRequest getAdRequest() {
        return null;
    }

    public MediaContent getMediaContent() {
        return mediaContent;
    }

    /**
     * Does nothing, where the SDK releases the ad's resources.
     */
    public void destroy() {
    }

    public interface OnNativeAdLoadedListener {

        void onNativeAdLoaded(NativeAd nativeAd);
    }

    public abstract static class Image {

        public abstract Drawable getDrawable();
    }
}
