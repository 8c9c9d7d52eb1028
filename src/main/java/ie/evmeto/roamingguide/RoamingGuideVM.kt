/*
 * Tracks which roaming guide page set is showing and turns the pager position into flags that
 * decide what Next and Back do. Page lists come from the repository and reach the fragment through
 * LiveData. The fragment reports each selected page through onPageSelected, so dataFlag and
 * noSignalFlag describe the current page when onNextPressed reads them.
 */
package ie.evmeto.roamingguide

import androidx.lifecycle.MutableLiveData
import ie.evmeto.repository.RoamingGuideRepository
import one.adastra.base.event.SingleLiveEvent
import one.adastra.base.viewmodel.BaseViewModel

class RoamingGuideVM(
    private val roamingGuideRepository: RoamingGuideRepository
) : BaseViewModel() {

    val nextEvent = SingleLiveEvent<Unit>()
    val backEvent = SingleLiveEvent<Unit>()
    val popBackEvent = SingleLiveEvent<Unit>()

    val initialPages = MutableLiveData<List<RoamingGuidePageData>>()
    val noSignalPages = SingleLiveEvent<List<RoamingGuidePageData>>()
    val noDataPages = SingleLiveEvent<List<RoamingGuidePageData>>()
    val resetPages = SingleLiveEvent<List<RoamingGuidePageData>>()

    /**
     * True when Next may be used. updateNextEnabled sets it, and opening a sub-guide forces it
     * true.
     */
    val navigationEnabled = MutableLiveData(false)

    /**
     * noSignalFlag marks the last page of either sub-guide, and dataFlag marks the last page of
     * the default guide.
     */
    val noSignalFlag = MutableLiveData(false)
    val dataFlag = MutableLiveData(false)

    /**
     * Shows which sub-guide is active; both false means the default pages.
     */
    val noSignalActive = MutableLiveData(false)
    val noDataActive = MutableLiveData(false)
    val pageIndex = MutableLiveData<Int>()

    init {
        // The default pages are set once when the view model is created, and a recreated view
        // gets them again.
        initialPages.setValue(roamingGuideRepository.getAllPages())
    }

    fun resetToDefault() {
        noSignalActive.value = false
        noDataActive.value = false

        // Cleared so the next Next press does not reset again; dataFlag keeps its value.
        noSignalFlag.value = false

        resetPages.setValue(
            roamingGuideRepository.getAllPages()
        )
    }

    fun showNoDataPages() {
        noDataPages.setValue(roamingGuideRepository.getNoDataPages())

        // Cleared so Next does not pop the screen on a stale flag from the default guide's last
        // page.
        dataFlag.value = false

        noDataActive.value = true
        navigationEnabled.value = true
    }

    fun showNoSignalPages() {
        noSignalPages.value = roamingGuideRepository.getNoSignalPages()

        dataFlag.value = false

        noSignalActive.value = true
        navigationEnabled.value = true
    }

    /**
     * With 4 sub-guide pages, position 3 sets noSignalFlag and disables Next. With the default
     * list, both position 0 and its last index disable Next.
     */
    fun onPageSelected(position: Int) {
        when {
            noSignalActive.value == true ->
                updateIndicators(
                    position = position,
                    lastIndex = roamingGuideRepository.getNoSignalPages().lastIndex,
                    isData = false,
                    updateNext = false
                )

            // Uses the same path as no-signal, so noSignalFlag also marks the end of the no-data
            // guide.
            noDataActive.value == true ->
                updateIndicators(
                    position = position,
                    lastIndex = roamingGuideRepository.getNoDataPages().lastIndex,
                    isData = false,
                    updateNext = false
                )

            else ->
                updateIndicators(
                    position = position,
                    lastIndex = roamingGuideRepository.getAllPages().lastIndex,
                    isData = true,
                    updateNext = true
                )
        }
    }

    fun onNextPressed() {
        when {
            dataFlag.value == true -> popBackEvent.call()

            noSignalFlag.value == true -> resetToDefault()

            else -> nextEvent.call()
        }
    }

    /**
     * Inside a sub-guide, currentItem 0 resets to the default pages; elsewhere, currentItem 5
     * emits pageIndex 4.
     */
    fun goBack(currentItem: Int) {
        if ((noSignalActive.value == true || noDataActive.value == true) && currentItem == 0) {
            resetToDefault()
        } else {
            setPageIndex(currentItem - 1)
        }
    }

    fun setPageIndex(value: Int) {
        pageIndex.value = value
    }

    private fun updateNextEnabled(
        position: Int,
        lastIndex: Int,
        isData: Boolean
    ) {
        when {
            // In the default guide, Next is off on the first and last page; in sub-guides, only on
            // the last.
            isData -> navigationEnabled.value = position != 0 && position != lastIndex
            !isData -> navigationEnabled.value = position != lastIndex
        }
    }

    private fun updateIndicators(
        position: Int,
        lastIndex: Int,
        isData: Boolean,
        updateNext: Boolean
    ) {
        when {
            isData -> dataFlag.value = position == lastIndex
            !isData -> noSignalFlag.value = position == lastIndex
        }

        // The rule comes from updateNext, not isData; every call from onPageSelected passes the
        // same value for both.
        updateNextEnabled(position, lastIndex, updateNext)
    }

    fun requestPopBack() {
        popBackEvent.call()
    }

    fun triggerBack() {
        backEvent.call()
    }

}
