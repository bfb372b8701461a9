/*
 * Keeps at most one loaded app-open ad in appOpenAd and shows it when the activity given to the
 * constructor starts again. The constructor registers for the Application's lifecycle callbacks
 * and starts the first fetch. When no ad is cached at a start, the manager only fetches, so an ad
 * appears on a later return. isLoadingAd stops a second load while one is pending. isShowingAd
 * blocks a second show until the dismiss or show-failure callback runs afterShow(), which drops
 * the used ad, brings the banner back and fetches the next one.
 */
package org.cocos2dx.cpp;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.appopen.AppOpenAd;

/**
 * Loads an app-open ad and shows it each time the game's activity comes back to the foreground,
 * with the banner hidden while it shows. Nothing loads or shows once ads are removed, and nothing
 * shows while a rewarded video, an interstitial or the exit alert is up.
 */
public class AppOpenManager implements Application.ActivityLifecycleCallbacks {

    private final AdActivity activity;
    private final String adUnitId;
    private AppOpenAd appOpenAd = null;
    private boolean isLoadingAd = false;
    private boolean isShowingAd = false;

    public AppOpenManager(AdActivity activity, String adUnitId) {
        this.activity = activity;
        this.adUnitId = adUnitId;
        activity.getApplication().registerActivityLifecycleCallbacks(this);
        fetchAd();
    }

    private void fetchAd() {
        // checkAd reads the preferences on each call, so a purchase made after startup stops
        // further loads.
        if (isLoadingAd || appOpenAd != null || AppActivity.checkAd())
            return;
        isLoadingAd = true;
        AppOpenAd.load(activity, adUnitId, AdActivity.buildAdRequest(),
                new AppOpenAd.AppOpenAdLoadCallback() {
                    @Override
                    public void onAdLoaded(AppOpenAd ad) {
                        appOpenAd = ad;
                        // Both outcomes clear isLoadingAd, but only success fills the cache; after
                        // a failure the next foreground return tries again.
                        isLoadingAd = false;
                    }

                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        isLoadingAd = false;
                    }
                });
    }

    private void showAdIfAvailable() {
        // The AdActivity flags mean a rewarded video, an interstitial or the exit alert is up; the
        // return is then skipped and any cached ad kept for a later one.
        if (isShowingAd || AppActivity.checkAd() || AdActivity.IsRewardShow
                || AdActivity.IsInterstialLoadingDisplay || AdActivity.IsExitShowing)
            return;
        if (appOpenAd == null) {
            fetchAd();
            return;
        }
        // Dismissal and failure to show both lead to afterShow, so the banner always comes back
        // and a replacement is fetched.
        appOpenAd.setFullScreenContentCallback(new FullScreenContentCallback() {
            @Override
            public void onAdDismissedFullScreenContent() {
                afterShow();
            }

            @Override
            public void onAdFailedToShowFullScreenContent(AdError adError) {
                afterShow();
            }
        });
        // Set before show, so another start while the ad is up cannot begin a second show.
        isShowingAd = true;
        AdActivity.HideBanner();
        appOpenAd.show(activity);
    }

    private void afterShow() {
        // Cleared before fetchAd, whose guard returns at once while an ad is still held.
        appOpenAd = null;
        isShowingAd = false;
        AdActivity.ShowBanner();
        fetchAd();
    }

    @Override
    public void onActivityStarted(Activity started) {
        // Callbacks arrive for every activity of the app; only the one given to the constructor,
        // compared by identity, triggers a show.
        if (started == activity)
            showAdIfAvailable();
    }

    @Override
    public void onActivityCreated(Activity created, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityResumed(Activity resumed) {
    }

    @Override
    public void onActivityPaused(Activity paused) {
    }

    @Override
    public void onActivityStopped(Activity stopped) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity saved, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity destroyed) {
    }
}
