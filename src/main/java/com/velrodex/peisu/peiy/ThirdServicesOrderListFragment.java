package com.velrodex.peisu.peiy;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.FileCallback;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Progress;
import com.lzy.okgo.model.Response;
import com.muddzdev.styleabletoast.StyleableToast;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.velrodex.peisu.R;
import com.velrodex.peisu.app.LNApp;
import com.velrodex.peisu.app.Constants;
import com.velrodex.peisu.base.BaseImmersionFragment;
import com.velrodex.peisu.model.bean.newloc.OneData;
import com.velrodex.peisu.model.http.response.ComHttpResponse;
import com.velrodex.peisu.ui.main.adapter.YyinyueRemenAdapter;
import com.velrodex.peisu.utils.LoadingDialogUtils;

import java.io.File;

/**
 * Lists background audio for one class id. Tapping an item returns its local file path to the
 * calling Activity, and downloads the file first when it is not there yet.
 */
public class ThirdServicesOrderListFragment extends BaseImmersionFragment {

    @BindView(R.id.view_main)
    RecyclerView recyclerView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;

    private YyinyueRemenAdapter mYyinyueRemenAdapter;
    @Override
    protected int getLayoutId() {
        return R.layout.fragment_third_services_order_list;
    }

    @Override
    protected void initEventAndData() {
        initRefreshLayout();
        initRecylerView();
    }

    private String mType;

