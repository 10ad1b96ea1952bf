/*
 * Asks for the next page of a RecyclerView list through the abstract onLoadMore once the user
 * scrolls past about half of the loaded items. The loading flag blocks further requests until the
 * adapter's item count grows beyond the count recorded earlier.
 */
package com.selritra.kazuwifi2.Model.util;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

public abstract class EndlessScrollListener extends RecyclerView.OnScrollListener {

    public static String TAG = EndlessScrollListener.class.getSimpleName();

    private int previousTotal = 0;
    private boolean loading = true;
    private int currentPage = 1;

    int visibleItemCount;
    int totalItemCount;
    int firstVisibleItem;
    private int halfItemCount;

    private LinearLayoutManager layoutManager;
    private RecyclerView.Adapter adapter;

    public EndlessScrollListener(LinearLayoutManager layoutManager, RecyclerView.Adapter adapter) {
        this.layoutManager = layoutManager;
        this.adapter = adapter;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        visibleItemCount = recyclerView.getChildCount();
        totalItemCount = adapter.getItemCount();
        halfItemCount = totalItemCount / 2;

        firstVisibleItem = layoutManager.findFirstVisibleItemPosition();

        // loading starts true with previousTotal 0, so the first scroll over a non-empty list
        // clears the flag and records the size. The check below may then request page 2 in the
        // same call.
        if (loading) {
            if (totalItemCount > previousTotal) {
                loading = false;
                previousTotal = totalItemCount;
            }
        }
        // Example: with 20 items, 5 children on screen and half = 10, 20-5 <= first+10 holds once
        // the first visible position is 5 or more.
        if (!loading && (totalItemCount - visibleItemCount) <= (firstVisibleItem + halfItemCount)) {
            currentPage++;
            onLoadMore(currentPage);
            loading = true;
        }
    }

    public abstract void onLoadMore(int page);

    /**
     * Lets the owner restart paging; for example, reset(0, true, 1) after clearing the list
     * restores the initial state.
     */
    public void reset(int previousTotal, boolean loading, int currentPage) {
        this.previousTotal = previousTotal;
        this.loading = loading;
        this.currentPage = currentPage;
    }
}
