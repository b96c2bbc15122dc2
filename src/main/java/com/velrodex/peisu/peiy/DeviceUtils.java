/*
 * Reports whether the process's proxy system properties name an HTTP proxy.
 */
package com.velrodex.peisu.peiy;

import android.content.Context;
import android.text.TextUtils;

public class DeviceUtils {

    /**
     * True only when an HTTP proxy is set for this process.
     */
    public static boolean isWifiProxy(Context context) {
        String host = System.getProperty("http.proxyHost");
        String port = System.getProperty("http.proxyPort");
        // Both properties must be non-empty and the port must not be -1; a port that is not a
        // number makes parseInt throw NumberFormatException.
        return !TextUtils.isEmpty(host) && !TextUtils.isEmpty(port) && Integer.parseInt(port) != -1;
    }
}
