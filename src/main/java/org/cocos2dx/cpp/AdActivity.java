/*
 * Connects the native game code with the Google Mobile Ads SDK through static methods that share
 * one set of static state. The game calls googleAdmobSetup with the ad unit IDs, which schedules
 * the bottom banner and starts interstitial and rewarded loads. It then calls the show and hide
 * methods and learns results through native callbacks such as RewardPurchased,
 * isInterstitialAvailable and alertDidDismiss. onCreate must run first, since each static method
 * reaches the screen through activity and the UI work is posted to the main thread. The banner and
 * interstitial paths return early when AppActivity.checkAd() is true, but the rewarded path does
 * not check it.
 */
package org.cocos2dx.cpp;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.game2play.superchefrestaurantcooking.R;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.RequestConfiguration;
import com.google.android.gms.ads.VideoController;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;

import java.util.Arrays;
import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.cocos2dx.lib.Cocos2dxHelper;


/**
 * Extends the engine activity, so the static activity field holds this running game activity, and
 * its content view is where banners and overlays are added.
 */
public class AdActivity extends Cocos2dxActivity {

    /**
     * Ad unit IDs are stored by googleAdmobSetup. Banner_ID is read by createAdmobBanner,
     * Interstitial_ID by loadInterstitialAd and Reward_ID by loadRewardVideo.
     */
    private static String Banner_ID;
    private static String RectBanner_ID;
    private static String Interstitial_ID;
    private static String Reward_ID;
    private static String Reward_Interstitial_ID;


    /**
     * Created fresh by showNativeAlert and then used by refreshAd to attach the native ad view, so
     * refreshAd depends on showNativeAlert having set it first.
     */
    private static AlertDialog.Builder _builder = null;
    /**
     * Holds the latest native ad shown in the alert dialog. It is destroyed before a new one
     * replaces it and when any dialog button is clicked.
     */
    private static NativeAd _nativeAd = null;
    public static AdView adView;
    /**
     * Null means no interstitial is ready. The load callback sets it, and showing, dismissal,
     * failure to show or failure to load clear it; a new load is only started while it is null.
     */
    private static InterstitialAd mInterstitialAd;
    /**
     * Null means no rewarded ad is ready. The load callback sets it, and dismissal or failure to
     * show clear it before a reload is scheduled.
     */
    private static RewardedAd mRewardedAd;
    /**
     * The string the game passed to ShowRewardAd, handed back unchanged to RewardPurchased once
     * the rewarded ad is dismissed with a reward earned.
     */
    static String RewardCallback;

    /**
     * Resume and Pause are implemented in native code. ShowFullScreenAd pauses the game before an
     * interstitial and resumes it about 100 ms after scheduling one, and onResume resumes it when
     * the activity comes back while an interstitial was in display.
     */
    public static native void Resume();

    public static native void Pause();

    private static AppOpenManager appOpenManager;


    /**
     * Set by onUserEarnedReward and consumed in onAdDismissedFullScreenContent, so the game is
     * rewarded only after the ad is closed, and only once per earned reward.
     */
    public static boolean RewardReady = false;
    /**
     * Set once createAdmobBanner has added the banner to the screen; LoadBannerAndInterstitialInit
     * reloads the banner only after that.
     */
    public static boolean IsBannerCreated = false;
    public static boolean IsRewardShow = false;

    /**
     * Set as the last step of googleAdmobSetup, so LoadBannerAndInterstitialInit does nothing
     * until the ad unit IDs are stored.
     */
    public static boolean IsAdInitialised = false;

    /**
     * True from the moment showNativeAlert starts until a dialog button is handled on the GL
     * thread.
     */
    public static boolean IsExitShowing = false;
    /**
     * True from when a ready interstitial is scheduled to show until it is dismissed or onResume
     * runs. While it is set, onResume knows to resume the game and clear the overlay.
     */
    public static boolean IsInterstialLoadingDisplay = false;


    public static void HideRectBanner() {
    }


    public static native void RectCallback(boolean val);

