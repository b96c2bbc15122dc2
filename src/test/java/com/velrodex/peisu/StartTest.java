package com.velrodex.peisu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import backend.PeisuBackend;

import com.velrodex.peisu.ui.main.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/** Starts the app as Android does, with the backend stand-in, and prints what the home screen shows. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void launcherShowsHome() throws Exception {
        // Runs before the activity is built, so the peisu.baseUrl property already holds the
        // server's address; a second call in the same JVM reuses the server already running.
        PeisuBackend.start();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView recommend = activity.findViewById(R.id.recyclerView_recommend);
        TestSupport.waitFor(() -> recommend.getChildCount() > 0);

        View home = activity.findViewById(R.id.fl_home);
        List<String> texts = TestSupport.texts(home);
        System.out.println("Home screen:");
        for (String text : texts) {
            System.out.println("  " + text);
        }
        assertTrue(texts.contains("欢迎使用配音App,促销配音的不二选择！"));
        assertTrue(texts.contains("餐饮美食"));
        assertTrue(texts.contains("鞋袜促销"));
        assertTrue(texts.contains("开业大酬宾"));
        assertEquals(10, recommend.getAdapter().getItemCount());
    }
}
