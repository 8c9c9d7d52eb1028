package com.evdedex.infra.model

import com.evdedex.infra.auth.AuthenticationParams

/**
 * A consumer logged in to one brand: the auth params it logged in with, its consumer id (and the original id the
 * token carries), and the LP token (JWT) it talks to the servers with. Two consumers are equal when their
 * consumer ids are, whatever token each holds.
 */
class Consumer(
    val authParams: AuthenticationParams?,
    val brandId: String?,
    val consumerId: String?,
    val originalConsumerId: String?,
    val lpToken: String?
) {
    /**
     * Only consumerId counts, so two consumers with null IDs are equal.
     */
    override fun equals(other: Any?): Boolean = other is Consumer && other.consumerId == consumerId

    /**
     * Matches equals: a null ID hashes to 0.
     */
    override fun hashCode(): Int = consumerId?.hashCode() ?: 0
}
