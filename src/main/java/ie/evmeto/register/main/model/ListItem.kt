/*
 * Contract each list row implements: view type, content comparison, interactivity.
 */
package ie.evmeto.register.main.model

interface ListItem {
    val viewType: Int
    fun hasSameContent(other: ListItem): Boolean
    fun isInteractive(): Boolean
}
