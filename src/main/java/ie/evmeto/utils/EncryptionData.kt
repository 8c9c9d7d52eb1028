/*
 * Holds the ciphertext, IV and salt that AppUtilities.encrypt produces. Its equals and hashCode
 * are overridden because the data-class defaults compare arrays by reference.
 */
package ie.evmeto.utils

import java.util.Arrays

data class EncryptionData(
    val encrypted: ByteArray,
    val initVector: ByteArray,
    val salt: ByteArray
) {
    // arrays are compared by content
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is EncryptionData) return false
        if (!Arrays.equals(encrypted, other.encrypted)) return false
        if (!Arrays.equals(initVector, other.initVector)) return false
        if (!Arrays.equals(salt, other.salt)) return false
        return true
    }

    /**
     * Combines the three content hashes with the multiplier 31, so instances that are equal also
     * hash alike.
     */
    override fun hashCode(): Int {
        var result = Arrays.hashCode(encrypted)
        result = 31 * result + Arrays.hashCode(initVector)
        result = 31 * result + Arrays.hashCode(salt)
        return result
    }
}
