// Stand-in for SmartRefreshLayout 1.x's RefreshLayout: the calls the app makes on the layout.
package com.scwang.smartrefresh.layout.api;

import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

/**
 * These return void here, while the library's methods return the layout for chaining.
 */
public interface RefreshLayout {
    void setEnableRefresh(boolean enabled);

    void setEnableLoadMore(boolean enabled);

    void setOnRefreshLoadMoreListener(OnRefreshLoadMoreListener listener);

    void finishRefresh();

    void finishLoadMore();

    void finishRefreshWithNoMoreData();

    void finishLoadMoreWithNoMoreData();

    void resetNoMoreData();
}
