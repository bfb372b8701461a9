/*
 * Robolectric tests that launch AppActivity and drive AdActivity's static methods, with
 * ShadowAdActivity recording what reaches the game's native side. The ad classes under stubs
 * answer every load by posting to the main looper, so a test idles the looper between a request
 * and the checks on its result. launch() resets AdActivity's mutable statics and the recorded
 * calls before each test, because static state survives from one test to the next in the same
 * sandbox. The helper setup() runs googleAdmobSetup with non-empty ids and idles once, leaving the
 * banner, interstitial, rewarded and app-open ads all cached. Private fields and methods of
 * AdActivity and AppOpenManager are reached by reflection.
 */
package org.cocos2dx.cpp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.game2play.superchefrestaurantcooking.R;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenAd;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.time.Duration;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AdActivityTest {

    private ActivityController<AppActivity> game;

    @Before
    public void launch() throws Exception {
        // AdActivity's statics outlive a test in the same sandbox.
        for (Field f : AdActivity.class.getDeclaredFields()) {
            // Relies on every such static being a boolean or a reference: booleans go to false and
            // everything else to null, which set rejects for any other primitive type.
            if (Modifier.isStatic(f.getModifiers()) && !Modifier.isFinal(f.getModifiers())) {
                f.setAccessible(true);
                f.set(null, f.getType() == boolean.class ? false : null);
            }
        }
        // UserNPAResponse is declared on AppActivity, outside the loop above, so it is reset
        // separately.
        AppActivity.UserNPAResponse = 0;
        // calls is final, so it is emptied rather than replaced.
        ShadowAdActivity.calls.clear();
        // Robolectric's setup() here runs create, start and resume, which sets AdActivity.activity
        // and the overlay that the first test checks.
        game = Robolectric.buildActivity(AppActivity.class).setup();
    }

    private static void setup() {
        // Every id is non-empty, so every load succeeds in the stubs; a null or empty id would
        // make it fail.
        AdActivity.googleAdmobSetup("banner", "rect", "interstitial", "reward", "reward-interstitial", "app-open");
        // Banner creation and the load answers are posted to the main looper, so adView stays null
        // until this idle runs them.
        idle(100);
    }

    private static void idle(long millis) {
        // idleFor runs every task due within the given time and advances the looper clock; idle(0)
        // runs only tasks that are already due.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    private static Object get(Object owner, String name) throws Exception {
        // A null owner means a static field of AdActivity. Otherwise the field must be declared on
        // the owner's own class, because getDeclaredField does not search superclasses.
        Field f = (owner == null ? AdActivity.class : owner.getClass()).getDeclaredField(name);
        f.setAccessible(true);
        return f.get(owner);
    }

    private static void showRewardAd(String callback) throws Exception {
        // Reached by reflection; the null receiver works because ShowRewardAd is static.
        Method m = AdActivity.class.getDeclaredMethod("ShowRewardAd", String.class);
        m.setAccessible(true);
        m.invoke(null, callback);
    }

    private static long logs(String tag, String message) {
        // Counts only log lines of that tag whose message matches exactly; tests use it to tell
        // whether a load was started or failed.
        return ShadowLog.getLogsForTag(tag).stream().filter(l -> l.msg.equals(message)).count();
    }

    private void foreground() {
        // The restart leads to a fresh onStart, which fires onActivityStarted, where
        // AppOpenManager decides whether to show its ad.
        game.pause().stop().restart().resume();
    }

    @Test
    public void startLaysFullScreenOverlayOverEngineView() {
        assertSame(game.get(), AdActivity.activity);
        // The overlay is a direct child of the content root and matches its size both ways, so it
        // covers the game's view; all of this holds from launch alone, before googleAdmobSetup
        // runs.
        assertSame(game.get().findViewById(android.R.id.content), AdActivity.fulladLayout.getParent());
        assertEquals(ViewGroup.LayoutParams.MATCH_PARENT, AdActivity.fulladLayout.getLayoutParams().height);
        assertEquals(ViewGroup.LayoutParams.MATCH_PARENT, AdActivity.fulladLayout.getLayoutParams().width);
    }

    @Test
    public void setupLoadsBannerAtBottomCentreAndFullScreenAds() throws Exception {
        AdActivity.googleAdmobSetup("banner", "rect", "interstitial", "reward", "reward-interstitial", "app-open");
        // The flag is set synchronously, but the banner exists only after the looper runs.
        assertTrue(AdActivity.IsAdInitialised);
        assertNull(AdActivity.adView);
        idle(100);
        assertEquals(View.VISIBLE, AdActivity.adView.getVisibility());
        int[] rules = ((RelativeLayout.LayoutParams) AdActivity.adView.getLayoutParams()).getRules();
        assertEquals(RelativeLayout.TRUE, rules[RelativeLayout.ALIGN_PARENT_BOTTOM]);
        assertEquals(RelativeLayout.TRUE, rules[RelativeLayout.CENTER_HORIZONTAL]);
        // With UserNPAResponse at 0 no AdMob extras are added, so the bundle is null.
        assertNull(AdActivity.adView.getAdRequest().getNetworkExtrasBundle(AdMobAdapter.class));
        assertNull(((FullScreenAd) get(null, "mInterstitialAd")).getAdRequest().getNetworkExtrasBundle(AdMobAdapter.class));
        assertNotNull(get(null, "mInterstitialAd"));
        assertNotNull(get(null, "mRewardedAd"));
        // The manager made by setup has already fetched its first ad within the same idle.
        assertNotNull(get(get(null, "appOpenManager"), "appOpenAd"));
    }

    @Test
    public void nonPersonalizedPlayerGetsNpaExtrasOnEveryRequest() throws Exception {
        // Set before setup so the first requests already carry the extra.
        AppActivity.UserNPAResponse = 1;
        setup();
        assertEquals("1", AdActivity.adView.getAdRequest().getNetworkExtrasBundle(AdMobAdapter.class).getString("npa"));
        // The reload and the exit alert make fresh banner, interstitial and native-ad requests, so
        // every kind of request is covered.
        AdActivity.LoadBannerAndInterstitialInit();
        AdActivity.showNativeAlert("Exit", "", "", "Yes", "");
        // Delivers the posted native-ad load, which fills _nativeAd.
        idle(0);
        AdRequest[] requests = {AdActivity.adView.getAdRequest(), ((FullScreenAd) get(null, "mInterstitialAd")).getAdRequest(),
                ((FullScreenAd) get(null, "mRewardedAd")).getAdRequest(),
                ((FullScreenAd) get(get(null, "appOpenManager"), "appOpenAd")).getAdRequest(),
                ((NativeAd) get(null, "_nativeAd")).getAdRequest()};
        for (AdRequest request : requests)
            assertEquals("1", request.getNetworkExtrasBundle(AdMobAdapter.class).getString("npa"));
    }

    @Test
    public void hideBannerPausesAndHidesShowBannerShowsAgain() {
        setup();
        AdActivity.HideBanner();
        assertEquals(View.GONE, AdActivity.adView.getVisibility());
        AdActivity.ShowBanner();
        assertEquals(View.VISIBLE, AdActivity.adView.getVisibility());
    }

    @Test
    public void cachedInterstitialPausesResumesShowsAndEmptiesOverlay() throws Exception {
        setup();
        // A child is added so the test can see the overlay emptied when the interstitial ends.
        AdActivity.fulladLayout.addView(new View(game.get()));
        AdActivity.ShowFullScreenAd();
        // Pause reaches the game at once, before the ad has been shown.
        assertEquals(List.of("Pause"), ShadowAdActivity.calls);
        assertTrue(AdActivity.IsInterstialLoadingDisplay);
        // After 100 ms the game has been resumed while the interstitial is still held; the next
        // 100 ms drop it, clear the flag and empty the overlay.
        idle(100);
        assertEquals(List.of("Pause", "Resume"), ShadowAdActivity.calls);
        assertNotNull(get(null, "mInterstitialAd"));
        idle(100);
        assertNull(get(null, "mInterstitialAd"));
        assertFalse(AdActivity.IsInterstialLoadingDisplay);
        assertEquals(0, AdActivity.fulladLayout.getChildCount());
    }

    @Test
    public void withoutInterstitialGameResumesAtOnce() {
        // Without setup there is no cached interstitial, so Pause and Resume arrive back to back
        // and the flag ends false.
        AdActivity.ShowFullScreenAd();
        assertEquals(List.of("Pause", "Resume"), ShadowAdActivity.calls);
        assertFalse(AdActivity.IsInterstialLoadingDisplay);
    }

    @Test
    public void interstitialQueryReportsCacheAndNeverLoads() {
        AdActivity.isInterstitialAvailable();
        // Idling 1000 ms shows that the query alone starts no load.
        idle(1000);
        assertEquals(0, logs("FullAd", "loadInterstitialAd 1."));
        setup();
        AdActivity.isInterstitialAvailable();
        // The answer goes back through the native isInterstitialAvailable callback: false before
        // setup, true once an interstitial is cached.
        assertEquals(List.of("isInterstitialAvailable(false)", "isInterstitialAvailable(true)"), ShadowAdActivity.calls);
    }

    @Test
    public void reloadSendsFreshBannerRequestAndLoadsMissingInterstitial() throws Exception {
        setup();
        AdActivity.ShowFullScreenAd();
        // 200 ms lets the shown interstitial finish and be dropped, so the reload has something to
        // replace.
        idle(200);
        AdRequest first = AdActivity.adView.getAdRequest();
        AdActivity.LoadBannerAndInterstitialInit();
        // Each reload builds a new banner request instead of reusing the previous one.
        assertNotSame(first, AdActivity.adView.getAdRequest());
        idle(0);
        // The interstitial dropped after its show is loaded again.
        assertNotNull(get(null, "mInterstitialAd"));
    }

    @Test
    public void reloadBeforeSetupDoesNothing() {
        // With no setup no interstitial load is logged.
        AdActivity.LoadBannerAndInterstitialInit();
        assertEquals(0, logs("FullAd", "loadInterstitialAd 1."));
    }

    @Test
    public void rewardedVideoReportsEarnedRewardOnceThenReloads() throws Exception {
        setup();
        showRewardAd("coins");
        // IsRewardShow is set synchronously; AppOpenManager reads it to hold back its own ad.
        assertTrue(AdActivity.IsRewardShow);
        idle(0);
        // Within one idle the game gets RewardPurchased with the callback string unchanged, the
        // flag clears and the used ad is dropped.
        assertEquals(List.of("RewardPurchased(coins)"), ShadowAdActivity.calls);
        assertFalse(AdActivity.IsRewardShow);
        assertNull(get(null, "mRewardedAd"));
        // The next load starts exactly 5000 ms after the show: still null at 4999 ms, loaded at
        // 5000 ms.
        idle(4999);
        assertNull(get(null, "mRewardedAd"));
        idle(1);
        assertNotNull(get(null, "mRewardedAd"));
        // The reload adds no second reward call.
        assertEquals(List.of("RewardPurchased(coins)"), ShadowAdActivity.calls);
    }

    @Test
    public void withoutRewardedVideoErrorDialogAndLoadFiveSecondsLater() throws Exception {
        // Without setup no rewarded ad is cached, so the error dialog shows instead.
        showRewardAd("coins");
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertEquals("Error", shadowOf(dialog).getTitle().toString());
        assertEquals("Ad Not Available, Please Try Again!", shadowOf(dialog).getMessage().toString());
        assertEquals(game.get().getString(android.R.string.ok), dialog.getButton(AlertDialog.BUTTON_NEUTRAL).getText().toString());
        // The retry load is due 5000 ms later; with no ids set it fails, logging one
        // onAdFailedToLoad.
        idle(4999);
        assertEquals(0, logs("RewardVid", "onAdFailedToLoad: "));
        idle(1);
        assertEquals(1, logs("RewardVid", "onAdFailedToLoad: "));
        // Neither the error dialog nor the failed load sends anything to the game.
        assertTrue(ShadowAdActivity.calls.isEmpty());
    }

    @Test
    public void exitAlertTakesNativeAdAndReportsPressedButton() {
        setup();
        // The returned value is the dialog's string form, which the game later receives in
        // alertDidDismiss to tell which alert closed.
        String shown = AdActivity.showNativeAlert("Exit", "Leave the game?", "No", "Yes", "Later");
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(dialog + "", shown);
        // Not cancelable, so the back key and touches outside do not dismiss it.
        assertFalse(shadowOf(dialog).isCancelable());
        assertEquals("Leave the game?", shadowOf(dialog).getMessage().toString());
        View placeholder = dialog.findViewById(R.id.native_ad_placeholder);
        // The native-ad placeholder stays hidden until the load answers on idle, then shows the
        // headline of the ad the stubs serve.
        assertEquals(View.GONE, placeholder.getVisibility());
        idle(0);
        assertEquals(View.VISIBLE, placeholder.getVisibility());
        assertEquals("Test ad", ((TextView) placeholder.findViewById(R.id.ad_headline)).getText().toString());
        // The banner is hidden while the alert is up.
        assertEquals(View.GONE, AdActivity.adView.getVisibility());
        dialog.getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
        // Right after the click IsExitShowing is still true; the dismissal and the callback arrive
        // with the next idle. The index is the AlertDialog button constant, for example -3 for the
        // neutral button.
        assertTrue(AdActivity.IsExitShowing);
        idle(0);
        assertFalse(dialog.isShowing());
        assertFalse(AdActivity.IsExitShowing);
        assertEquals(List.of("alertDidDismiss(" + shown + ", " + AlertDialog.BUTTON_NEUTRAL + ")"), ShadowAdActivity.calls);
    }

    @Test
    public void exitAlertLeavesOutEmptyPartsAndNullGivesEmpty() {
        // Empty strings leave parts out: the empty message hides the message view, and since only
        // the positive label "Yes" is non-empty, only that button shows.
        AdActivity.showNativeAlert("", "", "", "Yes", "");
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(View.GONE, dialog.findViewById(android.R.id.message).getVisibility());
        assertEquals(View.VISIBLE, dialog.getButton(AlertDialog.BUTTON_POSITIVE).getVisibility());
        assertEquals(View.GONE, dialog.getButton(AlertDialog.BUTTON_NEGATIVE).getVisibility());
        assertEquals(View.GONE, dialog.getButton(AlertDialog.BUTTON_NEUTRAL).getVisibility());
        // A null message, unlike an empty one, gives an empty string back instead of a dialog's
        // string.
        assertEquals("", AdActivity.showNativeAlert("Exit", null, "No", "Yes", ""));
    }

    @Test
    public void nativeAdViewShowsGivenAssetsAndHidesAbsentOnes() throws Exception {
        // populateNativeAdView is static and reached by reflection.
        Method populate = AdActivity.class.getDeclaredMethod("populateNativeAdView", NativeAd.class, NativeAdView.class);
        populate.setAccessible(true);
        NativeAdView full = (NativeAdView) game.get().getLayoutInflater().inflate(R.layout.admob_native_ad_layout, null);
        Drawable icon = new ColorDrawable(0xFF2E7D32);
        // The anonymous NativeAd overrides every asset getter, so all eight views must end up
        // visible.
        populate.invoke(null, new NativeAd() {
            public String getHeadline() { return "Headline"; }
            public String getBody() { return "Body"; }
            public String getCallToAction() { return "Install"; }
            public Image getIcon() { return new Image() { public Drawable getDrawable() { return icon; } }; }
            public String getPrice() { return "Free"; }
            public String getStore() { return "Store"; }
            public Double getStarRating() { return 4.5; }
            public String getAdvertiser() { return "Maker"; }
        }, full);
        View[] views = {full.getHeadlineView(), full.getBodyView(), full.getCallToActionView(), full.getIconView(),
                full.getPriceView(), full.getStoreView(), full.getStarRatingView(), full.getAdvertiserView()};
        // null marks the icon and the rating, which are checked below by drawable and rating value
        // instead of text.
        String[] texts = {"Headline", "Body", "Install", null, "Free", "Store", null, "Maker"};
        for (int i = 0; i < views.length; i++) {
            assertEquals(View.VISIBLE, views[i].getVisibility());
            if (texts[i] != null)
                assertEquals(texts[i], ((TextView) views[i]).getText().toString());
        }
        assertSame(icon, ((android.widget.ImageView) full.getIconView()).getDrawable());
        assertEquals(4.5f, ((android.widget.RatingBar) full.getStarRatingView()).getRating(), 0.01f);

        NativeAdView bare = (NativeAdView) game.get().getLayoutInflater().inflate(R.layout.admob_native_ad_layout, null);
        // Only the headline is overridden; the other getters keep the defaults of the NativeAd
        // under stubs, and each of their views must end up GONE.
        populate.invoke(null, new NativeAd() {
            public String getHeadline() { return "Only"; }
        }, bare);
        assertEquals(View.VISIBLE, bare.getHeadlineView().getVisibility());
        for (View v : new View[]{bare.getBodyView(), bare.getCallToActionView(), bare.getIconView(), bare.getPriceView(),
                bare.getStoreView(), bare.getStarRatingView(), bare.getAdvertiserView()})
            assertEquals(View.GONE, v.getVisibility());
    }

    @Test
    public void networkConnectedOnlyWithActiveConnectedNetwork() {
        ConnectivityManager cm = (ConnectivityManager) game.get().getSystemService(Context.CONNECTIVITY_SERVICE);
        // Robolectric's default active network counts as connected.
        assertTrue(AdActivity.NetworkConnected());
        // An active network that exists but is DISCONNECTED gives false, and so does having no
        // active network at all.
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.DISCONNECTED));
        assertFalse(AdActivity.NetworkConnected());
        shadowOf(cm).setActiveNetworkInfo(null);
        assertFalse(AdActivity.NetworkConnected());
    }

    @Test
    public void hideAdStoresPurchaseAndRemovesAdsForLaterStarts() {
        setup();
        // hideAd stores the flag and hides the banner at once.
        game.get().hideAd();
        assertTrue(game.get().getSharedPreferences(game.get().getPackageName(), Context.MODE_PRIVATE)
                .getBoolean("IS_AD_PURCHASED", false));
        assertEquals(View.GONE, AdActivity.adView.getVisibility());
        View banner = AdActivity.adView;
        // A second launch reads the stored flag, as a later start of the app would.
        Robolectric.buildActivity(AppActivity.class).setup();
        assertTrue(AppActivity.checkAd());
        setup();
        // setup with ads removed builds no new banner, so adView is still the same view.
        assertSame(banner, AdActivity.adView);
    }

    @Test
    public void removedAdsBlockShowsAndLoadsButNotHiding() throws Exception {
        setup();
        game.get().hideAd();
        AdActivity.ShowBanner();
        // ShowBanner is ignored once ads are removed, while HideBanner below still hides.
        assertEquals(View.GONE, AdActivity.adView.getVisibility());
        AdActivity.adView.setVisibility(View.VISIBLE);
        AdActivity.HideBanner();
        assertEquals(View.GONE, AdActivity.adView.getVisibility());
        // With ads removed this sends no Pause or Resume to the game, which the empty calls list
        // checks at the end.
        AdActivity.ShowFullScreenAd();
        idle(1000);
        // The log is cleared so only the reload and the setup below are counted.
        ShadowLog.clear();
        AdActivity.LoadBannerAndInterstitialInit();
        AdActivity.googleAdmobSetup("banner", "rect", "interstitial", "reward", "reward-interstitial", "app-open");
        idle(1000);
        assertEquals(0, logs("FullAd", "loadInterstitialAd 1."));
        // The app-open manager current after the second setup holds no ad.
        assertNull(get(get(null, "appOpenManager"), "appOpenAd"));
        assertTrue(ShadowAdActivity.calls.isEmpty());
    }

    @Test
    public void rectBannerIsNeverLoaded() {
        AdActivity.isRectLoaded();
        // Before any setup the rect query reports false through RectCallback.
        assertEquals(List.of("RectCallback(false)"), ShadowAdActivity.calls);
    }

    @Test
    public void returnFromInterstitialResumesGameAndEmptiesOverlay() {
        AdActivity.IsInterstialLoadingDisplay = true;
        AdActivity.fulladLayout.addView(new View(game.get()));
        // With the interstitial flag set, a plain pause and resume counts as the return from the
        // interstitial: Resume is sent, the overlay is emptied and the flag is cleared.
        game.pause().resume();
        assertEquals(List.of("Resume"), ShadowAdActivity.calls);
        assertEquals(0, AdActivity.fulladLayout.getChildCount());
        assertFalse(AdActivity.IsInterstialLoadingDisplay);
    }

    @Test
    public void appOpenAdShowsOnReturnWithBannerHiddenThenLoadsNext() throws Exception {
        setup();
        Object manager = get(null, "appOpenManager");
        Object first = get(manager, "appOpenAd");
        // The cached ad shows during the restart and hides the banner. Its show completes on idle,
        // which brings the banner back and fetches a different ad.
        foreground();
        assertEquals(View.GONE, AdActivity.adView.getVisibility());
        idle(0);
        assertEquals(View.VISIBLE, AdActivity.adView.getVisibility());
        assertNotNull(get(manager, "appOpenAd"));
        assertNotSame(first, get(manager, "appOpenAd"));
    }

    @Test
    public void appOpenAdWaitsWhileOtherAdsAreUpOrAdsAreRemoved() throws Exception {
        setup();
        Object manager = get(null, "appOpenManager");
        Object ad = get(manager, "appOpenAd");
        // Each flag alone, and then removed ads (marked by null), must keep the cached ad from
        // showing.
        for (String flag : new String[]{"IsRewardShow", "IsInterstialLoadingDisplay", "IsExitShowing", null}) {
            if (flag == null)
                game.get().hideAd();
            else
                AdActivity.class.getField(flag).setBoolean(null, true);
            foreground();
            idle(0);
            // The flag name is the assertion message, naming the failing case. An ad still in
            // place means none was shown, because a show always clears appOpenAd.
            assertSame(flag, ad, get(manager, "appOpenAd"));
            // Each flag is reset so the next case tests only its own condition.
            if (flag != null)
                AdActivity.class.getField(flag).setBoolean(null, false);
        }
    }
}
