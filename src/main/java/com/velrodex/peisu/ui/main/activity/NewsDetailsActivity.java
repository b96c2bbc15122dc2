/*
 * Lists the items of one category, fetched page by page from Constants.peiyinList into
 * PeiyRemenAdapter2. Tapping an item opens NewsDetailsActivity1 with that item. Setup reads the
 * title and position extras, derives the class id, wires refresh and the list, then loads page 1.
 * Refresh resets to page 1 and replaces the data, while load-more asks for the next page and
 * appends it. Every failure goes through showTError, which rolls the page counter back so the next
 * pull asks for the same page again. The adapter is stopped in onPause and closed in onDestroy.
 */
package com.velrodex.peisu.ui.main.activity;

import android.text.TextUtils;
import android.util.Base64;
import android.view.View;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.gyf.immersionbar.ImmersionBar;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;
import com.muddzdev.styleabletoast.StyleableToast;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.velrodex.peisu.R;
import com.velrodex.peisu.app.LNApp;
import com.velrodex.peisu.app.Constants;
import com.velrodex.peisu.base.SimpleActivity;
import com.velrodex.peisu.model.bean.newloc.OneData;
import com.velrodex.peisu.model.http.response.ComHttpResponse;
import com.velrodex.peisu.peiy.DeviceUtils;
import com.velrodex.peisu.ui.main.adapter.PeiyRemenAdapter2;
import com.velrodex.peisu.utils.LoadingDialogUtils;
import com.velrodex.peisu.utils.PStartActivityUtil;

public class NewsDetailsActivity extends SimpleActivity {


    @BindView(R.id.view_main)
    RecyclerView recyclerView;
    private PeiyRemenAdapter2 homeRecommendAdapter;


    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    /**
     * One-based page counter. Load-more raises it before sending, and showTError lowers it again
     * when that load fails.
     */
    private int currentPage = 1;


    /**
     * The category id sent as class_id. It stays null if reading the extras throws.
     */
    private String mType;

    @Override
    protected int getLayout() {
        return R.layout.activity_news_details;
    }


    @Override
    protected void initEventAndData() {
        try {
            tvTitle.setText(getIntent().getStringExtra("title"));
            // Position defaults to 0, so with no extra the id is "241", and position 3 gives
            // "244".
            mType = "" + (241 + getIntent().getIntExtra("position", 0));

        } catch (Exception e) {
            e.printStackTrace();
        }

        // The refresh listener and the adapter must exist before loadData, because its callbacks
        // finish the layout and fill the adapter.
        initRefreshLayout();
        initRecylerView();
        currentPage = 1;
        loadData();
    }

