/*
 * Stand-in for the cocos2d-x engine's GL view: a plain view that draws nothing. With no GL thread
 * here, queueEvent runs each event on the main looper.
 */
package org.cocos2dx.lib;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

public class Cocos2dxGLSurfaceView extends View {

    private static Cocos2dxGLSurfaceView sInstance = null;

    public Cocos2dxGLSurfaceView(Context context) {
        super(context);
        sInstance = this;
    }

    public static Cocos2dxGLSurfaceView getInstance() {
        return sInstance;
    }

    public void queueEvent(Runnable event) {
        new Handler(Looper.getMainLooper()).post(event);
    }
}
