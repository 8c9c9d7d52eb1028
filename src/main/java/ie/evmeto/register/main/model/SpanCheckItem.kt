/*
 * Checkbox row with split label text whose validity is simply its checked state. validate stores
 * that value and fires the validation callback.
 */
package ie.evmeto.register.main.model

class SpanCheckItem(
    isRequired: Boolean,
    errorMessage: String,
    val spanData: SpanData
) : ValidationItem(isRequired, errorMessage) {

    var checked: Boolean = false

    override val viewType: Int
        get() = 1

    override fun hasSameContent(other: ListItem): Boolean {
        return false
    }

    fun validate(): Boolean {
        valid = checked
        validationPerformedCallback.invoke()
        return valid
    }
}
