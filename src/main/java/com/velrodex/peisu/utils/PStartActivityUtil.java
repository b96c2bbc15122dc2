/*
 * A chained builder that collects extras into one Intent and then starts the target screen from
 * the given Context.
 */
package com.velrodex.peisu.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import java.io.Serializable;

/**
 * The Intent is built once in the constructor. Every putExtra call adds to it and returns this, so
 * calls can be chained before startActivity.
 */
public class PStartActivityUtil {
    private final Context context;
    private final Intent intent;

    public PStartActivityUtil(Context context, Class<?> cls) {
        this.context = context;
        this.intent = new Intent(context, cls);
    }

    public PStartActivityUtil putExtra(String name, Serializable value) {
        intent.putExtra(name, value);
        return this;
    }

    public PStartActivityUtil putExtra(String name, int value) {
        intent.putExtra(name, value);
        return this;
    }

    public PStartActivityUtil putExtra(String name, String value) {
        intent.putExtra(name, value);
        return this;
    }

    /**
     * With anim, the new screen fades in over the calling activity.
     */
    public void startActivity(boolean anim) {
        context.startActivity(intent);
        // The fade transition is applied only when the Context is an Activity, since only an
        // Activity can override the pending transition. With any other Context the screen opens
        // with the default animation.
        if (anim && context instanceof Activity) {
            ((Activity) context).overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        }
    }
}
