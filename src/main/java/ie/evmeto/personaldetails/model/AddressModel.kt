/*
 * Represents one address row in a user-details list, reporting item type 1; two rows are the same
 * item when both lines match.
 */
package ie.evmeto.personaldetails.model

class AddressModel(
        val first: String? = null,
        val second: String? = null
) : UserDetailsItem {

    override val itemType: Int
        get() = 1

    override fun isSameItem(other: UserDetailsItem): Boolean =
            other is AddressModel && first == other.first && second == other.second

    override fun isSameContent(other: UserDetailsItem): Boolean =
            this == other
}
