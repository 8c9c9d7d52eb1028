/*
 * True only when the current UiState value is LoadingState; null gives false.
 */
package ie.evmeto.extension

import androidx.lifecycle.LiveData
import ie.evmeto.view.UiState
import ie.evmeto.view.LoadingState

fun LiveData<UiState>.isLoading() =
    value == LoadingState
