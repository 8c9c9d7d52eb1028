/*
 * Asks an EndlessPager for its next page when a RecyclerView is scrolled near its end along the
 * configured orientation. A forward scroll compares the layout manager's visible range with the
 * item count. A backward or zero scroll loads only when the list cannot move forward at all. Every
 * load goes through triggerLoad, so the pager's isLoading flag blocks repeat requests until the
 * pager clears it.
 */
package ie.evmeto.scrolling

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * Allows us to load more items when the recyclerview reaches the end
 */

class EndlessScrollListener(private val linearLayoutManager: LinearLayoutManager, val endlessPager: EndlessPager, val orientation : Int = RecyclerView.VERTICAL): RecyclerView.OnScrollListener() {

    /**
     * An orientation other than HORIZONTAL or VERTICAL matches neither branch, so this listener
     * never triggers a load.
     */
    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        when(orientation) {
            RecyclerView.HORIZONTAL-> onHorizontalScroll(recyclerView, dx)
            RecyclerView.VERTICAL-> onVerticalScroll(recyclerView, dy)
        }

    }

    private fun onHorizontalScroll(recyclerView: RecyclerView, dx: Int) {
        if(dx > 0) {
            checkEndReached(recyclerView)
        } else {
            // Runs for dx <= 0; canScrollHorizontally(1) is false when nothing lies further right,
            // for example when every item fits on screen.
            if(!recyclerView.canScrollHorizontally(1) && endlessPager.hasMore) {
                loadIfIdle(recyclerView)
            }
        }
    }
    private fun onVerticalScroll(recyclerView: RecyclerView, dy: Int) {
        if(dy > 0) {
            checkEndReached(recyclerView)
        } else {
            // Same rule as the horizontal case, for dy <= 0, such as the zero-delta call
            // RecyclerView can make after a layout.
            if(!recyclerView.canScrollVertically(1) && endlessPager.hasMore) {
                loadIfIdle(recyclerView)
            }
        }
    }

    private fun loadIfIdle(recyclerView: RecyclerView) {
        if(!endlessPager.isLoading) {
            triggerLoad(recyclerView)
        }
    }

    private fun checkEndReached(recyclerView: RecyclerView) {
        val visibleItemCount = linearLayoutManager.childCount
        val totalItemCount = linearLayoutManager.itemCount
        val pastVisibleItems = linearLayoutManager.findFirstVisibleItemPosition()

        if (!endlessPager.isLoading && endlessPager.hasMore) {
            // Example: 10 children laid out, first visible position 90, 100 items gives 100 >= 100
            // and loads; first visible 89 gives 99 < 100 and does not.
            if (visibleItemCount + pastVisibleItems >= totalItemCount) {
                triggerLoad(recyclerView)
            }
        }
    }

    private fun triggerLoad(recyclerView: RecyclerView) {
        endlessPager.isLoading = true
        // Posting moves loadNextPage out of the scroll callback, where RecyclerView rejects
        // adapter change notifications; isLoading is already true, so further scroll events in
        // between do nothing.
        recyclerView.post {
            endlessPager::loadNextPage.invoke()
        }
    }
}
