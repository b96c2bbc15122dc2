/*
 * Drops a repeated tap by comparing each id with the last one seen. The last id and time are
 * static, so they are shared by every caller. check uses the elapsed-realtime clock, so changing
 * the wall clock does not affect it.
 */
package com.velrodex.peisu.utils.nodoubleclick;

import android.os.SystemClock;

/**
 * Drops a second tap on the same id within a second.
 */
public class AntiShake {
    private static Object lastId;
    private static long lastTime;

    public static boolean check(Object id) {
        long now = SystemClock.elapsedRealtime();
        // A null id throws here. Every call records its id and time, even a repeated one. For
        // example, taps at 0, 900 and 1800 ms on the same id return false, true and true.
        boolean repeated = id.equals(lastId) && now - lastTime < 1000;
        lastId = id;
        lastTime = now;
        return repeated;
    }
}