    /**
     * True only when an active network exists and reports connected. Needs activity, so it must
     * not be called before onCreate.
     */
    public static boolean NetworkConnected() {
        // getActiveNetworkInfo returns null when there is no default network, and the first test
        // covers that before isConnected is called.
        ConnectivityManager connectionManager = (ConnectivityManager) activity
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        return connectionManager.getActiveNetworkInfo() != null
                && connectionManager.getActiveNetworkInfo().isConnected();
    }

    /** Every ad request is built here, so that each one honours the player's choice. */
    static AdRequest buildAdRequest() {
        AdRequest.Builder adRequestBuilder = new AdRequest.Builder();
        // Request non personalized ads
        if (AppActivity.UserNPAResponse == 1) {
            // The extra npa set to "1" on the AdMob adapter asks for non-personalised ads. Any
            // other value of UserNPAResponse leaves the request at its default.
            Bundle extras = new Bundle();
            extras.putString("npa", "1");
            adRequestBuilder.addNetworkExtrasBundle(AdMobAdapter.class, extras);
        }
        return adRequestBuilder.build();
    }

    /**
     * Re-requests the banner and, if none is held, an interstitial, each with a fresh request from
     * buildAdRequest, so a changed UserNPAResponse applies to the next ads. Returns at once before
     * googleAdmobSetup has finished or when checkAd is true.
     */
    @SuppressLint("ResourceType")
    static void LoadBannerAndInterstitialInit(){
        if(!IsAdInitialised)
            return;
        if(AppActivity.checkAd())
            return;

        // The banner is created 100 ms after setup, so a call in that window skips the banner and
        // only loads the interstitial.
        if(adView!=null && IsBannerCreated){
            adView.loadAd(buildAdRequest());

        }

        if(mInterstitialAd== null) {
            loadInterstitialAd();
        }
    }


