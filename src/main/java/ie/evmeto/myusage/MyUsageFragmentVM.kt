/*
 * Holds the list state and paging for the usage screen. It requests one page at a time from
 * AccountRepository.getMyUsage with the selected filter and publishes the accumulated rows through
 * usages, while uiState reports loading, content, empty or error. fetchInitialData loads the first
 * page only when the list is empty. loadNextPage appends later pages and shows a LoadingItem
 * footer during the request. onFilterOptionSelected clears everything and restarts from page one,
 * and hasMore and isLoading are exposed to the scroll listener through EndlessPager.
 */
package ie.evmeto.myusage

import androidx.lifecycle.MutableLiveData
import ie.evmeto.extension.isLoading
import ie.evmeto.myusage.model.FilterItem
import ie.evmeto.myusage.model.FilterType
import ie.evmeto.myusage.model.ListItem
import ie.evmeto.myusage.model.LoadingItem
import ie.evmeto.repository.AccountRepository
import ie.evmeto.scrolling.EndlessPager
import ie.evmeto.view.ContentState
import ie.evmeto.view.EmptyState
import ie.evmeto.view.ErrorState
import ie.evmeto.view.ErrorType
import ie.evmeto.view.LoadingState
import ie.evmeto.view.UiState
import one.adastra.base.event.SingleLiveEvent
import one.adastra.base.viewmodel.BaseViewModel

class MyUsageFragmentVM(
    private val accountRepository: AccountRepository
) : BaseViewModel(), EndlessPager {

    /**
     * Set from each response: any non-empty page means more may follow, so paging stops only after
     * an empty page comes back.
     */
    override var hasMore = false
        private set
    override var isLoading = false
    private var selectedFilter: FilterType = FilterType.ALL

    // MutableLiveData to hold the usage data
    private val _usages = MutableLiveData<MutableList<ListItem>>()
    val usages: MutableLiveData<MutableList<ListItem>>
        get() = _usages

    val uiState = MutableLiveData<UiState>()

    val filterOptionsEvent = SingleLiveEvent<List<FilterItem>>()

    /**
     * One-based page index that loadNextPage increments before requesting, so after the first load
     * the requests go to pages 2, 3 and so on.
     */
    private var pageNumber = 1

    /**
     * Changes the given list in place by dropping one trailing LoadingItem, and leaves a null or
     * empty list alone.
     */
    private fun removeTrailingLoading(data: MutableList<ListItem>?) {
        if (data.isNullOrEmpty()) return
        if (data.last() is LoadingItem) {
            data.removeAt(data.size - 1)
        }
    }

    fun fetchInitialData() {
        if (uiState.isLoading()) {
            return
        }

        // Only an unset or empty list triggers a request, so a repeat call after content has
        // loaded does nothing.
        if (_usages.value.isNullOrEmpty()) {
            uiState.value = LoadingState

            subscribe(
                accountRepository.getMyUsage(page = pageNumber, filterType = selectedFilter), {
                    uiState.value = if (it.isNotEmpty()) ContentState else EmptyState
                    hasMore = it.isNotEmpty()
                    _usages.value = it.toMutableList()
                }, {
                    // The retry action calls fetchInitialData again with the same pageNumber and
                    // filter.
                    uiState.value =
                        ErrorState(type = ErrorType.Generic, onErrorAction = ::fetchInitialData)
                })
        }

    }

    private fun loadPage(
        page: Int,
        filterType: FilterType
    ) {
        uiState.value = ContentState
        addLoadingItem()

        subscribe(accountRepository.getMyUsage(page, filterType), { data ->
            isLoading = false
            // Works on the current list instance: the footer is removed, the new rows are appended
            // and then a copy is published. For example, [a, b, Loading] plus the page [c] becomes
            // [a, b, c].
            val renewed = usages.value

            removeTrailingLoading(renewed)

            renewed?.addAll(data)

            hasMore = data.isNotEmpty()
            _usages.value = (renewed ?: emptyList()).toMutableList()
        }, {
            // On failure only the footer is removed. pageNumber stays advanced, so the retry
            // action reloads that same page.
            removeLoadingItem()
            uiState.value = ErrorState(
                type = ErrorType.Generic,
                onErrorAction = { loadPage(page, filterType) },
                isFooterVisible = true,
                isEmptyOrErrorViewVisibleForViewPagerAdapter = true
            )
        })
    }

    private fun addLoadingItem() {
        val list = _usages.value
        // No footer is added to an empty list, and a second footer is never added after an
        // existing one.
        if (!list.isNullOrEmpty() && list.last() !is LoadingItem) {
            list.add(LoadingItem)
            _usages.value = list
        }
    }

    private fun removeLoadingItem() {
        val list = _usages.value
        if (!list.isNullOrEmpty() && list.last() is LoadingItem) {
            list.removeAt(list.size - 1)
            _usages.value = list
        }
    }

    fun setPredefinedFilter(predefinedFilter: FilterType) {
        selectedFilter = predefinedFilter
    }

    fun resetPage() {
        pageNumber = 1
    }

    private fun resetPagination() {
        hasMore = false
        isLoading = false
    }

    override fun loadNextPage() {
        ++pageNumber
        loadPage(page = pageNumber, filterType = selectedFilter)
    }

    fun showFilterOptions() {
        val filterOptions =
            FilterType.values().filter { it != FilterType.PAID }.map {
                FilterItem(
                    it,
                    isSelected = it == selectedFilter
                )
            }
        filterOptionsEvent.value = filterOptions
    }

    // Called when a filter is selected from the bottom sheet
    fun onFilterOptionSelected(filterBottomSheet: FilterItem) {
        // Reselecting the current filter changes nothing.
        if (selectedFilter != filterBottomSheet.filterType) {
            // New filter selected
            resetPage()
            resetPagination()
            selectedFilter = filterBottomSheet.filterType
            // Clearing the list is required because fetchInitialData only loads when usages is
            // empty, and uiState is replaced before that method runs its loading check.
            _usages.value = arrayListOf()
            uiState.value = ContentState
            fetchInitialData()
        }

    }

    companion object
}
