/*
 * Non-interactive toggle row whose enabled and loading flags are ObservableFields. Both start
 * false, so bound views update when they are set.
 */
package ie.evmeto.register.main.model

import androidx.databinding.ObservableField

class ToggleItem() : ListItem {

    override val viewType: Int
        get() = 5

    val enabled = ObservableField(false)
    val loading = ObservableField(false)

    override fun hasSameContent(other: ListItem): Boolean {
        return false
    }

    override fun isInteractive(): Boolean {
        return false
    }
}
