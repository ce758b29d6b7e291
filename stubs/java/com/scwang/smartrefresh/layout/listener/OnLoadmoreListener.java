// Stand-in for SmartRefreshLayout's OnLoadmoreListener, written for this app: only the members the app calls.
package com.scwang.smartrefresh.layout.listener;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

/**
 * Called when the list has been scrolled to its end and the next page should be loaded.
 */
public interface OnLoadmoreListener {
    void onLoadmore(RefreshLayout refreshlayout);
}
