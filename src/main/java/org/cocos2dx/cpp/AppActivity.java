/*
 * Exposes two statics to the ad code: the player's non-personalized-ads choice, which makes every
 * ad request carry the npa extra, and the stored ads-removed flag.
 */
package org.cocos2dx.cpp;

/**
 * The activity that Android launches. The game's side sets UserNPAResponse; hideAd() records the
 * purchase that checkAd() reads.
 */
public class AppActivity extends AdActivity {

    /** 1 when the player asked for non-personalized ads. */
    public static int UserNPAResponse = 0;

    /** True once ads were bought away: IS_AD_PURCHASED in the preferences named after the package. */
    public static boolean checkAd() {
        // Uses AdActivity's static activity, so an activity must have been launched first.
        return activity.getSharedPreferences(activity.getPackageName(), MODE_PRIVATE)
                .getBoolean("IS_AD_PURCHASED", false);
    }
}
