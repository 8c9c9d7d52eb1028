/*
 * Ranks two addons by giving each a small priority number and comparing the numbers, so a sort
 * puts lower numbers first.
 */
package ie.evmeto.repository

import ie.evmeto.cache.entities.AddonEntity

// Orders addons by warning priority: special products first, then data, voice, SMS and everything else
internal class WarningTypeComparator<T>(
    private val repository: AccountRepository
) : Comparator<T> {
    override fun compare(a: T, b: T): Int {
        // Elements must be AddonEntity; anything else throws ClassCastException here.
        val first = a as AddonEntity
        val firstPriority = if (repository.isSpecialProduct(first.addonId)) {
            0
        } else {
            // Type matching is exact and case sensitive, so "data" falls into the else branch and
            // gets 4.
            when (first.type) {
                "DATA" -> 1
                "VOICE" -> 2
                "SMS" -> 3
                else -> 4
            }
        }
        val second = b as AddonEntity
        val secondPriority = if (repository.isSpecialProduct(second.addonId)) {
            0
        } else {
            when (second.type) {
                "DATA" -> 1
                "VOICE" -> 2
                "SMS" -> 3
                else -> 4
            }
        }
        // Example: a special VOICE addon (0) against a plain DATA addon (1) gives a negative
        // result, so the special one sorts first. Equal priorities return 0.
        return compareValues(firstPriority, secondPriority)
    }
}
