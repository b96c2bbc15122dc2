/*
 * Starts the streaming context from a fixed asset licence path and flag.
 */
package com.velrodex.peisu.peiy.music;

import android.content.Context;

import com.meicam.sdk.NvsStreamingContext;

public class NvSdk {

    public static NvsStreamingContext initContext(Context mContext) {
        return NvsStreamingContext.init(mContext, "assets:/media.lic", 1);
    }

    /**
     * Same as initContext, but discards the returned context.
     */
    public static void init(Context mContext) {
        initContext(mContext);
    }

}
