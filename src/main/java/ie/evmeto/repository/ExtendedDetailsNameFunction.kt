/*
 * Ignores its Unit input and returns the msisdn of the user captured at construction.
 */
package ie.evmeto.repository

import ie.evmeto.persistence.entities.UserEntity

internal class ExtendedDetailsNameFunction(
    private val user: UserEntity
) : (Unit) -> String {
    override fun invoke(value: Unit): String = user.msisdn
}
