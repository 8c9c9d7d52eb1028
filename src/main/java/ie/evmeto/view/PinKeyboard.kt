package ie.evmeto.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.inputmethod.InputConnection
import android.widget.GridLayout
import androidx.databinding.DataBindingUtil
import com.tmi.selfcare.R
import ie.evmeto.databinding.ButtonGridBindingBase

/**
 * A numeric keypad for PIN entry: digit keys type into the given input connection, the delete key
 * removes the last digit, and the fingerprint key runs its listener when shown.
 */
class PinKeyboard
@JvmOverloads
constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    GridLayout(context, attrs, defStyleAttr) {

    private var inputConnection: InputConnection? = null

    private var onFingerprintClicked: (() -> Unit)? = null

    private val keys: ButtonGridBindingBase =
        DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.keyboard_pin, this, true)

    // The key without a digit at the bottom left.
    private val fingerprintKey = keys.thirdKeyButton

    // The key without a digit at the bottom right.
    private val deleteKey = keys.firstKeyButton

    init {
        // The keys come in rows of three: 1-2-3, 4-5-6, 7-8-9, fingerprint-0-delete.
        columnCount = 3
        // Keys without a String tag get no digit listener here.
        listOf(
            keys.firstKeyButton, keys.secondKeyButton, keys.thirdKeyButton, keys.fourthKeyButton,
            keys.fifthKeyButton, keys.sixthKeyButton, keys.seventhKeyButton, keys.eighthKeyButton,
            keys.ninthKeyButton, keys.tenthKeyButton, keys.eleventhKeyButton, keys.twelfthKeyButton
        ).forEach { key ->
            // The keypad binding puts each digit key's digit in its tag.
            (key.tag as? String)?.let { digit ->
                key.setOnClickListener { inputConnection?.commitText(digit, 1) }
            }
        }
        // Set after the digit loop, so it replaces any digit listener this key got; it removes one
        // character before the cursor.
        deleteKey.setOnClickListener { inputConnection?.deleteSurroundingText(1, 0) }
        // Likewise replaces any digit listener; with no listener set, a tap does nothing.
        fingerprintKey.setOnClickListener { onFingerprintClicked?.invoke() }
        // The fingerprint key starts hidden until a caller shows it.
        setFingerprintVisibility(false)
    }

    fun setInputConnection(connection: InputConnection?) {
        // Null detaches the keypad, and key taps then do nothing.
        inputConnection = connection
    }

    /**
     * A hidden fingerprint key keeps its place, so the other keys do not move.
     */
    fun setFingerprintVisibility(visible: Boolean) {
        fingerprintKey.visibility = if (visible) View.VISIBLE else View.INVISIBLE
    }

    fun setOnFingerprintClicked(listener: () -> Unit) {
        onFingerprintClicked = listener
    }
}
