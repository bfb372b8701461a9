/*
 * Stand-in for the cocos2d-x engine's helper: it only keeps the running Cocos2dxActivity.
 */
package org.cocos2dx.lib;

import android.app.Activity;

public class Cocos2dxHelper {

    private static Activity sActivity = null;

    static void init(Activity activity) {
        sActivity = activity;
    }

    public static Activity getActivity() {
        return sActivity;
    }
}
