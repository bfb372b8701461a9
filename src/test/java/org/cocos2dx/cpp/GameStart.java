/*
 * Runs the ad flow once, in the order the game drives it, and prints a report after each step
 * instead of asserting. step() first idles the main looper for 6 s, longer than the 5 s wait
 * before a rewarded reload, so every posted load and delayed task has run. It then prints the
 * native calls recorded since the previous step, the banner's state and the title and message of
 * the latest dialog if it is still showing. Finally it clears the recorded calls so each report
 * covers only its own step.
 */
package org.cocos2dx.cpp;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Method;
import java.time.Duration;

/**
 * The start: Android launches AppActivity, then this does the game's part through JNI's calls
 * and prints each native call received and what showed.
 */
@RunWith(RobolectricTestRunner.class)
public class GameStart {

    @Test
    public void play() throws Exception {
        ActivityController<AppActivity> game = Robolectric.buildActivity(AppActivity.class).setup();
        step("launched AppActivity");
        AdActivity.googleAdmobSetup("banner-id", "rect-id", "interstitial-id", "reward-id",
                "reward-interstitial-id", "app-open-id");
        step("googleAdmobSetup");
        AdActivity.HideBanner();
        step("HideBanner");
        AdActivity.ShowBanner();
        step("ShowBanner");
        // Background and back, so AppOpenManager can show its cached ad.
        game.pause().stop().restart().resume();
        step("back to the foreground");
        AdActivity.isInterstitialAvailable();
        step("isInterstitialAvailable");
        AdActivity.ShowFullScreenAd();
        step("ShowFullScreenAd");
        Method showReward = AdActivity.class.getDeclaredMethod("ShowRewardAd", String.class);
        showReward.setAccessible(true);
        // Called by reflection, as in AdActivityTest, with null as the receiver of the static
        // method.
        showReward.invoke(null, "coins_100");
        step("ShowRewardAd(coins_100)");
        System.out.println("showNativeAlert returned " + AdActivity.showNativeAlert(
                "Exit", "Leave the game?", "No", "Yes", ""));
        step("showNativeAlert");
        ((AlertDialog) ShadowDialog.getLatestDialog())
                .getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        step("pressed Yes");
        ((AppActivity) AdActivity.activity).hideAd();
        step("hideAd");
    }

    private static void step(String what) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        // "none" means no banner has been made yet.
        String banner = AdActivity.adView == null ? "none"
                : AdActivity.adView.getVisibility() == View.VISIBLE ? "shown" : "hidden";
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        String shown = dialog != null && dialog.isShowing()
                ? shadowOf(dialog).getTitle() + " / " + shadowOf(dialog).getMessage() : "none";
        System.out.println(what + "\n    native calls: " + ShadowAdActivity.calls
                + "\n    banner: " + banner + ", dialog: " + shown);
        ShadowAdActivity.calls.clear();
    }
}
