package com.ralvaro.projectname.utils

import android.content.Context
import android.util.Log
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * Class responsible to Pagination in RecyclerView.
 */
abstract class EndlessRecyclerOnScrollListener protected constructor(
    private val context: Context,
    private val mLinearLayoutManager: LinearLayoutManager
) : RecyclerView.OnScrollListener() {
    var previousTotal = 0 // The total number of items in the dataset after the last load
    var reachMax: Boolean = false //if you reached into last page
        private set
    internal val TAG = EndlessRecyclerOnScrollListener::class.java.simpleName
    private var loading = true // True if we are still waiting for the last set of data to load.

    private var current_page = 0

    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        super.onScrollStateChanged(recyclerView, newState)
    }

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        super.onScrolled(recyclerView, dx, dy)
        // With a threshold of 0, the next page is requested only once the last item is on screen.
        val visibleThreshold =
            0 // The minimum amount of items to have below your current scroll position before loading more.
        val visibleItemCount = recyclerView.childCount
        val totalItemCount = mLinearLayoutManager.itemCount
        val firstVisibleItem = mLinearLayoutManager.findFirstVisibleItemPosition()
        Log.d(TAG, "onScrolled: outside")

        // loading starts true, so nothing is requested until the first page arrives. It clears
        // only when the item count grows past previousTotal, so a load that adds no items stops
        // further requests.
        if (loading && totalItemCount > previousTotal) {
            loading = false
            previousTotal = totalItemCount
        }
        // Example: 20 items, 5 attached views, first visible at 15: 20 - 5 <= 15, so the next page
        // is requested.
        if (!loading && totalItemCount - visibleItemCount <= firstVisibleItem + visibleThreshold && !reachMax) {
            // Pages count from 1 after construction or reset().
            current_page++
            onLoadMore(current_page)
            loading = true

        }
    }

    /**
     * Call this method whenever performing new searches
     */
    fun reset() {
        // reachMax and loading are left as they are. Call reachedMax(false) if a new search should
        // page again.
        previousTotal = 0
        current_page = 0
    }

    // Defines the process for actually loading more data based on page
    abstract fun onLoadMore(current_page: Int)

    //to set reach max of scroll and no more data after this set it true
    fun reachedMax(reachedMax: Boolean) {
        reachMax = reachedMax
    }
}