    /**
     * Pausing the view stops the banner refreshing while it is hidden. There is no checkAd test
     * here, so hiding works even after ads are turned off.
     */
    public static void HideBanner() {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (adView != null) {
                    Log.d("AppOpenManager", "Banner Hide-2");
                    adView.pause();
                    adView.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * Resumes refresh and makes the banner visible. Nothing happens if createAdmobBanner has not
     * yet made the view.
     */
    public static void ShowBanner() {
        if (AppActivity.checkAd())
            return;
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (adView != null) {
                    Log.d("AppOpenManager", "Banner Show-2");
                    adView.resume();
                    adView.setVisibility(View.VISIBLE);
                }
            }
        });
    }


    /**
     * Pauses the game, then on the UI thread either schedules the interstitial or resumes the game
     * at once when none is loaded. Example: with an ad held, the game resumes at 100 ms and show
     * runs at 200 ms after the UI task. This method starts no new load itself.
     */
    public static void ShowFullScreenAd() {
        Log.d("FullAd", "ShowFullScreenAd 0.");
        if (AppActivity.checkAd())
            return;
        Log.d("FullAd", "ShowFullScreenAd 1.");
        try {
            // Pause runs on the calling thread before anything is posted, so both branches below
            // must call Resume: the 100 ms task does when an ad is held, and the else branch does
            // when none is.
            Pause();
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {

                    if (mInterstitialAd != null) {
                        // Lets onResume finish the cleanup if the activity is paused and resumed
                        // around the full-screen ad.
                        IsInterstialLoadingDisplay = true;
                        new android.os.Handler().postDelayed(
                                new Runnable() {
                                    public void run() {

                                        Resume();
                                    }
                                },
                                100);

                        // Show the interstitial slightly after resuming the game loop.
                        new android.os.Handler().postDelayed(
                                new Runnable() {
                                    public void run() {
                                        mInterstitialAd.show(activity);
                                    }
                                },
                                200);

                    } else {
                        Log.d("FullAd", "The interstitial ad wasn't ready yet.");
                        Resume();
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * When no rewarded ad is held, an error dialog is posted, and the second UI task below still
     * runs. That task finds the ad null and schedules a reload 5 seconds later.
     */
    private static void ShowRewardAd(String _Callback) {
        if (mRewardedAd == null) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                    builder.setTitle("Error");
                    builder.setMessage("Ad Not Available, Please Try Again!");
                    builder.setCancelable(true);
                    builder.setNeutralButton(android.R.string.ok,
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    dialog.cancel();
                                }
                            });
                    AlertDialog alert = builder.create();
                    alert.show();
                }
            });
        }

        // Stored before the UI task is posted, so the dismissal callback reads it later. A second
        // call before dismissal replaces it.
        RewardCallback = _Callback;
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mRewardedAd != null) {


                    // The callback is attached before show, so dismissal and failure both clear
                    // the reference and trigger a reload.
                    mRewardedAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                        @Override
                        public void onAdDismissedFullScreenContent() {

                            IsRewardShow = false;
                            // Set the ad reference to null so you don't show the ad a second time.
                            mRewardedAd = null;
                            // Closing the ad before the reward is earned leaves RewardReady false,
                            // and then the game gets no RewardPurchased call.
                            if (RewardReady) {
                                RewardPurchased(RewardCallback);
                                RewardReady = false;
                            }

                            // After a normal dismissal the next rewarded load waits 5 seconds on
                            // the main looper. A failure to show reloads at once instead.
                            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    loadRewardVideo();
                                }
                            }, 5000); // 5000 milliseconds = 5 seconds
                        }

                        @Override
                        public void onAdFailedToShowFullScreenContent(AdError adError) {
                            // Called when ad fails to show.
                            // Don't forget to set the ad reference to null so you
                            // don't show the ad a second time.
                            IsRewardShow = false;
                            mRewardedAd = null;
                            Log.e("RewardVid", "onAdFailedToShowFullScreenContent: ");
                            loadRewardVideo();
                        }

                        @Override
                        public void onAdShowedFullScreenContent() {
                            Log.e("RewardVid", "onAdShowedFullScreenContent: ");
                        }
                    });


                    // True from here until the ad is dismissed or fails to show.
                    IsRewardShow = true;

                    // The reward listener only raises RewardReady. The game is told later, from
                    // the dismissal callback, on the UI thread.
                    mRewardedAd.show(activity, new OnUserEarnedRewardListener() {

                        @Override
                        public void onUserEarnedReward(RewardItem rewardItem) {
                            Log.e("RewardVid", "onUserEarnedReward: ");
                            RewardReady = true;
                        }
                    });
                } else {
                    Log.e("RewardVid", "onUserEarnedReward: else");
                    new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            loadRewardVideo();
                        }
                    }, 5000); // 5000 milliseconds = 5 seconds
                }
            }
        });


    }

    public static boolean ValidateRect = false;

    public static void ShowRectBanner() {

    }


    public static native void RewardPurchased(String str);



    /**
     * Posts onto the GL render thread with queueEvent, so the native alertDidDismiss runs on the
     * game thread, and IsExitShowing is cleared in that same step.
     */
    private static void _alertDidDismiss(final String clickedOption, final int index) {
        org.cocos2dx.lib.Cocos2dxGLSurfaceView.getInstance().queueEvent(new Runnable() {
            @Override
            public void run() {
                IsExitShowing = false;
                alertDidDismiss(clickedOption, index);
            }
        });
    }


    /**
     * Builds a full-screen RelativeLayout holding the banner at the bottom centre and lays it over
     * the game with addContentView. googleAdmobSetup calls this on the main looper after a 100 ms
     * delay. The load is started before the listener is attached, and the listener overrides only
     * call super, so no state changes on load or failure.
     */
    public static void createAdmobBanner() {
        if (AppActivity.checkAd())
            return;

        adView = new AdView(activity);
        adView.setAdSize(AdSize.BANNER);
        adView.setAdUnitId(Banner_ID);


        RelativeLayout layout = new RelativeLayout(activity);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);

        RelativeLayout.LayoutParams adParams = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
        );
        // Bottom and horizontal-centre rules place the wrap-content banner centred along the
        // bottom edge of the full-screen layout.
        adParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
        adParams.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);


        AdRequest adRequest = buildAdRequest();


        // Sets the SDK-wide request configuration before the first load, marking the listed device
        // ID as a test device for this and later requests.
        MobileAds.setRequestConfiguration(new RequestConfiguration
                .Builder()
                .setTestDeviceIds(Arrays.asList("23085CA3C9E9028CF43C832F4E5F814D")).build());

        // Start loading the ad in the background.
        adView.loadAd(adRequest);

        // The wrapper layout matches the parent but is transparent apart from the banner, so the
        // game stays visible around the ad.
        layout.addView(adView, adParams);
        activity.addContentView(layout, params);

        // Set only after the view is on screen, so LoadBannerAndInterstitialInit never reloads a
        // banner that was not added.
        IsBannerCreated = true;

        adView.setAdListener(new AdListener() {
            @Override
            public void onAdClicked() {
                // Code to be executed when the user clicks on an ad.
                super.onAdClicked();
            }

            @Override
            public void onAdClosed() {
                // Code to be executed when the user is about to return
                // to the app after tapping on an ad.
                super.onAdClosed();
            }

            @Override
            public void onAdFailedToLoad(LoadAdError adError) {
                // Code to be executed when an ad request fails.
                super.onAdFailedToLoad(adError);
            }

            @Override
            public void onAdImpression() {
                // Code to be executed when an impression is recorded
                // for an ad.
                super.onAdImpression();
            }

            @Override
            public void onAdLoaded() {
                // Code to be executed when an ad finishes loading.
                super.onAdLoaded();
            }

            @Override
            public void onAdOpened() {
                // Code to be executed when an ad opens an overlay that
                // covers the screen.
                super.onAdOpened();

            }
        });


    }


    /**
     * Creates AppOpenManager only on API 29 and above, casting activity to AdActivity. Then it
     * stores the IDs, schedules the banner 100 ms later on the main looper, and starts the
     * interstitial load (posted to the UI thread) and the rewarded load (run on the calling
     * thread). IsAdInitialised is set only after all of these.
     */
    public static void googleAdmobSetup(String banner_ID, String rectBanner_ID, String interstitial_ID, String reward_ID, String reward_interstitial_ID, String appOpen_ID) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            appOpenManager =
                    new AppOpenManager((AdActivity)activity, appOpen_ID);
        }


        Banner_ID = banner_ID;
        Handler mHandler = new Handler(Looper.getMainLooper());
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                createAdmobBanner();
            }
        }, 100);


        RectBanner_ID = rectBanner_ID;


        Interstitial_ID = interstitial_ID;
        loadInterstitialAd();

        Reward_ID = reward_ID;
        loadRewardVideo();

        Reward_Interstitial_ID = reward_interstitial_ID;

        IsAdInitialised = true;
    }


    public static native void isInterstitialAvailable(boolean isAvailable);

    /**
     * Java overload that reports to the native overload of the same name whether an interstitial
     * reference is held right now.
     */
    public static void isInterstitialAvailable() {
        if (mInterstitialAd != null) {
            isInterstitialAvailable(true);
        } else {
            isInterstitialAvailable(false);
        }
    }


    /**
     * Answers false through RectCallback on every call.
     */
    public static void isRectLoaded() {
        RectCallback(false);
    }


    /**
     * Starts an interstitial load on the UI thread only when none is held and checkAd is false.
     * The full-screen callback is attached in onAdLoaded, so each ad gets its own handlers.
     */
    static void loadInterstitialAd() {
        if (AppActivity.checkAd())
            return;

        Log.d("FullAd", "loadInterstitialAd 1.");
        if(mInterstitialAd == null){
            try {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        AdRequest adRequest = buildAdRequest();

                        InterstitialAd.load(activity,Interstitial_ID, adRequest,
                                new InterstitialAdLoadCallback() {
                                    @Override
                                    public void onAdLoaded(InterstitialAd interstitialAd) {
                                        mInterstitialAd = interstitialAd;
                                        mInterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                                            @Override
                                            public void onAdDismissedFullScreenContent() {
                                                Log.d("FullAd", "The ad was dismissed.");
                                                mInterstitialAd = null;
                                                IsInterstialLoadingDisplay = false;
                                                // Clears anything placed in the full-screen overlay
                                                // once the ad closes, the same cleanup onResume
                                                // does.
                                                if (fulladLayout != null) {
                                                    fulladLayout.removeAllViews();
                                                }
                                            }

                                            @Override
                                            public void onAdFailedToShowFullScreenContent(AdError adError) {
                                                Log.d("FullAd", "The ad failed to show.");
                                                mInterstitialAd = null;
                                                // Don't forget to set the ad reference to null so you
                                                // don't show the ad a second time.
                                            }

                                            @Override
                                            public void onAdShowedFullScreenContent() {
                                                // The reference is dropped as soon as the ad
                                                // appears, so isInterstitialAvailable reports false
                                                // during display and loadInterstitialAd may start
                                                // the next load.
                                                mInterstitialAd = null;
                                                Log.d("FullAd", "The ad was shown.");
                                            }
                                        });

                                    }

                                    @Override
                                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                                        // Handle the error
                                        mInterstitialAd = null;
                                        Log.d("FullAd", "onAdFailedToLoad." );
                                    }
                                });
                    }
                });
            }
            catch (Exception ex) {
                ex.printStackTrace();
            }

        }
    }


     /**
      * Loads on the calling thread, and only when no rewarded ad is held. Unlike the interstitial
      * path it does not check checkAd, so rewarded ads keep loading after the other ads are turned
      * off.
      */
     static void loadRewardVideo() {
        AdRequest adRequest = buildAdRequest();
        if(mRewardedAd == null) {
            RewardedAd.load(activity, Reward_ID,
                    adRequest, new RewardedAdLoadCallback() {
                        @Override
                        public void onAdLoaded(RewardedAd rewardedAd) {
                            mRewardedAd = rewardedAd;

                            Log.e("RewardVid", "onAdLoaded: ");
                        }

                        @Override
                        public void onAdFailedToLoad(LoadAdError loadAdError) {
                            mRewardedAd = null;
                            Log.e("RewardVid", "onAdFailedToLoad: ");
                        }


                    });
        }
    }

    /**
     * Registers each asset view from the native ad layout with NativeAdView, so the SDK can track
     * those views, and fills them from the ad. Every optional asset that is null hides its view,
     * and one that is present is made visible again, so a reused layout shows no stale assets.
     */
    private static void populateNativeAdView(NativeAd nativeAd,
                                             NativeAdView adView) {

        // The view IDs must exist in admob_native_ad_layout; a missing ID gives null and the casts
        // and setVisibility calls below would fail.
        adView.setHeadlineView(adView.findViewById(R.id.ad_headline));
        adView.setBodyView(adView.findViewById(R.id.ad_body));
        adView.setCallToActionView(adView.findViewById(R.id.ad_call_to_action));
        adView.setIconView(adView.findViewById(R.id.ad_app_icon));
        adView.setPriceView(adView.findViewById(R.id.ad_price));
        adView.setStarRatingView(adView.findViewById(R.id.ad_stars));
        adView.setStoreView(adView.findViewById(R.id.ad_store));
        adView.setAdvertiserView(adView.findViewById(R.id.ad_advertiser));

        // Some assets are guaranteed to be in every NativeAd.
        ((TextView) adView.getHeadlineView()).setText(nativeAd.getHeadline());
        if (nativeAd.getBody() == null) {
            adView.getBodyView().setVisibility(View.GONE);
        } else {
            adView.getBodyView().setVisibility(View.VISIBLE);
            ((TextView) adView.getBodyView()).setText(nativeAd.getBody());
        }

        if (nativeAd.getCallToAction() == null) {
            adView.getCallToActionView().setVisibility(View.GONE);
        } else {
            adView.getCallToActionView().setVisibility(View.VISIBLE);
            ((Button) adView.getCallToActionView()).setText(nativeAd.getCallToAction());
        }
        if (nativeAd.getIcon() == null) {
            adView.getIconView().setVisibility(View.GONE);
        } else {
            ((ImageView) adView.getIconView()).setImageDrawable(
                    nativeAd.getIcon().getDrawable());
            adView.getIconView().setVisibility(View.VISIBLE);
        }
        if (nativeAd.getPrice() == null) {
            adView.getPriceView().setVisibility(View.GONE);
        } else {
            adView.getPriceView().setVisibility(View.VISIBLE);
            ((TextView) adView.getPriceView()).setText(nativeAd.getPrice());
        }
        if (nativeAd.getStore() == null) {
            adView.getStoreView().setVisibility(View.GONE);
        } else {
            adView.getStoreView().setVisibility(View.VISIBLE);
            ((TextView) adView.getStoreView()).setText(nativeAd.getStore());
        }
        if (nativeAd.getStarRating() == null) {
            adView.getStarRatingView().setVisibility(View.GONE);
        } else {
            ((RatingBar) adView.getStarRatingView())
                    .setRating(nativeAd.getStarRating().floatValue());
            adView.getStarRatingView().setVisibility(View.VISIBLE);
        }
        if (nativeAd.getAdvertiser() == null) {
            adView.getAdvertiserView().setVisibility(View.GONE);
        } else {
            ((TextView) adView.getAdvertiserView()).setText(nativeAd.getAdvertiser());
            adView.getAdvertiserView().setVisibility(View.VISIBLE);
        }

        // This method tells the Google Mobile Ads SDK that you have finished populating your
        // native ad view with this native ad. The SDK will populate the adView's MediaView
        // with the media content from this native ad.
        adView.setNativeAd(nativeAd);

        // Get the video controller for the ad. One will always be provided, even if the ad doesn't
        // have a video asset.
        VideoController vc = nativeAd.getMediaContent().getVideoController();

        // Create a new VideoLifecycleCallbacks object and pass it to the VideoController. The
        // VideoController will call methods on this object when events occur in the video
        // lifecycle.
        if (vc.hasVideoContent()) {
            vc.setVideoLifecycleCallbacks(new VideoController.VideoLifecycleCallbacks() {
                @Override
                public void onVideoEnd() {
                    // Publishers should allow native ads to complete video playback before
                    // refreshing or replacing them with another ad in the same UI location.

                    super.onVideoEnd();
                }
            });
        }
    }

    /**
     * Inflates the alert's custom layout and sets it on _builder, so it must run before
     * _builder.create() in showNativeAlert. The layout and its placeholder start hidden, and they
     * appear only when a native ad arrives from the unit ID in the string resources.
     */
    private static void refreshAd() {

        View dialogView = Cocos2dxHelper.getActivity().getLayoutInflater().inflate(R.layout.alert_dialog_layout, null);
        _builder.setView(dialogView);

        FrameLayout frameLayout = dialogView.findViewById(R.id.native_ad_placeholder);
        frameLayout.setVisibility(View.GONE);
        dialogView.setVisibility(View.GONE);

        AdLoader.Builder builder = new AdLoader.Builder(Cocos2dxActivity.getContext(), Cocos2dxHelper.getActivity().getString(R.string.admob_native_ad_id));
        builder.forNativeAd(new NativeAd.OnNativeAdLoadedListener() {
            // OnLoadedListener implementation.
            @Override
            public void onNativeAdLoaded(NativeAd nativeAd) {
                // You must call destroy on old ads when you are done with them,
                // otherwise you will have a memory leak.
                if (_nativeAd != null) {
                    // The old ad is destroyed before the reference is replaced, so only one native
                    // ad is held at a time.
                    _nativeAd.destroy();
                }
                // Hides the bottom banner whenever a native ad fills the dialog; nothing in this
                // path shows the banner again.
                HideBanner();
                _nativeAd = nativeAd;

                NativeAdView adView = (NativeAdView) activity.getLayoutInflater().inflate(R.layout.admob_native_ad_layout, null);

                populateNativeAdView(nativeAd, adView);

                // Any earlier ad view is removed first, so the placeholder holds exactly one
                // native ad view.
                frameLayout.removeAllViews();
                frameLayout.addView(adView);
                frameLayout.setVisibility(View.VISIBLE);
                dialogView.setVisibility(View.VISIBLE);
            }
        });

        // The listener is empty, so failed native loads leave the dialog's ad area hidden and the
        // dialog still works.
        builder.withAdListener(new AdListener() {
        }).build().loadAd(buildAdRequest());
    }

    /**
     * Builds and shows a non-cancelable dialog on the UI thread through a FutureTask, blocking the
     * caller until it is shown, and returns the dialog's string form. If called on the UI thread,
     * runOnUiThread runs the task at once, so get() does not wait. Any exception, including a null
     * argument inside call, makes it return "".
     */
    static String showNativeAlert(String title, final String msg, final String negativeText, final String positiveText
            , final String neutralText) {
        IsExitShowing = true;
        FutureTask<String> futureTask = new FutureTask<>(
                new Callable<String>() {
                    @Override
                    public String call() {

                        _builder = new AlertDialog.Builder(Cocos2dxHelper.getActivity());
                        _builder.setCancelable(false);

                        // An empty string skips its part. Example: title "Quit", msg "",
                        // negativeText "No", positiveText "Yes", neutralText "" gives a white
                        // title, no message and two buttons.
                        if (title.length() > 0) {
                            _builder.setTitle(Html.fromHtml("<font color='#FFFFFF'>"+title+"</font>"));
                        }
                        if (msg.length() > 0) {
                            _builder.setMessage(msg);
                        }
                        DialogInterface.OnClickListener ClickListener = new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                if (_nativeAd != null) {
                                    Log.d("NativeAlert", "onClick: native ad destroyed");
                                    _nativeAd.destroy();
                                }
                                dialog.cancel();
                                // which is a DialogInterface button constant: positive is -1,
                                // negative is -2 and neutral is -3. The dialog's string form goes
                                // to native code as clickedOption, matching the string
                                // showNativeAlert returned.
                                _alertDidDismiss(dialog + "", which);
                            }
                        };
                        if (negativeText.length() > 0) {
                            _builder.setNegativeButton(negativeText, ClickListener);
                        }
                        if (positiveText.length() > 0) {
                            _builder.setPositiveButton(positiveText, ClickListener);
                        }
                        if (neutralText.length() > 0) {
                            _builder.setNeutralButton(neutralText, ClickListener);
                        }
                        // Called before create so the custom view set by refreshAd becomes part of
                        // the built dialog.
                        refreshAd();
                        AlertDialog alertDialog = _builder.create();
                        alertDialog.show();

                        return alertDialog + "";
                    }
                });
        try {
            Cocos2dxHelper.getActivity().runOnUiThread(futureTask);
            return futureTask.get();
        } catch (Exception e) {
            return "";
        }
    }


    private static native void alertDidDismiss(String clickedOption, int index);

    /**
     * Stores IS_AD_PURCHASED as true in preferences named after the package, writing with commit
     * so it is saved before returning, then hides and destroys the banner view.
     */
    public void hideAd() {
        activity.getSharedPreferences(activity.getPackageName(), MODE_PRIVATE).edit().putBoolean("IS_AD_PURCHASED", true).commit();
        if (adView != null) {
            adView.setVisibility(View.GONE);
            adView.destroy();
        }
    }



    /**
     * Assigned in onCreate. Every static method reads it, so none may run before onCreate.
     */
    public static Activity activity;
    /**
     * A full-screen overlay cleared after an interstitial is dismissed and in onResume when an
     * interstitial was in display.
     */
    public static RelativeLayout fulladLayout;

    /**
     * activity and fulladLayout are set here, and every static method depends on them. fulladLayout
     * is a full-screen overlay added over the content view.
     */
    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        activity = this;
        fulladLayout = new RelativeLayout(activity);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        // Added after super.onCreate, so the overlay sits above the game's content view.
        this.addContentView(fulladLayout, params);

    }

    @Override
    protected void onResume() {
        // The flag is still set when the activity resumes after an interstitial took the screen,
        // so the game is resumed here as well, before super.onResume.
        if (IsInterstialLoadingDisplay) {
            Resume();
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {

                    if (fulladLayout != null) {
                        // Overlay cleanup and resetting the flag are posted to the UI thread
                        // together, so a later resume does not call Resume again.
                        fulladLayout.removeAllViews();
                    }
                    IsInterstialLoadingDisplay = false;
                }
            });
        }
        super.onResume();
    }
}
