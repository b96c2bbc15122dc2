/*
 * Shows the music categories as tabs over a ViewPager, one ThirdServicesOrderListFragment per
 * category, each given its category id under the key "ices_status". initEventAndData fills the
 * category list. initFragment then builds parallel title and fragment lists, hands them to
 * MyCustomPagerAdapter, links the tabs to the pager and gives each tab a custom view from the
 * adapter. A tab listener applies one look to the selected tab (orange, bold, size 16, icon shown)
 * and another to the rest (grey, normal, size 15, icon hidden).
 */
package com.velrodex.peisu.ui.main.activity;

import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.androidkun.xtablayout.XTabLayout;
import com.gyf.immersionbar.ImmersionBar;
import com.velrodex.peisu.R;
import com.velrodex.peisu.base.SimpleActivity;
import com.velrodex.peisu.peiy.IconType;
import com.velrodex.peisu.peiy.ThirdServicesOrderListFragment;
import com.velrodex.peisu.ui.main.adapter.MyCustomPagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class NewsDetailsActivity2 extends SimpleActivity {
    @BindView(R.id.xtabLayout)
    XTabLayout xtabLayout;
    @BindView(R.id.viewpage)
    ViewPager viewpage;
    private List<Fragment> fragmentList;
    private List<String> strList;
    /**
     * Category list in tab order; each entry gives a tab title and the id passed to its fragment.
     */
    private List<IconType> types = new ArrayList<>();

    @Override
    protected int getLayout() {
        return R.layout.activity_news_details2;
    }

    @Override
    protected void initEventAndData() {

        // Sets the picker title; a failure while building the tabs is only logged.
        tvTitle.setText("选音乐");
        try {
            types.add(new IconType("节日祝福", "1"));
            types.add(new IconType("轻音乐", "2"));
            types.add(new IconType("钢琴曲", "3"));
            types.add(new IconType("轻快活泼", "4"));
            // The ids are passed as strings and need not be consecutive.
            types.add(new IconType("动感舞曲", "252"));
            initFragment();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initFragment() {
        //初始化 Fragment对象
        fragmentList = new ArrayList<>();
        strList = new ArrayList<>();
        // strList and fragmentList are filled in step, so the title at an index names the fragment
        // at the same index.
        for (int x = 0; x < types.size(); x++) {
            strList.add(types.get(x).name);
            ThirdServicesOrderListFragment fragment = new ThirdServicesOrderListFragment();
            Bundle bundle = new Bundle();
            bundle.putString("ices_status", types.get(x).id);
            fragment.setArguments(bundle);
            fragmentList.add(fragment);
        }
        //初始化适配器
        MyCustomPagerAdapter mAdapter = new MyCustomPagerAdapter(getSupportFragmentManager(), mContext, MyCustomPagerAdapter.BEHAVIOR_SET_USER_VISIBLE_HINT, fragmentList, strList);
        //viewpager加载adapter
        viewpage.setAdapter(mAdapter);
        //TabLayout加载viewpager
        xtabLayout.setupWithViewPager(viewpage);
        //根据MyCustomPagerAdapter中的getNewOrderTabView()方法设置tab布局
        for (int i = 0; i < xtabLayout.getTabCount(); i++) {
            XTabLayout.Tab tab = xtabLayout.getTabAt(i);
            if (tab != null) {
                tab.setCustomView(mAdapter.getNewOrderTabView(i));
            }
        }
        // The first tab gets the selected look here because the listener below is added only
        // afterwards. This line assumes types is not empty.
        View viewSelect = xtabLayout.getTabAt(0).getCustomView();
        TextView tvTitle = viewSelect.findViewById(R.id.tv_title);
        ImageView ivTabIcon = viewSelect.findViewById(R.id.iv_tab_icon);
        tvTitle.setTextColor(ContextCompat.getColor(mContext, R.color.color_ff7e00));
        tvTitle.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        tvTitle.setTextSize(16);
        ivTabIcon.setVisibility(View.VISIBLE);

        xtabLayout.addOnTabSelectedListener(new XTabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(XTabLayout.Tab tab) {
                // Applies the same selected look that the first tab got above.
                View viewSelect = tab.getCustomView();
                TextView tvTitle = viewSelect.findViewById(R.id.tv_title);
                ImageView ivTabIcon = viewSelect.findViewById(R.id.iv_tab_icon);
                tvTitle.setTextColor(ContextCompat.getColor(mContext, R.color.color_ff7e00));
                tvTitle.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                tvTitle.setTextSize(16);
                ivTabIcon.setVisibility(View.VISIBLE);
            }

            @Override
            public void onTabUnselected(XTabLayout.Tab tab) {
                // Undoes the selected look on the tab that lost the selection.
                View viewUnSelect = tab.getCustomView();

                TextView tvTitle = viewUnSelect.findViewById(R.id.tv_title);
                ImageView ivTabIcon = viewUnSelect.findViewById(R.id.iv_tab_icon);
                tvTitle.setTextColor(ContextCompat.getColor(mContext, R.color.color_666));
                tvTitle.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                tvTitle.setTextSize(15);
                ivTabIcon.setVisibility(View.INVISIBLE);
            }

            @Override
            public void onTabReselected(XTabLayout.Tab tab) {

            }
        });
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        ImmersionBar.with(this)
                .titleBar(mToolbar, true)
                .transparentBar()
                .statusBarDarkFont(true)
                .init();
    }
}
