/*
 * Non-interactive text row. hasSameContent returns false, so DiffUtil treats it as changed on
 * every diff.
 */
package ie.evmeto.register.main.model

class TextItem(val text: String) : ListItem {
    override val viewType: Int
        get() = 4

    override fun hasSameContent(other: ListItem): Boolean {
        return false
    }

    override fun isInteractive(): Boolean {
        return false
    }
}
