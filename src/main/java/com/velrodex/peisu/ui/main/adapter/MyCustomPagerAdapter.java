/*
 * Feeds a ViewPager its pages from a fragment list, and its page count and tab labels from a
 * parallel title list. updateData replaces the contents of both lists and forces every page to be
 * rebuilt. getNewOrderTabView inflates a custom tab view that shows the title at a given position.
 */
package com.velrodex.peisu.ui.main.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.PagerAdapter;

import com.velrodex.peisu.R;

import java.util.List;

public class MyCustomPagerAdapter extends FragmentStatePagerAdapter {
    private Context mContext;
    private List<Fragment> mFragments;
    private List<String> list_Title;
    private FragmentManager mFragmentManager;

    public MyCustomPagerAdapter(FragmentManager fm, Context mContext, int behavior, List<Fragment> mFragments, List<String> list_Title) {
        super(fm, behavior);
        this.mContext = mContext;
        this.mFragments = mFragments;
        this.list_Title = list_Title;
        this.mFragmentManager = fm;
    }


    /**
     * Refills the same list objects that were passed to the constructor, so the caller's lists
     * change as well. A null fragments argument leaves everything as it was, but titles must not
     * be null, or addAll throws after the fragments have already been replaced.
     */
    public void updateData(List<Fragment> fragments, List<String> titles) {
        if (fragments == null) {
            return;
        }
        this.mFragments.clear();
        this.mFragments.addAll(fragments);

        this.list_Title.clear();
        this.list_Title.addAll(titles);
        notifyDataSetChanged();
    }

    @Override
    public Fragment getItem(int position) {
        return mFragments.get(position);
    }

    @Override
    public int getCount() {
        // The count comes from the titles, so the fragment list needs at least as many entries as
        // the title list, or getItem fails with an index error.
        return list_Title == null ? 0 : list_Title.size();
    }


    @Override
    public CharSequence getPageTitle(int position) {
        return list_Title.get(position);
    }


    //自定义Tab切换页面
    public View getNewOrderTabView(int position) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_new_order_custom_page_head, null);
        TextView tv = view.findViewById(R.id.tv_title);
        tv.setText(list_Title.get(position));
        return view;
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        // Reporting every page as gone makes the pager drop and recreate all pages on each
        // notifyDataSetChanged, which is what lets updateData's new fragments appear.
        return PagerAdapter.POSITION_NONE;   //notifyDataSetChanged不被调用的问题
    }
}
