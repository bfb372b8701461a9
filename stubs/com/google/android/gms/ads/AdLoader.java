/*
 * Stand-in for the Google Mobile Ads SDK, which Maven Central does not serve; no ad service is
 * reached. A load answers later on the main looper: a native ad with a headline and
 * a body, its other assets absent, when the ad unit id is non-empty, else onAdFailedToLoad.
 */
package com.google.android.gms.ads;

import android.content.Context;

import com.google.android.gms.ads.nativead.NativeAd;

public class AdLoader {

    private final String adUnitId;
    private final NativeAd.OnNativeAdLoadedListener nativeAdListener;
    private final AdListener adListener;

    private AdLoader(Builder builder) {
        adUnitId = builder.adUnitId;
        nativeAdListener = builder.nativeAdListener;
        adListener = builder.adListener;
    }

    public void loadAd(AdRequest request) {
        // getAdRequest exists only in this stub; the SDK's NativeAd has no such getter.
        request.answer(adUnitId, () -> nativeAdListener.onNativeAdLoaded(new NativeAd() {
            @Override
            public String getHeadline() {
                return "Test ad";
            }

            @Override
            public String getBody() {
                return "A native ad of " + adUnitId;
            }

            @Override
            public AdRequest getAdRequest() {
                return request;
            }
        }), adListener::onAdFailedToLoad);
    }

    public static class Builder {

        private final String adUnitId;
        private NativeAd.OnNativeAdLoadedListener nativeAdListener = nativeAd -> {
        };
        private AdListener adListener = new AdListener() {
        };

        /**
         * The context is ignored in this stub, while the SDK's builder loads with it.
         */
        public Builder(Context context, String adUnitId) {
            this.adUnitId = adUnitId;
        }

        public Builder forNativeAd(NativeAd.OnNativeAdLoadedListener listener) {
            nativeAdListener = listener;
            return this;
        }

        public Builder withAdListener(AdListener listener) {
            adListener = listener;
            return this;
        }

        public AdLoader build() {
            return new AdLoader(this);
        }
    }
}
