/*
 * Base for interactive list items that carry a required flag, an error message, validity and a
 * keyboard action.
 */
package ie.evmeto.register.main.model

import android.view.inputmethod.EditorInfo

abstract class ValidationItem (
    val required: Boolean,
    val validationErrorMessage: String
) : ListItem {

    override fun isInteractive(): Boolean {
        return true
    }

    /**
     * Must be set before any subclass validate call invokes it, otherwise access throws.
     */
    lateinit var validationPerformedCallback: () -> Unit

    /**
     * Optional items start valid, and required ones start invalid until validated.
     */
    var valid: Boolean = required.not()

    var imeAction: Int = EditorInfo.IME_ACTION_NEXT
        private set

    fun setImeActionDone() {
        imeAction = EditorInfo.IME_ACTION_DONE
    }
}
