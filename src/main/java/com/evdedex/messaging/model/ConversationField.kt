/*
 * Holds one participant change entry: field name, change type, user id and role.
 */
package com.evdedex.messaging.model

internal data class ConversationField (

    val field: String,
    val type: String,
    val userId: String,
    val role: String
)
