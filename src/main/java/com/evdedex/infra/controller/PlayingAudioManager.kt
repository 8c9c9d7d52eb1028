/*
 * Tracks the audio listeners that are currently playing and keeps at most one active.
 * addPlayingAndStopOthers completes and drops every other listener before adding the new one.
 * Stopping a listener calls onComplete before removing it, and each change is logged with the
 * set's contents.
 */
package com.evdedex.infra.controller

import com.evdedex.infra.log.Logger

class PlayingAudioManager {
    companion object {
        private val TAG = "PlayingAudioManager"
    }
    /**
     * A hash set, so adding the same listener twice keeps a single entry.
     */
    private val activeListeners = hashSetOf<CompletionListener>()

    private fun addPlaying(audioControl: CompletionListener) {
        Logger.i(TAG, "addPlaying: adding $audioControl")
        activeListeners.add(audioControl)
        Logger.i(TAG, "$this")

    }

    fun addPlayingAndStopOthers(audioPlayable: CompletionListener) {
        Logger.i(TAG, "addPlayingAndStopOthers: adding $audioPlayable")
        stopAllPlaying()
        addPlaying(audioPlayable)
    }

    fun removePlaying(audioPlayable: CompletionListener) {
        Logger.i(TAG, "removePlaying: removing $audioPlayable")
        activeListeners.remove(audioPlayable)
        Logger.i(TAG, "$this")

    }

    fun stopAllPlaying() {
        activeListeners.forEach { audioControl ->
            stopPlaying(audioControl)
        }
        Logger.i(TAG, "$this")

    }

    fun stopPlaying(audioPlayable: CompletionListener) {
        Logger.i(TAG, "stopPlaying: stopping and removing $audioPlayable")
        // onComplete runs before removal, so the listener is still in the set while its callback
        // executes.
        audioPlayable.onComplete()
        removePlaying(audioPlayable)
    }

    override fun toString(): String {
        return "Currently in list ${activeListeners.size} items. $activeListeners"
    }
}
