/*
 * Section header row with view type 1 that carries only whether its section is time-recurring.
 */
package ie.evmeto.addons.model

class AddOnHeader(private val timeRecurring: Boolean) : AddOnListItem {
    override val viewType: Int
        get() = 1

    override fun isContentTheSame(other: AddOnListItem): Boolean = this == other

    /**
     * Any two headers count as the same item, so a flip of timeRecurring shows up as a content
     * change rather than a new row.
     */
    override fun isItemTheSame(other: AddOnListItem): Boolean = (other as? AddOnHeader) != null

    fun isTimeRecurring(): Boolean = timeRecurring

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is AddOnHeader) return false

        if (timeRecurring != other.timeRecurring) return false

        return true
    }

    override fun hashCode(): Int {
        return if (timeRecurring) 1 else 0
    }

    override fun toString(): String {
        return "AddOnHeader(timeRecurring=$timeRecurring)"
    }
}
