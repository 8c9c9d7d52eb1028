/*
 * Binds a UiState to a LoadingView; a null state is skipped, so the view keeps what it last
 * showed.
 */
@file:JvmName("LoadingStateBindingAdapter")

package ie.evmeto.binding

import androidx.databinding.BindingAdapter
import ie.evmeto.view.LoadingView
import ie.evmeto.view.UiState

@BindingAdapter("loadingState")
fun LoadingView.setLoadingState(state: UiState?) {
    state?.let { showState(it) }
}
