/*
 * Contract for rows in a user-details list, compared by DiffUtil.
 */
package ie.evmeto.personaldetails.model

interface UserDetailsItem {

    val itemType: Int

    fun isSameItem(other: UserDetailsItem): Boolean

    fun isSameContent(other: UserDetailsItem): Boolean
}
