// Stand-in for SmartRefreshLayout's RefreshLayout interface, written for this app: only the members the app calls.
package com.scwang.smartrefresh.layout.api;

/**
 * What the refresh and load-more listeners may call on the layout that called them.
 */
public interface RefreshLayout {

    /** Ends the refresh: the spinner goes away. */
    void finishRefresh();

    /** Ends the current load-more, so the end of the list may trigger the next one. */
    void finishLoadmore();
}
