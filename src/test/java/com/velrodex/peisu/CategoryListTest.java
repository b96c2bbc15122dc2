/*
 * Runs NewsDetailsActivity and the rule screens against PeisuBackend, which is started before each
 * case. The category list loads pages of up to 10 rows, and in this category the third page holds
 * the last 3 rows. A server error shows its message as a toast. A failed page leaves currentPage
 * unchanged.
 */
package com.velrodex.peisu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import backend.PeisuBackend;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.velrodex.peisu.ui.main.activity.MyRuleActivity;
import com.velrodex.peisu.ui.main.activity.NewsDetailsActivity;
import com.velrodex.peisu.ui.main.activity.NewsDetailsActivity1;
import com.velrodex.peisu.ui.my.activity.PrRuleActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class CategoryListTest {

    @Before
    public void startBackend() throws Exception {
        PeisuBackend.start();
    }

    /**
     * Opens the category screen with the position and title extras that the home grid sends.
     */
    private NewsDetailsActivity open(int position) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NewsDetailsActivity.class)
                .putExtra("position", position).putExtra("title", "餐饮美食");
        return Robolectric.buildActivity(NewsDetailsActivity.class, intent).setup().get();
    }

    @Test
    public void pagesAppendUntilTheLastAndRefreshStartsAgain() throws Exception {
        NewsDetailsActivity activity = open(0);
        RecyclerView list = activity.findViewById(R.id.view_main);
        SmartRefreshLayout refresh = activity.findViewById(R.id.refreshLayout);
        assertEquals("餐饮美食", ((TextView) activity.findViewById(R.id.tv_title)).getText().toString());
        // The first page arrives asynchronously, so the case waits for 10 rows before loading
        // more.
        TestSupport.waitFor(() -> list.getAdapter().getItemCount() == 10);

        assertTrue(refresh.autoLoadMore());
        TestSupport.waitFor(() -> list.getAdapter().getItemCount() == 20 && !refresh.isLoading());
        assertTrue(refresh.autoLoadMore());
        // 10 plus 10 plus 3 gives 23 rows, so the third page is the last one.
        TestSupport.waitFor(() -> list.getAdapter().getItemCount() == 23 && !refresh.isLoading());
        // After the last page, autoLoadMore returns false because no further load starts.
        assertFalse(refresh.autoLoadMore());

        // A refresh goes back to the first page, 10 rows, and makes load more possible again.
        assertTrue(refresh.autoRefresh());
        TestSupport.waitFor(() -> list.getAdapter().getItemCount() == 10 && !refresh.isRefreshing());
        assertTrue(refresh.autoLoadMore());
        TestSupport.waitFor(() -> !refresh.isLoading());

        TestSupport.waitFor(() -> list.getChildCount() > 0);
        list.getChildAt(0).performClick();
        // Tapping a row starts NewsDetailsActivity1 with the int extra "type" set to 2.
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(NewsDetailsActivity1.class.getName(), next.getComponent().getClassName());
        assertEquals(2, next.getIntExtra("type", 0));
    }

    @Test
    public void serverErrorShowsItsMessageAndRollsThePageBack() throws Exception {
        // Position 30 names no category, so the backend's error message appears as a toast.
        NewsDetailsActivity activity = open(30);
        SmartRefreshLayout refresh = activity.findViewById(R.id.refreshLayout);
        TestSupport.waitFor(() -> "没有这个分类".equals(ShadowToast.getTextOfLatestToast()));

        assertTrue(refresh.autoLoadMore());
        TestSupport.waitFor(() -> !refresh.isLoading());
        // currentPage is private, so it is read by reflection. A value of 1 after the failed load
        // more means the page number was not left advanced.
        java.lang.reflect.Field page = NewsDetailsActivity.class.getDeclaredField("currentPage");
        page.setAccessible(true);
        assertEquals(1, page.getInt(activity));
        assertEquals(0, ((RecyclerView) activity.findViewById(R.id.view_main)).getAdapter().getItemCount());
    }

    @Test
    public void rulePagesShowTheirTitleAndText() {
        PrRuleActivity rule = Robolectric.buildActivity(PrRuleActivity.class).setup().get();
        assertEquals("消息", ((TextView) rule.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("欢迎使用配音App,促销配音的不二选择！", ((TextView) rule.findViewById(R.id.tv_content)).getText().toString());
        MyRuleActivity messages = Robolectric.buildActivity(MyRuleActivity.class).setup().get();
        assertEquals("消息", ((TextView) messages.findViewById(R.id.tv_title)).getText().toString());
    }
}
