/*
 * Builds the home screen: a one-line welcome flipper, a paged grid of ten promotion categories,
 * and a list of recommended audio samples fetched once from the server. initEventAndData does the
 * setup in order, and it creates the list adapter before sending the request so the success
 * callback has an adapter to fill. A grid tap opens NewsDetailsActivity with the category index
 * and name. A list tap opens NewsDetailsActivity1 with the tapped item. The list's preview player
 * is paused whenever the fragment becomes invisible and is closed when its view is destroyed.
 */
package com.velrodex.peisu.ui.main.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.GridLayoutManager;

import butterknife.BindView;
import butterknife.OnClick;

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
import com.velrodex.peisu.base.BaseImmersionFragment;
import com.velrodex.peisu.model.bean.local.CustomModel;
import com.velrodex.peisu.model.bean.newloc.OneData;
import com.velrodex.peisu.model.http.response.ComHttpResponse;
import com.velrodex.peisu.peiy.DeviceUtils;
import com.velrodex.peisu.ui.main.activity.NewsDetailsActivity;
import com.velrodex.peisu.ui.main.activity.NewsDetailsActivity1;
import com.velrodex.peisu.ui.main.adapter.PeiyRemenAdapter;
import com.velrodex.peisu.ui.my.activity.PrRuleActivity;
import com.velrodex.peisu.utils.LoadingDialogUtils;
import com.velrodex.peisu.utils.PStartActivityUtil;
import com.velrodex.peisu.widget.GabrielleViewFlipper;
import com.velrodex.peisu.widget.XRecyclerView;
import com.stx.xhb.androidx.OnDoubleClickListener;
import com.stx.xhb.androidx.XBanner;
import com.wihaohao.PageGridView;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页
 */
