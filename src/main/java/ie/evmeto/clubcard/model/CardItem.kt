/*
 * Card row of the list, keyed by its number; an empty number marks a row with no card yet. Rows
 * with equal numbers count as the same item with the same content.
 */
package ie.evmeto.clubcard.model

class CardItem(val number: String) : ListItem {

    val numberPresent: Boolean = number.isNotEmpty()

    override val viewType: Int
        get() = 0

    override fun isSameItem(other: ListItem): Boolean = other is CardItem && number == other.number

    override fun isContentSame(other: ListItem): Boolean = this == other

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is CardItem) return false

        if (number != other.number) return false

        return true
    }

    override fun hashCode(): Int = number.hashCode()

    override fun toString(): String = "ClubCardCard(number=$number)"
}
