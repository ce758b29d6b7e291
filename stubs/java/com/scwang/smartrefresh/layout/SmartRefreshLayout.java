// Stand-in for the SmartRefreshLayout library's SmartRefreshLayout, written for this app: only the members the app calls.
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;

import java.util.Arrays;

/**
 * Pull to refresh and load more around one child view.
 * <p>
 * Pull-to-refresh is the support library's SwipeRefreshLayout: a pull calls the OnRefreshListener;
 * autoRefresh() shows the spinner and calls it at once, on the calling thread.
 * <p>
 * Load more: when the child is a RecyclerView and auto load-more is on, a scroll (or a layout)
 * that leaves the list unable to scroll further down calls the OnLoadmoreListener, posted to this
 * view's message queue. It is called once until finishLoadmore(), and not at all while refreshing
 * or after setLoadmoreFinished(true). There is no footer view.
 */
public class SmartRefreshLayout extends SwipeRefreshLayout implements RefreshLayout {
    /** Fully qualified: the name alone means SwipeRefreshLayout's nested listener in here. */
    private com.scwang.smartrefresh.layout.listener.OnRefreshListener refreshListener;
    private OnLoadmoreListener loadmoreListener;
    private boolean enableAutoLoadmore;
    private boolean loadingMore;
    private boolean loadmoreFinished;

    private final RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            if (dy >= 0 && !recyclerView.canScrollVertically(1)) {
                loadmoreIfReady();
            }
        }
    };

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        super.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (refreshListener != null) {
                    refreshListener.onRefresh(SmartRefreshLayout.this);
                }
            }
        });
    }

    @Override
    public void onViewAdded(View child) {
        super.onViewAdded(child);
        if (child instanceof RecyclerView) {
            ((RecyclerView) child).addOnScrollListener(scrollListener);
        }
    }

    /**
     * Whether the content moves down with the header. The spinner always floats over the content,
     * which is what false asks for; the value is not used.
     */
    public void setEnableHeaderTranslationContent(boolean enabled) {
    }

    public void setEnableAutoLoadmore(boolean enabled) {
        enableAutoLoadmore = enabled;
    }

    public void setOnRefreshListener(com.scwang.smartrefresh.layout.listener.OnRefreshListener listener) {
        refreshListener = listener;
    }

    public void setOnLoadmoreListener(OnLoadmoreListener listener) {
        loadmoreListener = listener;
    }

    /** The first colour is the spinner's background, the others its arrow colours. */
    public void setPrimaryColorsId(int... colorIds) {
        if (colorIds.length > 0) {
            setProgressBackgroundColorSchemeResource(colorIds[0]);
        }
        if (colorIds.length > 1) {
            setColorSchemeResources(Arrays.copyOfRange(colorIds, 1, colorIds.length));
        }
    }

    /** Shows the spinner and calls the refresh listener at once. */
    public void autoRefresh() {
        // The library animates the header open and calls the listener after a short delay; this
        // stub calls it synchronously, before this method returns.
        setRefreshing(true);
        if (refreshListener != null) {
            refreshListener.onRefresh(this);
        }
    }

    @Override
    public void finishRefresh() {
        // The library keeps the header shown for a minimum time after it opened before closing it;
        // this stub hides the spinner at once.
        setRefreshing(false);
    }

    /** Ends the refresh after the delay in milliseconds; 0 ends it at once. */
    public void finishRefresh(int delayed) {
        if (delayed <= 0) {
            finishRefresh();
        } else {
            postDelayed(new Runnable() {
                @Override
                public void run() {
                    finishRefresh();
                }
            }, delayed);
        }
    }

    @Override
    public void finishLoadmore() {
        loadingMore = false;
    }

    /** True once the last page is in: the end of the list no longer loads more. */
    public void setLoadmoreFinished(boolean finished) {
        loadmoreFinished = finished;
    }

    private void loadmoreIfReady() {
        if (!enableAutoLoadmore || loadmoreListener == null || loadingMore || loadmoreFinished || isRefreshing()) {
            return;
        }
        loadingMore = true;
        post(new Runnable() {
            @Override
            public void run() {
                loadmoreListener.onLoadmore(SmartRefreshLayout.this);
            }
        });
    }
}
