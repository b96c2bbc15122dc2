/*
 * Opens the two pickers the maker uses. The voice picker lists five voices and returns the tapped
 * one, and the maker then shows its name and icon. The music picker shows five tabs whose style
 * follows the selected page. A pick downloads the track into files/bgAudio once and reuses the
 * file on later picks. The helpers find each tab's list through the fragment manager and treat the
 * screen as loaded once every list that has been created shows rows.
 */
package com.velrodex.peisu;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import backend.PeisuBackend;

import com.androidkun.xtablayout.XTabLayout;
import com.velrodex.peisu.peiy.IconType;
import com.velrodex.peisu.peiy.ThirdServicesOrderListFragment;
import com.velrodex.peisu.ui.main.activity.MyHuocheListActivity;
import com.velrodex.peisu.ui.main.activity.NewsDetailsActivity1;
import com.velrodex.peisu.ui.main.activity.NewsDetailsActivity2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The voice picker and the music picker, each opened from the maker for a result. */
@RunWith(RobolectricTestRunner.class)
public class PickerTest {

    @Test
    public void voicePickerReturnsTappedVoiceAndMakerShowsIt() throws Exception {
        NewsDetailsActivity1 maker = Robolectric.buildActivity(NewsDetailsActivity1.class).setup().get();
        maker.findViewById(R.id.tv_make_xzb).performClick();
        // The request intent that the maker sent for a result is reused to start the picker, so
        // the result can be handed back to the maker.
        Intent request = shadowOf(maker).getNextStartedActivityForResult().intent;

        MyHuocheListActivity picker = Robolectric.buildActivity(MyHuocheListActivity.class, request).setup().get();
        RecyclerView list = picker.findViewById(R.id.view_main);
        // The voice list arrives asynchronously and is empty right after setup.
        assertEquals(0, list.getChildCount());
        TestSupport.waitFor(() -> list.getChildCount() == 5);
        assertEquals(Arrays.asList("普通女生", "普通男声", "特别男声", "度逍遥", "度丫丫"), TestSupport.texts(list));
        // Tapping the second row finishes the picker with RESULT_OK and an IconType extra whose
        // name is "普通男声" and whose id is "1".
        list.getChildAt(1).performClick();

        ShadowActivity shadow = shadowOf(picker);
        assertTrue(picker.isFinishing());
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        IconType voice = (IconType) shadow.getResultIntent().getSerializableExtra("IconType");
        assertEquals("普通男声", voice.name);
        assertEquals("1", voice.id);

        // receiveResult hands the picker's result to the maker, as if the picker had returned to
        // it.
        shadowOf(maker).receiveResult(request, shadow.getResultCode(), shadow.getResultIntent());
        assertEquals("普通男声", ((TextView) maker.findViewById(R.id.tv_make_zbName)).getText().toString());
        assertEquals("普通男声", ((TextView) maker.findViewById(R.id.tv_make_zb)).getText().toString());
        ImageView icon = maker.findViewById(R.id.iv_make_zbIcon);
        // The maker sets the icon drawable from the co_zb2 mipmap for this voice.
        assertEquals(R.mipmap.co_zb2, shadowOf(icon.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void musicPickerShowsFiveTabsFirstSelected() throws Exception {
        PeisuBackend.start();
        NewsDetailsActivity2 picker = Robolectric.buildActivity(NewsDetailsActivity2.class).setup().get();
        XTabLayout tabs = picker.findViewById(R.id.xtabLayout);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < tabs.getTabCount(); i++) {
            names.add(title(tabs, i).getText().toString());
        }
        // The five tab titles in order, with the first tab selected at start.
        assertEquals(Arrays.asList("节日祝福", "轻音乐", "钢琴曲", "轻快活泼", "动感舞曲"), names);
        assertSelected(picker, tabs, 0, true);
        assertSelected(picker, tabs, 1, false);

        ((androidx.viewpager.widget.ViewPager) picker.findViewById(R.id.viewpage)).setCurrentItem(1);
        assertSelected(picker, tabs, 0, false);
        assertSelected(picker, tabs, 1, true);
        // Waits until every list created so far has shown rows, so no request is still running
        // when the case ends.
        TestSupport.waitFor(() -> loaded(picker));
    }

    @Test
    public void musicPickDownloadsOnceThenTakesFileThere() throws Exception {
        PeisuBackend.start();
        NewsDetailsActivity2 picker = Robolectric.buildActivity(NewsDetailsActivity2.class).setup().get();
        TestSupport.waitFor(() -> loaded(picker));
        // The first row of the tab with class id "1" is the track "新年好".
        assertEquals("新年好", TestSupport.texts(list(picker, "1").getChildAt(0)).get(0));
        list(picker, "1").getChildAt(0).performClick();
        TestSupport.waitFor(picker::isFinishing);

        // The download lands in bgAudio under the app's files directory. Its bytes must equal the
        // backend's music1.wav.
        File music = new File(picker.getFilesDir(), "bgAudio/music1.wav");
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        assertEquals(music.getAbsolutePath(), shadowOf(picker).getResultIntent().getStringExtra("music"));
        assertEquals("新年好", shadowOf(picker).getResultIntent().getStringExtra("name"));
        assertArrayEquals(Files.readAllBytes(new File("stubs/backend/audio/music1.wav").toPath()), Files.readAllBytes(music.toPath()));

        // The second pick answers at once with the file already there, untouched.
        assertTrue(music.setLastModified(1000000000L));
        NewsDetailsActivity2 again = Robolectric.buildActivity(NewsDetailsActivity2.class).setup().get();
        TestSupport.waitFor(() -> loaded(again));
        list(again, "1").getChildAt(0).performClick();
        // There is no wait here: with the file already present, the pick finishes the screen at
        // once.
        assertTrue(again.isFinishing());
        assertEquals(music.getAbsolutePath(), shadowOf(again).getResultIntent().getStringExtra("music"));
        assertEquals(1000000000L, music.lastModified());
    }

    @Test
    public void musicPickerLeftBeforeTheDownloadEndsKeepsTheFile() throws Exception {
        PeisuBackend.start();
        ActivityController<NewsDetailsActivity2> controller = Robolectric.buildActivity(NewsDetailsActivity2.class).setup();
        TestSupport.waitFor(() -> loaded(controller.get()));
        list(controller.get(), "1").getChildAt(0).performClick();
        // The download ends while the main looper waits, so its answer comes after the screen is gone.
        File music = new File(controller.get().getFilesDir(), "bgAudio/music1.wav");
        // Polls every 10 ms, at most 1000 times, about 10 s, until the download reaches the stub's
        // full length. The extra 200 ms gives the download time to finish before the screen is
        // closed.
        for (int i = 0; i < 1000 && music.length() < new File("stubs/backend/audio/music1.wav").length(); i++) {
            Thread.sleep(10);
        }
        Thread.sleep(200);
        // The screen is destroyed before the download's answer is handled. Running the looper then
        // delivers that answer to a dead screen, and the finished file must still be there.
        controller.pause().stop().destroy();
        ShadowLooper.idleMainLooper();
        assertTrue(music.exists());
    }

    /**
     * Every tab uses a custom view, and its title TextView carries the selected or unselected
     * style.
     */
    private static TextView title(XTabLayout tabs, int i) {
        return tabs.getTabAt(i).getCustomView().findViewById(R.id.tv_title);
    }

    /** Selected: orange, bold, 16 sp, with its icon; else grey, normal, 15 sp. */
    private static void assertSelected(Activity activity, XTabLayout tabs, int i, boolean selected) {
        // A null typeface counts as normal. The expected sp size is converted to pixels with the
        // display metrics and compared within 0.01 px. An unselected icon is INVISIBLE, not GONE.
        TextView title = title(tabs, i);
        int color = ContextCompat.getColor(activity, selected ? R.color.color_ff7e00 : R.color.color_666);
        assertEquals(color, title.getCurrentTextColor());
        assertEquals(selected ? Typeface.BOLD : Typeface.NORMAL, title.getTypeface() == null ? Typeface.NORMAL : title.getTypeface().getStyle());
        float sp = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, selected ? 16 : 15, activity.getResources().getDisplayMetrics());
        assertEquals(sp, title.getTextSize(), 0.01);
        View icon = tabs.getTabAt(i).getCustomView().findViewById(R.id.iv_tab_icon);
        assertEquals(selected ? View.VISIBLE : View.INVISIBLE, icon.getVisibility());
    }

    /** Every list made so far holds its first page (no request left in flight). */
    private static boolean loaded(NewsDetailsActivity2 picker) {
        // Fragments without a view have not built a list yet and are skipped. Requiring at least
        // one list makes this false before any tab has a view.
        int lists = 0;
        for (Fragment f : picker.getSupportFragmentManager().getFragments()) {
            if (f.getView() != null) {
                if (((RecyclerView) f.getView().findViewById(R.id.view_main)).getChildCount() == 0) {
                    return false;
                }
                lists++;
            }
        }
        return lists > 0;
    }

    /** The list of the tab whose class id is given. */
    private static RecyclerView list(NewsDetailsActivity2 picker, String classId) {
        // Matches on the "ices_status" argument, so a tab is found by its class id and not by its
        // position. Only a fragment with a view has a list to return.
        for (Fragment f : picker.getSupportFragmentManager().getFragments()) {
            if (f instanceof ThirdServicesOrderListFragment && classId.equals(f.getArguments().getString("ices_status")) && f.getView() != null) {
                return f.getView().findViewById(R.id.view_main);
            }
        }
        throw new AssertionError("no list for class " + classId);
    }
}
