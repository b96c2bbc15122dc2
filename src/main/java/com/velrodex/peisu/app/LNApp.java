/*
 * Application subclass that stores itself in a static field during onCreate and then starts NvSdk
 * with itself; getInstance returns null until onCreate has run.
 */
package com.velrodex.peisu.app;

import android.app.Application;

import com.velrodex.peisu.peiy.music.NvSdk;

public class LNApp extends Application {
    private static LNApp instance;

    public static LNApp getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        NvSdk.init(this);
    }
}
