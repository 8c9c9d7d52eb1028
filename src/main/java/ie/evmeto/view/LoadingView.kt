package ie.evmeto.view

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.annotation.LayoutRes
import com.google.android.material.snackbar.Snackbar
import com.tmi.selfcare.R

/**
 * Holds a screen's content and shows a [UiState] over it: a progress view while loading, nothing
 * for content, a message for an empty result, and an error message with a retry button for
 * errors. The content's own views are never changed; the state views cover them.
 */
class LoadingView
@JvmOverloads
constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    FrameLayout(context, attrs, defStyleAttr) {

    private var progressView: View = ProgressBar(context).apply {
        layoutParams = LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER)
    }
    private val progressLayer = overlay().apply { addView(progressView) }

    private val messageText = TextView(context).apply { gravity = Gravity.CENTER }
    private val retryButton = Button(context).apply { setText(R.string.retry) }
    private val messageLayer = overlay().apply {
        addView(LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            gravity = Gravity.CENTER
            layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)
            addView(messageText)
            addView(retryButton, LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT
            ))
        })
    }

    /**
     * A full-size, opaque and clickable layer, so the content under it can neither be seen nor
     * tapped.
     */
    private fun overlay() = FrameLayout(context).apply {
        layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)
        val background = TypedValue()
        // Without a colorBackground in the theme the layer gets no background, so the content
        // shows through while taps still stop here.
        if (context.theme.resolveAttribute(android.R.attr.colorBackground, background, true)) {
            setBackgroundColor(background.data)
        }
        isClickable = true
        // Both layers start hidden, so the content shows until the first showState call.
        visibility = View.GONE
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        // Added after the content, so the layers are drawn above it.
        addView(progressLayer)
        // The message layer is added last, so it draws above the progress layer.
        addView(messageLayer)
    }

    /**
     * Replaces the default progress indicator with the given layout, such as a skeleton of the
     * content.
     */
    fun setProgressLayout(@LayoutRes layoutRes: Int) {
        progressLayer.removeView(progressView)
        // Inflated with progressLayer as parent but not attached, so the layout's own layout
        // params apply; it is added on the next line.
        progressView = LayoutInflater.from(context).inflate(layoutRes, progressLayer, false)
        progressLayer.addView(progressView)
    }

    fun showState(state: UiState) {
        // Every call resets both layers; ContentState leaves them hidden and the content shown.
        progressLayer.visibility = if (state == LoadingState) View.VISIBLE else View.GONE
        messageLayer.visibility = View.GONE
        when (state) {
            EmptyState -> showMessage(context.getString(R.string.empty_content), null)
            is ErrorState -> {
                // Server text wins over the resource message when present.
                val message = state.type.text ?: context.getString(state.type.messageRes)
                if (state.isFooterVisible) {
                    // The content stays visible; the error shows below it.
                    val snackbar = Snackbar.make(this, message, Snackbar.LENGTH_LONG)
                    state.onErrorAction?.let { retry -> snackbar.setAction(R.string.retry) { retry() } }
                    snackbar.show()
                } else {
                    showMessage(message, state.onErrorAction)
                }
            }
            else -> Unit
        }
    }

    private fun showMessage(message: String, retry: (() -> Unit)?) {
        messageText.text = message
        // The listener is replaced on each call, so a tap runs only the latest retry.
        retryButton.visibility = if (retry == null) View.GONE else View.VISIBLE
        retryButton.setOnClickListener { retry?.invoke() }
        messageLayer.visibility = View.VISIBLE
    }
}
