/*
 * Shows a fixed list of five IconType entries and returns the tapped one to the caller. After
 * setup, a loading dialog is shown and a Runnable posted 500 ms later fills the adapter. A tap
 * puts the item into the result as the Serializable extra "IconType" with RESULT_OK and closes the
 * screen. Refresh and load-more only show the dialog for 600 ms and then finish, and load-more
 * always ends in the no-more-data state. setRecyleview has to run before the delayed Runnable,
 * because that Runnable uses the adapter it creates.
 */
package com.velrodex.peisu.ui.main.activity;

import android.content.Intent;
import android.os.Handler;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.gyf.immersionbar.ImmersionBar;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.velrodex.peisu.R;
import com.velrodex.peisu.base.SimpleActivity;
import com.velrodex.peisu.peiy.IconType;
import com.velrodex.peisu.ui.my.adapter.CommonAdapter2;
import com.velrodex.peisu.utils.LoadingDialogUtils;
import com.velrodex.peisu.widget.XRecyclerView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class MyHuocheListActivity extends SimpleActivity {

    @BindView(R.id.view_main)
    XRecyclerView recyclerView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;

    private CommonAdapter2 commonAdapter2;
    /**
     * Built only inside the delayed Runnable, so it is still null during the first 500 ms after
     * setup.
     */
    private List<IconType> mData;


    @Override
    protected int getLayout() {
        return R.layout.activity_my_huoyuan_list;
    }


    @Override
    protected void initEventAndData() {
        tvTitle.setText("选主播");
        // Must come before the postDelayed call, otherwise commonAdapter2 would still be null when
        // the Runnable calls setNewData.
        setRecyleview();
        LoadingDialogUtils.show(mContext);

        // A Handler created with no looper uses the current thread's looper, so the Runnable runs
        // on the UI thread, where the dialog and adapter calls are allowed.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                LoadingDialogUtils.dismissDialog_ios();
                // Each entry gets a display name, a drawable and a string id, and the ids run "0"
                // to "4" in list order.
                mData = new ArrayList<>();
                mData.add(new IconType("普通女生", R.mipmap.co_zb1, "0"));
                mData.add(new IconType("普通男声", R.mipmap.co_zb2, "1"));
                mData.add(new IconType("特别男声", R.mipmap.co_zb3, "2"));
                mData.add(new IconType("度逍遥", R.mipmap.co_zb4, "3"));
                mData.add(new IconType("度丫丫", R.mipmap.co_zb5, "4"));
                // Replaces whatever the adapter held before, so a second run would show the same
                // five entries, not ten.
                commonAdapter2.setNewData(mData);
            }
        }, 500);
    }


    /**
     * 初始化RefreshLayout
     */
    @Override
    protected void intSmartRefreshLayout() {
        refreshLayout.setEnableRefresh(true);
        refreshLayout.setEnableLoadMore(true);
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                LoadingDialogUtils.show(mContext);
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        LoadingDialogUtils.dismissDialog_ios();
                        // No more data is ever loaded. Nothing in this class calls
                        // resetNoMoreData, so the footer keeps the no-more-data state after the
                        // first pull.
                        refreshLayout.finishLoadMoreWithNoMoreData();
                    }
                }, 600);

            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                LoadingDialogUtils.show(mContext);

                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        LoadingDialogUtils.dismissDialog_ios();
                        // Refresh only closes the indicator and leaves the five entries unchanged.
                        refreshLayout.finishRefresh();

                    }
                }, 600);
            }
        });
    }

    public void setRecyleview() {
        commonAdapter2 = new CommonAdapter2(R.layout.adapter_hangye_dt);
        commonAdapter2.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                try {
                    Intent intent = new Intent();
                    // getItem returns Object, so an item that is not Serializable throws
                    // ClassCastException here, and the catch below keeps the screen open.
                    intent.putExtra("IconType", (Serializable) adapter.getItem(position));
                    // The result must be set before finish() so that it reaches the calling
                    // activity.
                    MyHuocheListActivity.this.setResult(RESULT_OK, intent);
                    finish();
                } catch (Exception w) {
                    w.printStackTrace();
                }

            }
        });

        LinearLayoutManager manager = new LinearLayoutManager(mContext);
        manager.setSmoothScrollbarEnabled(true);
        recyclerView.setLayoutManager(manager);
        recyclerView.setAdapter(commonAdapter2);
    }

    /**
     * 加载沉浸式
     */
    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        // Pads the toolbar below the status bar and switches the status-bar icons to a dark
        // colour.
        ImmersionBar.with(this).titleBar(mToolbar, true).statusBarDarkFont(true).init();
    }

}
