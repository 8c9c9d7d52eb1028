package ie.evmeto.view

/**
 * What a screen shows: a load in progress, its content, an empty result or an error.
 * [LoadingView] shows these states.
 */
sealed class UiState

/**
 * LoadingView compares against this single object.
 */
object LoadingState : UiState()

object ContentState : UiState()

object EmptyState : UiState()

/**
 * An error of [type]. With [onErrorAction] the error offers a retry that runs it. With
 * [isFooterVisible] the content stays on screen and the error is shown over it; otherwise the
 * error replaces the content.
 */
class ErrorState(
    val type: ErrorType,
    val onErrorAction: (() -> Unit)? = null,
    val isFooterVisible: Boolean = false,
    val isEmptyOrErrorViewVisibleForViewPagerAdapter: Boolean = false
) : UiState() {

    /**
     * Two-argument calls pick this constructor, since it needs no defaults; the result matches the
     * primary with isFooterVisible false.
     */
    constructor(type: ErrorType, onErrorAction: () -> Unit) : this(type, onErrorAction, false)
}

/**
 * Position in a list to scroll to, such as the first field in error.
 */
class ScrollTarget(val position: Int)
