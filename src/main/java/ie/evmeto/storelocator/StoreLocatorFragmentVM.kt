/*
 * Tracks the store locator page's UI state. loadStoreLocator clears the error flag, shows loading
 * and fires a one-shot event that the fragment turns into a URL load. A main-frame error shows an
 * error state whose retry calls loadStoreLocator again. A finished page shows content unless an
 * error was recorded.
 */
package ie.evmeto.storelocator

import androidx.lifecycle.MutableLiveData
import ie.evmeto.view.ContentState
import ie.evmeto.view.ErrorState
import ie.evmeto.view.ErrorType
import ie.evmeto.view.LoadingState
import ie.evmeto.view.UiState
import one.adastra.base.event.SingleLiveEvent
import one.adastra.base.viewmodel.BaseViewModel

class StoreLocatorFragmentVM : BaseViewModel() {

    private val state = MutableLiveData<UiState>()

    private val loadedEvent = SingleLiveEvent<Unit>()
    /**
     * Set by a main page error and kept until the next load, so onPageFinished will not hide the
     * error.
     */
    private var hasError: Boolean = false

    fun getState() = state
    fun getLoadedEvent() = loadedEvent

    fun loadStoreLocator() {
        hasError = false
        // Uses setValue, so this must run on the main thread; the fragment calls it from the
        // permission result.
        state.value = LoadingState
        loadedEvent.call()
    }

    fun onReceivedError() {
        hasError = true
        // The retry action reruns the full load sequence, which also clears hasError.
        state.value = ErrorState(ErrorType.PAGE_LOAD, ::loadStoreLocator)
    }

    fun onPageFinished() {
        if (!hasError) {
            state.value = ContentState
        }
    }

}
