/*
 * Encrypts a password with AES in CBC mode under a key derived from the msisdn with PBKDF2, and
 * decrypts it again. Each encryptWithPassword call draws a fresh 256-byte salt and a 16-byte IV,
 * and returns them with the ciphertext in EncryptionData. decryptToString needs that same triple
 * and the same msisdn, because decrypt derives the key again with identical parameters.
 */
package ie.evmeto.utils

import java.security.SecureRandom
import javax.crypto.Cipher
import javax.crypto.SecretKeyFactory
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.PBEKeySpec
import javax.crypto.spec.SecretKeySpec

class AppUtilities {
    /**
     * return the decrypted data as a string
     */
    fun decryptToString(encryptedData: EncryptionData, msisdn:String) : String {
        return encryptedData.decrypt(msisdn.toCharArray()).toString(Charsets.UTF_8)
    }

    /**
     * return the decrypted data as an array of bytes
     */
    private fun EncryptionData.decrypt(key: CharArray): ByteArray {
        // Destructuring follows the component order of EncryptionData: encrypted, initVector,
        // salt.
        val (encoded, iv, salt) = this

        // The iteration count and the 256-bit key length must match encrypt. Otherwise the derived
        // key differs, and doFinal typically throws a padding exception or returns wrong bytes.
        val keySpec = PBEKeySpec(key, salt, 1324, 256)
        val keyFactory = SecretKeyFactory.getInstance("PBKDF2WithHmacSHA1")
        val keyBytes = keyFactory.generateSecret(keySpec).encoded
        val keySpecr = SecretKeySpec(keyBytes, "AES")
        val cipher = Cipher.getInstance("AES/CBC/PKCS7Padding")
        cipher.init(Cipher.DECRYPT_MODE, keySpecr, IvParameterSpec(iv))
        return cipher.doFinal(encoded)
    }

    fun encryptWithPassword(password: String, msisdn: String): EncryptionData {
        // The password is encoded as UTF-8, which matches the UTF-8 decoding in decryptToString.
        return encrypt(password.toByteArray(Charsets.UTF_8), msisdn.toCharArray())
    }

    private fun encrypt(plainBytes: ByteArray, key: CharArray): EncryptionData {
        val random = SecureRandom()

        val salt = ByteArray(256)
        random.nextBytes(salt)

        val keySpec = PBEKeySpec(key, salt, 1324, 256)
        val keyFactory = SecretKeyFactory.getInstance("PBKDF2WithHmacSHA1")
        val keyBytes = keyFactory.generateSecret(keySpec).encoded
        val keySpecr = SecretKeySpec(keyBytes, "AES")

        val ivRandom = SecureRandom()
        val iv = ByteArray(16)
        ivRandom.nextBytes(iv)
        val ivSpec = IvParameterSpec(iv)

        val cipher = Cipher.getInstance("AES/CBC/PKCS7Padding")

        cipher.init(Cipher.ENCRYPT_MODE, keySpecr, ivSpec)
        val encrypted = cipher.doFinal(plainBytes)
        return EncryptionData(encrypted,iv,salt)
    }
}
