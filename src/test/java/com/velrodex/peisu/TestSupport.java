/*
 * Helpers for the Robolectric tests: a wait that drives the main looper until a condition holds, a
 * reset of two static tap guards between tests, and a depth-first collector of the texts a view
 * tree shows.
 */
package com.velrodex.peisu;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;

import com.velrodex.peisu.utils.nodoubleclick.AntiShake;

import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

public final class TestSupport {
    private TestSupport() {
    }

    /** Runs the main looper, moving its clock on, until the condition holds (10 s at most). */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // The deadline is wall-clock time, because each pass also moves the looper's own clock on
        // by 50 ms.
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
            // The real-time pause lets work on other threads, such as an HTTP reply, go on between
            // looper passes.
            Thread.sleep(10);
        }
    }

    /**
     * ButterKnife's bound taps are turned back on by a main-looper post, which Robolectric drops
     * when a test ends right after such a tap: turn them on again, and let AntiShake forget the
     * last tap, whose time is on an earlier test's clock.
     */
    public static void enableBoundTaps() throws ReflectiveOperationException {
        Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        // The field is static, so it is set with a null target.
        enabled.setBoolean(null, true);
        Field lastId = AntiShake.class.getDeclaredField("lastId");
        lastId.setAccessible(true);
        lastId.set(null, null);
    }

    /** The texts of the shown TextViews under view, in layout order. */
    public static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        // A view that is not VISIBLE hides its whole subtree, so its children are not visited.
        if (view.getVisibility() != View.VISIBLE) {
            return texts;
        }
        // Empty texts are skipped; an EditText is a TextView, so typed text counts too.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                // Children are visited in index order after their parent, which gives layout
                // order.
                texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return texts;
    }
}
