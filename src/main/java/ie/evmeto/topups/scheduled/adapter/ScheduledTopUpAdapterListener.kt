/*
 * Callback through which the adapter reports a tapped row to its owner.
 */
package ie.evmeto.topups.scheduled.adapter

import ie.evmeto.topups.scheduled.model.ScheduledTopUpItem

interface ScheduledTopUpAdapterListener {
    fun onTopUpClick(topUpItem: ScheduledTopUpItem)
}
