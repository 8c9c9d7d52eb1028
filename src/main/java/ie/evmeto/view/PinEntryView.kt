package ie.evmeto.view

import android.content.Context
import android.text.Editable
import android.text.InputFilter
import android.text.InputType
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.tmi.selfcare.R

/**
 * Shows the digits of a PIN being entered as dots. The digits go into [editText], usually through
 * the input connection a PinKeyboard takes from it; once all are entered the listener gets the
 * PIN.
 */
class PinEntryView
@JvmOverloads
constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    LinearLayout(context, attrs, defStyleAttr) {

    val editText: EditText = EditText(context).apply {
        inputType = InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_VARIATION_PASSWORD
        // The length filter rejects a fifth digit, so the text never exceeds PIN_LENGTH.
        filters = arrayOf(InputFilter.LengthFilter(PIN_LENGTH))
        // Input arrives through the keyboard's input connection, so the field itself is not shown.
        visibility = View.GONE
    }

    private val dots = List(PIN_LENGTH) {
        TextView(context).apply {
            // textSize is in sp; the padding below is in pixels.
            textSize = DOT_TEXT_SIZE
            setPadding(DOT_PADDING, 0, DOT_PADDING, 0)
        }
    }

    private var onPinEntered: ((String) -> Unit)? = null

    private var error = false

    init {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER
        addView(editText)
        dots.forEach { addView(it) }
        editText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit
            override fun afterTextChanged(s: Editable?) {
                val pin = s?.toString().orEmpty()
                // Typing again after an error starts a fresh attempt.
                if (pin.isNotEmpty()) error = false
                updateDots()
                // Fires each time the text reaches exactly four digits, including again after a
                // delete and retype.
                if (pin.length == PIN_LENGTH) onPinEntered?.invoke(pin)
            }
        })
        // Draws four empty dots before any input.
        updateDots()
    }

    fun setOnPinEnteredListener(listener: (String) -> Unit) {
        onPinEntered = listener
    }

    fun clearPin() {
        // Runs the text watcher, redrawing the dots; an empty PIN never reaches the listener.
        editText.text.clear()
    }

    /**
     * An error empties the entered PIN and shows the dots in the error colour until the next
     * digit.
     */
    fun showError(show: Boolean) {
        // Set before clearing: the clear runs the watcher with an empty PIN, which leaves the flag
        // alone, so the dots stay in the error colour.
        error = show
        if (show) clearPin()
        updateDots()
    }

    private fun updateDots() {
        val entered = editText.text.length
        val color = ContextCompat.getColor(context, if (error) R.color.red else R.color.primary)
        // For example, two digits entered give two filled dots followed by two empty ones.
        dots.forEachIndexed { index, dot ->
            dot.text = if (index < entered) FILLED_DOT else EMPTY_DOT
            dot.setTextColor(color)
        }
    }

    private companion object {
        const val PIN_LENGTH = 4
        const val FILLED_DOT = "\u25CF"
        const val EMPTY_DOT = "\u25CB"
        const val DOT_TEXT_SIZE = 24f
        const val DOT_PADDING = 16
    }
}
