/*
 * Reports an auth-state change with the old and new states and nullable consumers.
 */
package com.evdedex.infra.callbacks

import com.evdedex.infra.managers.ConsumerManager
import com.evdedex.infra.model.Consumer

interface ChangeCallback {
    fun onChanged(oldState: ConsumerManager.AuthState, newState: ConsumerManager.AuthState, oldConsumer: Consumer?, newConsumer: Consumer?)
}
