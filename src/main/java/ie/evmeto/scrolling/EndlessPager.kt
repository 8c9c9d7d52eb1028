package ie.evmeto.scrolling

interface EndlessPager {
    fun loadNextPage()

    /**
     * Set to true before loadNextPage is posted, so a second scroll event cannot queue
     * another load; the pager must set it back to false when the page arrives.
     */
    var isLoading: Boolean
    val hasMore: Boolean
}
