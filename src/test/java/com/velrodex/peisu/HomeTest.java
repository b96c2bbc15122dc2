/*
 * Drives MainActivity against PeisuBackend. Each case starts from a home screen whose recommend
 * list already shows rows. The first case taps every entry point and checks the screen and extras
 * that each one starts. The second checks that only one row previews at a time, that tapping again
 * pauses, that load more stops after one more page, and that pausing the activity stops playback.
 */
package com.velrodex.peisu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import backend.PeisuBackend;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.velrodex.peisu.model.bean.newloc.OneData;
import com.velrodex.peisu.ui.main.MainActivity;
import com.velrodex.peisu.ui.main.activity.NewsDetailsActivity;
import com.velrodex.peisu.ui.main.activity.NewsDetailsActivity1;
import com.velrodex.peisu.ui.main.activity.MyRuleActivity;
import com.velrodex.peisu.ui.main.adapter.PeiyRemenAdapter;
import com.velrodex.peisu.ui.my.activity.LkommonActivity;
import com.velrodex.peisu.ui.my.activity.PoSettingActivity;
import com.velrodex.peisu.ui.my.activity.PrRuleActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {
    private ActivityController<MainActivity> controller;
    private MainActivity activity;
    private RecyclerView recommend;

    @Before
    public void startHome() throws Exception {
        PeisuBackend.start();
        // setup runs the activity through create, start and resume, so the views exist and the
        // lists start loading.
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        recommend = activity.findViewById(R.id.recyclerView_recommend);
        // The recommend rows come from the backend, so later taps need at least one row to have
        // arrived.
        TestSupport.waitFor(() -> recommend.getChildCount() > 0);
    }

    private Intent next() {
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void eachPartOpensItsScreen() {
        ViewGroup grid = activity.findViewById(R.id.vp_grid_view);
        ((ViewGroup) grid.getChildAt(0)).getChildAt(3).performClick();
        Intent intent = next();
        assertEquals(NewsDetailsActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(3, intent.getIntExtra("position", -1));
        assertEquals("母婴促销", intent.getStringExtra("title"));

        ((ViewGroup) activity.findViewById(R.id.vf_news)).getChildAt(0).performClick();
        assertEquals(PrRuleActivity.class.getName(), next().getComponent().getClassName());

        recommend.getChildAt(1).performClick();
        intent = next();
        assertEquals(NewsDetailsActivity1.class.getName(), intent.getComponent().getClassName());
        // A recommend row passes its OneData item as the serializable extra "data_details".
        assertEquals("招牌烤鸭", ((OneData) intent.getSerializableExtra("data_details")).getTitle());

        activity.findViewById(R.id.iv_peoy).performClick();
        intent = next();
        assertEquals(NewsDetailsActivity1.class.getName(), intent.getComponent().getClassName());
        // This button opens the maker with no extras at all.
        assertNull(intent.getExtras());

        activity.findViewById(R.id.tv_my_audio).performClick();
        assertEquals(LkommonActivity.class.getName(), next().getComponent().getClassName());
        activity.findViewById(R.id.tv_messages).performClick();
        assertEquals(MyRuleActivity.class.getName(), next().getComponent().getClassName());
        activity.findViewById(R.id.tv_settings).performClick();
        assertEquals(PoSettingActivity.class.getName(), next().getComponent().getClassName());
    }

    @Test
    public void previewPlaysOneRowAtATimeAndStopsWhenLeavingAndLoadMoreEnds() throws Exception {
        // Each media source reports a 1000 ms duration and prepares without delay, so playback can
        // start inside the test.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        PeiyRemenAdapter adapter = (PeiyRemenAdapter) recommend.getAdapter();
        recommend.getChildAt(0).findViewById(R.id.iv_play).performClick();
        recommend.getChildAt(1).findViewById(R.id.iv_play).performClick();
        // Starting the second row stops the first. The adapter keeps the URL of the row that is
        // playing, and the player reports 1 while playing, as NoScreenTest also expects.
        TestSupport.waitFor(() -> adapter.utils.getType() == 1);
        assertFalse(adapter.getItem(0).isPlay());
        assertTrue(adapter.getItem(1).isPlay());
        assertEquals(adapter.getItem(1).getUrl(), adapter.url);

        // Tapping the playing row again pauses it, and the player reports 2.
        recommend.getChildAt(1).findViewById(R.id.iv_play).performClick();
        assertFalse(adapter.getItem(1).isPlay());
        assertEquals(2, adapter.utils.getType());

        SmartRefreshLayout refresh = activity.findViewById(R.id.refreshLayout);
        assertTrue(refresh.autoLoadMore());
        // Running the main looper 600 ms ahead lets the one extra page finish. The next
        // autoLoadMore then returns false because no more data remains.
        ShadowLooper.idleMainLooper(600, TimeUnit.MILLISECONDS);
        assertFalse(refresh.autoLoadMore());

        recommend.getChildAt(2).findViewById(R.id.iv_play).performClick();
        // Pausing the activity stops the preview that was started, clears the row's play flag and
        // resets the adapter's URL to the empty string.
        controller.pause();
        assertFalse(adapter.getItem(2).isPlay());
        assertEquals("", adapter.url);
    }
}
