/*
 * Stand-in for the Google Mobile Ads SDK, which Maven Central does not serve; no ad service is
 * reached. A request keeps the network extras it was built with, and answers
 * the load that it was given to.
 */
package com.google.android.gms.ads;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.function.Consumer;

public class AdRequest {

    private final Map<Class<?>, Bundle> extras;

    private AdRequest(Map<Class<?>, Bundle> extras) {
        this.extras = extras;
    }

    public Bundle getNetworkExtrasBundle(Class<?> adapterClass) {
        return extras.get(adapterClass);
    }

    /** Answers a load later on the main looper: loaded when adUnitId is non-empty, else failed. */
    public void answer(String adUnitId, Runnable loaded, Consumer<LoadAdError> failed) {
        // The SDK's AdRequest has no such method. Here a load waits only for the looper, with no
        // network, and fails only when the id is empty.
        new Handler(Looper.getMainLooper()).post(() -> {
            if (TextUtils.isEmpty(adUnitId))
                failed.accept(new LoadAdError(1, "No ad unit id"));
            else
                loaded.run();
        });
    }

    public static class Builder {

        private final Map<Class<?>, Bundle> extras = new HashMap<>();

        public Builder addNetworkExtrasBundle(Class<?> adapterClass, Bundle networkExtras) {
            extras.put(adapterClass, networkExtras);
            return this;
        }

        public AdRequest build() {
            return new AdRequest(new HashMap<>(extras));
        }
    }
}
