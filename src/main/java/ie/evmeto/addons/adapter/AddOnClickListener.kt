/*
 * Callbacks through which the add-ons adapter reports row taps and header close taps.
 */
package ie.evmeto.addons.adapter

import ie.evmeto.addons.model.AddOn
import ie.evmeto.addons.model.AddOnHeader

interface AddOnClickListener {

    fun onAddOnSelected(addOn: AddOn)
    fun onHeaderToggled(header: AddOnHeader)
}