public class NewHomeFragment extends BaseImmersionFragment {
    @BindView(R.id.vf_news)
    GabrielleViewFlipper vfNews;
    @BindView(R.id.nsv_view)
    NestedScrollView nsvView;
    @BindView(R.id.recyclerView_recommend)
    XRecyclerView recyclerViewRecommend;
    private List<CustomModel> customModelList;
    /**
     * Created in initRecommend, and later used by the request callback and the visibility and
     * teardown hooks, so it must exist before the request goes out.
     */
    private PeiyRemenAdapter homeRecommendAdapter;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.mtoolbar)
    Toolbar mtoolbar;
    @BindView(R.id.vp_grid_view)
    PageGridView vpGridView;
    @BindView(R.id.xbanner)
    XBanner xbanner;


    public static NewHomeFragment newInstance() {
        Bundle args = new Bundle();
        NewHomeFragment fragment = new NewHomeFragment();
        fragment.setArguments(args);
        return fragment;
    }


    /**
     * Left empty. The toolbar's status-bar spacing is applied in initEventAndData through
     * setTitleBar.
     */
    @Override
    public void initImmersionBar() {
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_new_home;
    }


    @Override
    protected void initEventAndData() {
        ImmersionBar.setTitleBar(this, mtoolbar);
        // The flipper gets a single view, so it always shows this one welcome line. Tapping it
        // opens PrRuleActivity.
        TextView tv = (TextView) View.inflate(context, R.layout.item_viewflipper, null);
        tv.setText("欢迎使用" + getString(R.string.app_name) + "App,促销配音的不二选择！");
        tv.setOnClickListener(new OnDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                new PStartActivityUtil(activity, PrRuleActivity.class).startActivity(true);
            }
        });
        vfNews.addView(tv);
        initRecommend();
        initRefresh();
        // The order of these ten entries fixes the grid positions that
        // PageGridViewItemClickListener later reads back by index.
        customModelList = new ArrayList<>();
        customModelList.add(new CustomModel(activity, "餐饮美食", R.mipmap.co_peiy1));
        customModelList.add(new CustomModel(activity, "服装服饰", R.mipmap.co_peiy2));
        customModelList.add(new CustomModel(activity, "活动促销", R.mipmap.co_peiy3));
        customModelList.add(new CustomModel(activity, "母婴促销", R.mipmap.co_peiy4));
        customModelList.add(new CustomModel(activity, "美容美发", R.mipmap.co_peiy5));
        customModelList.add(new CustomModel(activity, "清仓清货", R.mipmap.peiy6));
        customModelList.add(new CustomModel(activity, "手机通讯", R.mipmap.peiy7));
        customModelList.add(new CustomModel(activity, "数码家电", R.mipmap.peiy8));
        customModelList.add(new CustomModel(activity, "儿童服装", R.mipmap.peiy9));
        customModelList.add(new CustomModel(activity, "鞋袜促销", R.mipmap.peiy10));
        vpGridView.setData(customModelList);
        vpGridView.setOnItemClickListener(new PageGridViewItemClickListener());
        try {
            // If the device reports a Wi-Fi proxy, setup ends here: no request is sent and the
            // recommended list stays empty.
            if (DeviceUtils.isWifiProxy(LNApp.getInstance())) {
                return;
            }
            String appID = "" + LNApp.getInstance().getString(R.string.myAppId);
            String appType = "-0";
            String appSecret = LNApp.getInstance().getString(R.string.appsecret);
            // The joined text has the form id-0-secret: the app id, the literal -0, a dash, then
            // the app secret.
            String authentication = appID + appType + "-" + appSecret;
            String encodedString = Base64.encodeToString(authentication.getBytes(), Base64.DEFAULT);
            // Base64.DEFAULT breaks its output every 76 characters and ends it with a newline.
            // Removing every newline keeps the header value on a single line.
            encodedString = encodedString.replaceAll("\n", "");
            String finalString = "co_user " + encodedString;
            HttpParams params = new HttpParams();
            // Only page 1 of class 241 is ever requested. Load-more does not ask for further
            // pages.
            params.put("page", 1);
            params.put("class_id", "241");
            OkGo.<String>post(Constants.peiyinList)
                    .tag(this)
                    .headers("authentication", finalString)
                    .params(params)
                    .execute(new StringCallback() {
                        @Override
                        public void onSuccess(Response<String> response) {
                            try {
                                // A null response ends silently, with no toast.
                                if (response == null) {
                                    return;
                                }
                                String resultData = response.body();
                                if (TextUtils.isEmpty(resultData)) {
                                    //数据异常
                                    StyleableToast.makeText(LNApp.getInstance(), "获取失败", Toast.LENGTH_SHORT, R.style.mytoast).show();
                                    return;
                                }
                                // Malformed JSON, or a reply with code 200 whose data or info
                                // object is null, throws here and is only logged by the catch
                                // below.
                                ComHttpResponse resultObject = new Gson().fromJson(resultData, ComHttpResponse.class);
                                if (resultObject.getCode() == 200) {
                                    //成功
                                    homeRecommendAdapter.setNewData(resultObject.getData().getInfo().getData());
                                    return;
                                }
                                // Any code other than 200 shows the server's own message text.
                                StyleableToast.makeText(LNApp.getInstance(), resultObject.getMessage(), Toast.LENGTH_SHORT, R.style.mytoast).show();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onError(Response<String> response) {
                            super.onError(response);
                            // Only a toast is shown, so the list keeps its previous contents,
                            // which are empty on first load.
                            StyleableToast.makeText(LNApp.getInstance(), "网络连接失败", Toast.LENGTH_SHORT, R.style.mytoast).show();
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initRefresh() {
        // Pull-to-refresh is off and load-more is on. Load-more only shows the loading dialog for
        // 600 ms and then marks the list as having no more data.
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setEnableLoadMore(true);
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(final RefreshLayout refreshLayout) {
                LoadingDialogUtils.show(activity);
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        LoadingDialogUtils.dismissDialog_ios();
                        refreshLayout.finishLoadMoreWithNoMoreData();
                    }
                }, 600);
            }

            @Override
            public void onRefresh(final RefreshLayout refreshLayout) {
                LoadingDialogUtils.show(activity);
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        LoadingDialogUtils.dismissDialog_ios();
                        refreshLayout.finishRefresh();
                    }
                }, 600);
            }
        });
        // Shows the loading dialog during first setup and hides it after 500 ms by timer alone,
        // whether or not the request has finished.
        LoadingDialogUtils.show(activity);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                LoadingDialogUtils.dismissDialog_ios();
            }
        }, 500);
    }

    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
    }

    private void initRecommend() {
        // A one-column grid lays the items out as a plain vertical list. Nested scrolling is
        // turned off so the list scrolls together with the surrounding page.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(activity, 1);
        gridLayoutManager.setSmoothScrollbarEnabled(true);
        recyclerViewRecommend.setLayoutManager(gridLayoutManager);
        homeRecommendAdapter = new PeiyRemenAdapter(R.layout.item_wanfa);
        recyclerViewRecommend.setNestedScrollingEnabled(false);
        homeRecommendAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The whole OneData is passed under the key data_details. Play-icon taps are
                // handled by the adapter's own listener, not here.
                OneData item = (OneData) adapter.getItem(position);
                new PStartActivityUtil(context, NewsDetailsActivity1.class).putExtra("data_details", item).startActivity(true);
            }
        });
        recyclerViewRecommend.setAdapter(homeRecommendAdapter);
    }

    @Override
    public void onSupportInvisible() {
        super.onSupportInvisible();
        try {
            // Pauses any preview and clears every play flag, so no row is left showing the pause
            // icon while the page is hidden.
            homeRecommendAdapter.stop();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroyView() {
        try {
            // stop only pauses the preview player; it is released with the view.
            homeRecommendAdapter.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onDestroyView();
    }

    @OnClick({R.id.iv_peoy})
    public void doClick(View v) {
        // The icon opens NewsDetailsActivity1 with no extras, whereas a list tap passes
        // data_details.
        switch (v.getId()) {
            case R.id.iv_peoy:
                new PStartActivityUtil(activity, NewsDetailsActivity1.class).startActivity(true);
                break;
            default:
                break;
        }
    }


    public class PageGridViewItemClickListener implements PageGridView.OnItemClickListener {
        @Override
        public void onItemClick(int position) {
            // position indexes customModelList directly, so the grid order and the list order must
            // match. The category name is sent as title alongside the index.
            new PStartActivityUtil(context, NewsDetailsActivity.class).putExtra("position", position).putExtra("title", customModelList.get(position).getItemName()).startActivity(true);
        }
    }

}
