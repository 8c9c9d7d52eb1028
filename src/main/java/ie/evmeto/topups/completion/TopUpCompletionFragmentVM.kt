/*
 * View model for the completion screen; it adds nothing to BaseViewModel.
 */
package ie.evmeto.topups.completion

import one.adastra.base.viewmodel.BaseViewModel

class TopUpCompletionFragmentVM: BaseViewModel()
