package com.evdedex.infra.model.types

/**
 * Chat state a participant reports in a ChatStateEvent ("chatState"). Only COMPOSING counts as
 * typing.
 */
enum class ChatState {
    ACTIVE,
    INACTIVE,
    GONE,
    /**
     * The one state that counts as typing; every other state reads as not typing.
     */
    COMPOSING,
    PAUSE
}
