package ie.evmeto.scrolling

interface EndlessPager {
    fun loadNextPage()

    fun isLoading(): Boolean
    fun hasMoreItems(): Boolean

    /**
     * Called with true before loadNextPage is posted, so a second scroll event cannot queue
     * another load; the pager must set it back to false when the page arrives.
     */
    fun setLoading(isLoading: Boolean)
}
