/*
 * Robolectric runs these methods in place of AdActivity's native ones, and each call appends its
 * name and arguments to calls. calls is static and shared, so tests clear it before each run and
 * compare it with exact expected lists. The string formats here must therefore match those lists
 * character for character.
 */
package org.cocos2dx.cpp;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Stands in for the game's C++ side, which implements AdActivity's native methods: each call is
 * recorded with its arguments, in order.
 */
@Implements(AdActivity.class)
public class ShadowAdActivity extends ShadowActivity {

    public static final List<String> calls = new ArrayList<>();

    @Implementation
    protected static void Resume() {
        calls.add("Resume");
    }

    @Implementation
    protected static void Pause() {
        calls.add("Pause");
    }

    @Implementation
    protected static void RewardPurchased(String str) {
        calls.add("RewardPurchased(" + str + ")");
    }

    @Implementation
    protected static void alertDidDismiss(String clickedOption, int index) {
        calls.add("alertDidDismiss(" + clickedOption + ", " + index + ")");
    }

    @Implementation
    protected static void isInterstitialAvailable(boolean isAvailable) {
        calls.add("isInterstitialAvailable(" + isAvailable + ")");
    }

    @Implementation
    protected static void RectCallback(boolean val) {
        calls.add("RectCallback(" + val + ")");
    }
}
