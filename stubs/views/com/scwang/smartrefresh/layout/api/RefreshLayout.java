/*
 * Stand-in for SmartRefreshLayout 1.x's RefreshLayout (no registry reachable here serves 1.x):
 * only the members the app calls.
 */
package com.scwang.smartrefresh.layout.api;

import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;

public interface RefreshLayout {
    void setEnableRefresh(boolean enabled);

    void setOnLoadMoreListener(OnLoadMoreListener listener);

    void finishLoadMore();

    void finishLoadMore(int delayed);

    void finishLoadMore(boolean success);
}