    private void initRecylerView() {
        if (getArguments() != null) {
            // mType stays null when no arguments were passed; it is sent as class_id.
            mType = getArguments().getString("ices_status");
        }
        LinearLayoutManager nLinearLayoutManager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(nLinearLayoutManager);
        mYyinyueRemenAdapter = new YyinyueRemenAdapter(R.layout.item_yyinyue);
        recyclerView.setNestedScrollingEnabled(false);
        mYyinyueRemenAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                final OneData item = (OneData) adapter.getItem(position);
                LoadingDialogUtils.show(getActivity());

                // The local path under "bgAudio" is built from the item URL, so a file saved by an
                // earlier tap is found by the exists() check below.
                String downloadFileDir = File10Util.getFilePath("bgAudio", OkhttpManager.getNameFromUrl(item.url));

                File file = new File(downloadFileDir);
                // An existing file skips the download. The result carries the path in "music" and
                // the item name in "name", the same extras as after a download.
                if (file.exists()) {
                    Intent intent = new Intent();
                    intent.putExtra("music", downloadFileDir);
                    intent.putExtra("name", item.getName());
                    getActivity().setResult(Activity.RESULT_OK, intent);
                    getActivity().finish();
                    LoadingDialogUtils.dismissDialog_ios();
                    return;
                }

                OkGo.<File>get(item.url)//
                        .tag(this)//
                        .execute(new FileCallback(downloadFileDir.substring(0, downloadFileDir.lastIndexOf("/")), OkhttpManager.getNameFromUrl(downloadFileDir)) {  //文件下载时，可以指定下载的文件目录和文件名
                            @Override
                            public void onSuccess(Response<File> response) {
                                LoadingDialogUtils.dismissDialog_ios();

                                File file = response.body();
                                // Once the user has left the screen there is no activity to answer;
                                // the file stays for the next pick.
                                if (file == null) {
                                    StyleableToast.makeText(LNApp.getInstance(), "下载失败" + response.message(), Toast.LENGTH_SHORT, R.style.mytoast).show();
                                } else if (getActivity() != null) {
                                    Intent intent = new Intent();
                                    intent.putExtra("music", file.getAbsolutePath());
                                    intent.putExtra("name", item.getName());
                                    getActivity().setResult(Activity.RESULT_OK, intent);
                                    getActivity().finish();
                                    LoadingDialogUtils.dismissDialog_ios();
                                }
                            }

                            @Override
                            public void downloadProgress(Progress progress) {
                                super.downloadProgress(progress);
                            }

                            @Override
                            public void onError(Response<File> response) {
                                LoadingDialogUtils.dismissDialog_ios();
                                super.onError(response);
                                StyleableToast.makeText(LNApp.getInstance(), "下载失败" + response.message(), Toast.LENGTH_SHORT, R.style.mytoast).show();

                            }
                        });

            }
        });
        recyclerView.setAdapter(mYyinyueRemenAdapter);

        // Page 1 is requested only after the adapter is set, so setNewData in the response has a
        // list to fill.
        currentPage = 1;
        initData();
    }

    private int currentPage = 1;

    private String searchText = "";

    private void initData() {
        LoadingDialogUtils.show(getActivity());
        try {
            // When the proxy check returns true, no request is sent; the loading dialog is dismissed
            // and the refresh or load-more ends as on a failed load.
            if (DeviceUtils.isWifiProxy(LNApp.getInstance())) {
                LoadingDialogUtils.dismissDialog_ios();
                showTError();
                return;
            }
            String appId = LNApp.getInstance().getString(R.string.myAppId);
            String puid = appId + "-0";
            String appSecret = LNApp.getInstance().getString(R.string.appsecret);
            // Example: appId "A" and secret "S" give "A-0-S", which is sent Base64-encoded after
            // "co_user ".
            String authentication = puid + "-" + appSecret;

            // Base64.DEFAULT wraps long output and ends with a newline. Stripping "\n" keeps the
            // header value on one line.
            String encodedAuthkey = Base64.encodeToString(authentication.getBytes(), Base64.DEFAULT).replaceAll("\n", "");

            HttpParams params = new HttpParams();
            params.put("page", currentPage);
            params.put("class_id", mType);

            OkGo.<String>post(Constants.peiyinBgList)//
                    .tag(this)//
                    .headers("authentication", "co_user " + encodedAuthkey)//
                    .params(params)
                    .execute(new StringCallback() {

                        @Override
                        public void onSuccess(Response<String> response) {
                            LoadingDialogUtils.dismissDialog_ios();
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
                                    if (resultObject.getCode() == 200) {
                                        // Page 1 replaces the list and later pages append to it.
                                        // Reaching last_page marks no more data; on page 1 both
                                        // refresh and load-more are closed this way.
                                        if (currentPage == 1) {
                                            if (currentPage >= resultObject.getData().getInfo().getLast_page()) {
                                                refreshLayout.finishRefreshWithNoMoreData();
                                                refreshLayout.finishLoadMoreWithNoMoreData();
                                            } else {
                                                refreshLayout.finishRefresh();
                                            }
                                            mYyinyueRemenAdapter.setNewData(resultObject.getData().getInfo().getData());
                                        } else {
                                            if (currentPage >= resultObject.getData().getInfo().getLast_page()) {
                                                refreshLayout.finishLoadMoreWithNoMoreData();
                                            } else {
                                                refreshLayout.finishLoadMore();
                                            }
                                            mYyinyueRemenAdapter.addData(resultObject.getData().getInfo().getData());

                                        }
                                    } else {
                                        // A non-200 code shows the server message and rolls the
                                        // page back, the same as a network error.
                                        StyleableToast.makeText(LNApp.getInstance(), resultObject.getMessage(), Toast.LENGTH_SHORT, R.style.mytoast).show();
                                        showTError();
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                showTError();
                            }
                        }

                        @Override
                        public void onError(Response<String> response) {
                            super.onError(response);
                            LoadingDialogUtils.dismissDialog_ios();
                            StyleableToast.makeText(LNApp.getInstance(), "网络连接失败", Toast.LENGTH_SHORT, R.style.mytoast).show();
                            showTError();

                        }
                    });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initRefreshLayout() {

        refreshLayout.setEnableRefresh(true);
        refreshLayout.setEnableLoadMore(true);
        //Refresh监听下拉和加载
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // The page is raised before the request, and showTError lowers it again if that
                // load fails.
                currentPage++;
                initData();
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                currentPage = 1;
                // Clears the no-more-data flag left by an earlier last page, so load-more works
                // again after a refresh.
                refreshLayout.resetNoMoreData();
                initData();
            }
        });

    }


    @Override
    public void onDestroyView() {
        try {
            // Exceptions are caught so that super.onDestroyView() still runs, for example when the
            // adapter was never created.
            mYyinyueRemenAdapter.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onDestroyView();
    }

    @Override
    public void onSupportInvisible() {
        super.onSupportInvisible();
        try {
            mYyinyueRemenAdapter.stop();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void initImmersionBar() {

    }

    public void showTError() {
        try {
            // Example: loading page 3 fails, currentPage returns to 2, and the next load-more asks
            // for page 3 again. Page 1 has nothing to roll back.
            if (currentPage == 1) {
                refreshLayout.finishRefresh();
            } else {
                // 加载失败时回退页码
                currentPage--;
                refreshLayout.finishLoadMore();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
