/*
 * Creates a CipherSession and initializes it at once, so callers get a cipher already set up for
 * the given mode and key; the open methods let subclasses replace this.
 */
package com.evdedex.infra.controller

import java.security.InvalidAlgorithmParameterException
import java.security.InvalidKeyException
import java.security.Key
import java.security.NoSuchAlgorithmException
import java.security.spec.AlgorithmParameterSpec
import javax.crypto.NoSuchPaddingException

internal open class CipherFactory {

    @Throws(
        NoSuchPaddingException::class,
        NoSuchAlgorithmException::class,
        InvalidKeyException::class,
        InvalidAlgorithmParameterException::class
    )
    /**
     * Any failure from Cipher.getInstance or Cipher.init inside init() propagates as one of the
     * declared exceptions.
     */
    open fun createCipher(transformation: String, mode: Int, key: Key?): CipherSession {
        return CipherSession(transformation, mode, key).init()

    }

    @Throws(
        NoSuchPaddingException::class,
        NoSuchAlgorithmException::class,
        InvalidKeyException::class,
        InvalidAlgorithmParameterException::class
    )
    /**
     * A null spec makes init() fall back to the two-argument Cipher.init.
     */
    open fun createCipherWithSpec(transformation: String, mode: Int, key: Key?, spec: AlgorithmParameterSpec?): CipherSession {
        return CipherSession(transformation, mode, key, spec).init()
    }
}
