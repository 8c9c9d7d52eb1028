/*
 * Wraps a javax.crypto.Cipher: the constructors store the transformation, mode, key and optional
 * parameter spec, and init() creates and initializes the cipher. The session then processes whole
 * byte arrays or wraps byte streams for encryption or decryption. init() must run before any other
 * use, because cipher is lateinit and every operation reads it.
 */
package com.evdedex.infra.controller

import android.util.Base64
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.security.InvalidAlgorithmParameterException
import java.security.InvalidKeyException
import java.security.Key
import java.security.NoSuchAlgorithmException
import java.security.spec.AlgorithmParameterSpec
import javax.crypto.BadPaddingException
import javax.crypto.Cipher
import javax.crypto.CipherInputStream
import javax.crypto.CipherOutputStream
import javax.crypto.IllegalBlockSizeException
import javax.crypto.NoSuchPaddingException

/**
 * Holds an instance of a [javax.crypto.Cipher] and is responsible for initializing and using it to perform cryptographic operations
 */
internal open class CipherSession {

    /**
     * Accessing this before init() throws UninitializedPropertyAccessException.
     */
    lateinit var cipher: Cipher
    var mode: Int
    var key: Key?
    private var transformation: String
    private var spec: AlgorithmParameterSpec? = null

    constructor(transformation: String, mode: Int, key: Key?) {
        this.transformation = transformation
        this.mode = mode
        this.key = key
    }

    constructor(transformation: String, mode: Int, key: Key?, spec: AlgorithmParameterSpec?) {
        this.transformation = transformation
        this.mode = mode
        this.key = key
        this.spec = spec
    }

    /**
     * The argument is Base64 text; its bytes are decoded up front, then deciphered lazily as the
     * returned stream is read.
     */
    open fun decryptToStream(encryptedKey: String): CipherInputStream {
        return CipherInputStream(ByteArrayInputStream(Base64.decode(encryptedKey, Base64.DEFAULT)), cipher)
    }

    open fun encryptToStream(outputStream: ByteArrayOutputStream): CipherOutputStream {
        return CipherOutputStream(outputStream, cipher)
    }

    @Throws(IllegalBlockSizeException::class, BadPaddingException::class)
    open fun process(data: ByteArray?): ByteArray = cipher.doFinal(data)

    /**
     * Delegates to Cipher.getIV, the IV the cipher was initialized with.
     */
    open val iv: ByteArray
        get() = cipher.iv

    @Throws(
        NoSuchPaddingException::class, NoSuchAlgorithmException::class, InvalidKeyException::class,
        InvalidAlgorithmParameterException::class
    )
    open fun init(): CipherSession {
        // Calling init() again reuses the existing Cipher and only re-initializes it, for example
        // after mode or key has been changed.
        if (!this::cipher.isInitialized) {
            cipher = Cipher.getInstance(transformation)
        }
        if (spec != null) {
            cipher.init(mode, key, spec)


        } else {
            cipher.init(mode, key)

        }
        return this
    }

}
