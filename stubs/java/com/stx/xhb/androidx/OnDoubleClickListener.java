// Stand-in for XBanner's OnDoubleClickListener: a click listener that lets a tap through to
// onNoDoubleClick unless it comes too soon after the last one let through.
package com.stx.xhb.androidx;

import android.os.SystemClock;
import android.view.View;

public abstract class OnDoubleClickListener implements View.OnClickListener {
    private static final long MIN_GAP_MS = 1000;
    private long lastClick = -MIN_GAP_MS;

    @Override
    public void onClick(View v) {
        long now = SystemClock.elapsedRealtime();
        if (now - lastClick >= MIN_GAP_MS) {
            lastClick = now;
            onNoDoubleClick(v);
        }
    }

    public abstract void onNoDoubleClick(View v);
}