    /**
     * Requests page currentPage of category mType. When a Wi-Fi proxy is detected, it returns
     * before the dialog shows and sends nothing, ending the refresh or load-more as a failed load.
     */
    public void loadData() {
        try {
            if (DeviceUtils.isWifiProxy(LNApp.getInstance())) {
                showTError();
                return;
            }

            LoadingDialogUtils.show(mContext);

            String appId = LNApp.getInstance().getString(R.string.myAppId);
            // The header value has the form appId-0-appsecret before it is Base64-encoded.
            String authentication = appId + "-0";
            authentication = authentication + "-" + LNApp.getInstance().getString(R.string.appsecret);

            // Base64.DEFAULT wraps its output with line breaks, and those are removed so the
            // header value stays on one line.
            String encodedAuthkey = Base64.encodeToString(authentication.getBytes(), Base64.DEFAULT).replaceAll("\n", "");
            HttpParams params = new HttpParams();
            params.put("page", currentPage);
            params.put("class_id", mType);
            OkGo.<String>post(Constants.peiyinList)
                    .tag(this)
                    .headers("authentication", "co_user " + encodedAuthkey)
                    .params(params)
                    .execute(new StringCallback() {
                        @Override
                        public void onSuccess(Response<String> response) {
                            LoadingDialogUtils.dismissDialog_ios();
                            // A missing response is handled like any other failed load.
                            if (response == null) {
                                showTError();
                                return;
                            }
                            String content = response.body();
                            try {
                                if (TextUtils.isEmpty(content)) {
                                    StyleableToast.makeText(LNApp.getInstance(), "获取失败", Toast.LENGTH_SHORT, R.style.mytoast).show();
                                    showTError();
                                } else {
                                    Gson gson = new Gson();
                                    ComHttpResponse resultObject = gson.fromJson(content, ComHttpResponse.class);
                                    // Only code 200 counts as success. Any other code shows the
                                    // server's message and ends as a failed load.
                                    if (resultObject.getCode() == 200) {
                                        // Page 1 replaces the list. If last_page is 1 or less,
                                        // both refresh and load-more get the no-more-data state,
                                        // so the footer never asks for page 2.
                                        if (currentPage == 1) {
                                            if (currentPage >= resultObject.getData().getInfo().getLast_page()) {
                                                refreshLayout.finishRefreshWithNoMoreData();
                                                refreshLayout.finishLoadMoreWithNoMoreData();
                                            } else {
                                                refreshLayout.finishRefresh();
                                            }
                                            homeRecommendAdapter.setNewData(resultObject.getData().getInfo().getData());

                                        } else {
                                            // For example, with last_page 3, loading page 3 sets
                                            // the no-more-data state, while pages 2 and below only
                                            // finish the load-more.
                                            if (currentPage >= resultObject.getData().getInfo().getLast_page()) {
                                                refreshLayout.finishLoadMoreWithNoMoreData();
                                            } else {
                                                refreshLayout.finishLoadMore();
                                            }
                                            homeRecommendAdapter.addData(resultObject.getData().getInfo().getData());
                                        }
                                    } else {
                                        StyleableToast.makeText(LNApp.getInstance(), resultObject.getMessage(), Toast.LENGTH_SHORT, R.style.mytoast).show();
                                        showTError();
                                    }


                                }
                            } catch (Exception w) {
                                // Malformed JSON or a missing data or info object lands here and
                                // ends as a failed load.
                                w.printStackTrace();
                                showTError();

                            }

                        }


                        @Override
                        public void onError(Response<String> response) {
                            super.onError(response);
                            // The dialog is dismissed here as well, because onSuccess does not run
                            // on errors.
                            LoadingDialogUtils.dismissDialog_ios();
                            StyleableToast.makeText(LNApp.getInstance(), "网络连接失败", Toast.LENGTH_SHORT, R.style.mytoast).show();
                            showTError();
                        }

                    });


        } catch (Exception e) {
            // Only exceptions thrown while building or sending the request reach this catch. They
            // are logged, and the refresh state is not finished here.
            e.printStackTrace();
        }
    }

    private void initRecylerView() {
        //配置RecyclerView
        LinearLayoutManager manager = new LinearLayoutManager(mContext, RecyclerView.VERTICAL, false);
        recyclerView.setLayoutManager(manager);
        //推荐
        homeRecommendAdapter = new PeiyRemenAdapter2(R.layout.item_wanfa2);
        recyclerView.setNestedScrollingEnabled(false);
        homeRecommendAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The item is passed on as "data_details" together with type 2.
                OneData item = (OneData) adapter.getItem(position);

                new PStartActivityUtil(mContext, NewsDetailsActivity1.class)
                        .putExtra("data_details", item)
                        .putExtra("type", 2)
                        .startActivity(true);

            }
        });

        recyclerView.setAdapter(homeRecommendAdapter);
    }

    private void initRefreshLayout() {
        refreshLayout.setEnableRefresh(true);
        refreshLayout.setEnableLoadMore(true);
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // The counter is raised before the request, and showTError takes it back if the
                // page fails to load.
                currentPage = currentPage + 1;
                loadData();
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                currentPage = 1;
                // Clears any no-more-data state left by an earlier last page, so load-more works
                // again after a refresh.
                refreshLayout.resetNoMoreData();
                loadData();

            }
        });
    }

    /**
     * A failure on page 1 just ends the refresh. Otherwise the counter steps back, so if page 3
     * fails, currentPage returns to 2 and the next pull asks for page 3 again.
     */
    public void showTError() {
        try {
            if (currentPage == 1) {
                refreshLayout.finishRefresh();
            } else {
                --currentPage;
                refreshLayout.finishLoadMore();
            }
        } catch (Exception w) {
            w.printStackTrace();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        try {
            // An exception from stop is only logged, so onPause still completes.
            homeRecommendAdapter.stop();

        } catch (Exception w) {
            w.printStackTrace();

        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        try {
            // An exception from close is only logged, after super.onDestroy has already run.
            homeRecommendAdapter.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 加载沉浸式
     */
    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        // Makes the status bar transparent, pads the toolbar below it and uses dark status-bar
        // icons.
        ImmersionBar.with(this).titleBar(mToolbar, true).transparentBar().statusBarDarkFont(true).init();
    }

}
