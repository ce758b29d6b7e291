// Stand-in for SmartRefreshLayout's OnRefreshListener, written for this app: only the members the app calls.
package com.scwang.smartrefresh.layout.listener;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

/**
 * Called when a refresh starts (pulled down, or autoRefresh()).
 */
public interface OnRefreshListener {
    void onRefresh(RefreshLayout refreshlayout);
}
