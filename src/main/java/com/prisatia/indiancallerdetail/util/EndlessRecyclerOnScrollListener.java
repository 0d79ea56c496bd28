package com.prisatia.indiancallerdetail.util;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

/**
 * Use to load more content when scroll screen at last
 * */

public abstract class EndlessRecyclerOnScrollListener extends
        RecyclerView.OnScrollListener {
    public static String TAG = EndlessRecyclerOnScrollListener.class
            .getSimpleName();

    int visibleItemCount, totalItemCount, firstVisibleItem;
    private int previousTotal = 0; // The total number of items in the
    // dataset after the last load
    private boolean loading = true; // True if we are still waiting for the
    // last set of data to load.
    private int visibleThreshold = 4; // The minimum amount of items to have
    // below your current scroll position
    // before loading more.
    private int current_page = 1;  // current page number for loading more data

    /**
     * setLayoutManager must be called before the first scroll, otherwise onScrolled dereferences
     * null.
     */
    private LinearLayoutManager mLinearLayoutManager;

    public void setLayoutManager(LinearLayoutManager linearLayoutManager) {
        this.mLinearLayoutManager = linearLayoutManager;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        visibleItemCount = recyclerView.getChildCount();
        totalItemCount = mLinearLayoutManager.getItemCount();
        firstVisibleItem = mLinearLayoutManager
                .findFirstVisibleItemPosition();
        // loading starts true and clears only when the item count grows past previousTotal. That
        // allows one onLoadMore per batch until new items arrive.
        if (loading == true) {
            if (totalItemCount > previousTotal) {
                loading = false;
                previousTotal = totalItemCount;
            }
        }

        // Fires when the last visible item is within visibleThreshold of the end. Example: total
        // 20, 5 visible, first visible 11 gives 15 <= 15, so page 2 is requested.
        if (!loading
                && ((totalItemCount - visibleItemCount) <= (firstVisibleItem + visibleThreshold))) {
            // End has been reached
            current_page++;
            onLoadMore(current_page);
            loading = true;
        }

    }

    public abstract void onLoadMore(int current_page);

    /**
     * loading and current_page are left as they are. With previousTotal back at 0, the next
     * non-empty count clears loading, but page numbering continues from the old value.
     */
    public void resetAllVariables() {
        visibleItemCount = 0;
        totalItemCount = 0;
        firstVisibleItem = 0;
        previousTotal = 0;
    }

    public abstract void onLoadMore();
}
