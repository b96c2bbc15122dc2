// Stand-in for XTabLayout (com.androidkun.xtablayout): a row of tabs, one per page of a ViewPager,
// each showing the page title or its custom view. A tab tapped moves the pager, a page moved to
// selects its tab, and the listeners hear both.
package com.androidkun.xtablayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.List;

public class XTabLayout extends LinearLayout {
    private final List<Tab> tabs = new ArrayList<>();
    private final List<OnTabSelectedListener> listeners = new ArrayList<>();
    private ViewPager viewPager;
    private Tab selected;

    public XTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public void setupWithViewPager(ViewPager pager) {
        viewPager = pager;
        removeAllViews();
        tabs.clear();
        selected = null;
        PagerAdapter adapter = pager.getAdapter();
        for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
            // Each tab here is a bare TextView holding the page title, and nothing draws a
            // selection indicator; the library's tabs take text colours and an indicator line from
            // the layout's attributes, which this stub never reads.
            TextView title = new TextView(getContext());
            title.setText(adapter.getPageTitle(i));
            Tab tab = new Tab(i);
            tab.show(title);
            tabs.add(tab);
            addView(tab.view, new LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));
        }
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                select(tabs.get(position), false);
            }
        });
        if (!tabs.isEmpty()) {
            select(tabs.get(pager.getCurrentItem()), false);
        }
    }

    public int getTabCount() {
        return tabs.size();
    }

    public Tab getTabAt(int index) {
        return index >= 0 && index < tabs.size() ? tabs.get(index) : null;
    }

    public void addOnTabSelectedListener(OnTabSelectedListener listener) {
        listeners.add(listener);
    }

    private void select(Tab tab, boolean tapped) {
        if (tab == selected) {
            if (tapped) {
                for (OnTabSelectedListener listener : listeners) {
                    listener.onTabReselected(tab);
                }
            }
            return;
        }
        Tab old = selected;
        selected = tab;
        for (Tab each : tabs) {
            each.view.setSelected(each == tab);
        }
        if (old != null) {
            for (OnTabSelectedListener listener : listeners) {
                listener.onTabUnselected(old);
            }
        }
        for (OnTabSelectedListener listener : listeners) {
            listener.onTabSelected(tab);
        }
        if (viewPager != null && viewPager.getCurrentItem() != tab.position) {
            viewPager.setCurrentItem(tab.position);
        }
    }

    public class Tab {
        private final int position;
        private final FrameLayout view = new FrameLayout(getContext());
        private View customView;

        Tab(int position) {
            this.position = position;
            view.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    select(Tab.this, true);
                }
            });
        }

        public Tab setCustomView(View custom) {
            customView = custom;
            show(custom);
            return this;
        }

        private void show(View content) {
            view.removeAllViews();
            view.addView(content, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        }

        public View getCustomView() {
            return customView;
        }
    }

    public interface OnTabSelectedListener {
        void onTabSelected(Tab tab);

        void onTabUnselected(Tab tab);

        void onTabReselected(Tab tab);
    }
}
