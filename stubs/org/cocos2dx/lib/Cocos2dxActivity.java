/*
 * Stand-in for the cocos2d-x engine's activity, which no registry here serves: it lays an empty
 * Cocos2dxGLSurfaceView as the content view and hands the activity to Cocos2dxHelper. The engine
 * itself, its renderer and the C++ game are not rebuilt.
 */
package org.cocos2dx.lib;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

public class Cocos2dxActivity extends Activity {

    private static Context sContext = null;

    public static Context getContext() {
        return sContext;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        sContext = this;
        Cocos2dxHelper.init(this);
        setContentView(new Cocos2dxGLSurfaceView(this));
    }
}
