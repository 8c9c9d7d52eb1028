package ie.evmeto.topups.scheduled.adapter

import ie.evmeto.topups.scheduled.model.ScheduledTopUp

/**
 * Passes row taps from the adapter to the screen that owns it.
 */
interface ScheduledTopUpAdapterListener {
    fun onTopUpClick(topUpItem: ScheduledTopUp)
}
