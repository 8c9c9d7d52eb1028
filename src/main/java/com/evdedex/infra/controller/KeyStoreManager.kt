/*
 * Abstracts key-store access. deleteEntry and the key getters take no alias argument, so the
 * implementation chooses which entry they act on, while containsAlias tests whatever alias it is
 * given. Implementations also manage a lifecycle and create a key-pair generator for a start and
 * end date.
 */
package com.evdedex.infra.controller

import java.security.InvalidAlgorithmParameterException
import java.security.KeyPairGenerator
import java.security.KeyStore
import java.security.KeyStoreException
import java.security.NoSuchAlgorithmException
import java.security.NoSuchProviderException
import java.security.PublicKey
import java.security.UnrecoverableEntryException
import java.util.Calendar
import javax.crypto.SecretKey

/**
 * Responsible for performing operations with a [java.security.KeyStore] in the library
 */
internal interface KeyStoreManager {

    val alias: String

    fun initialize()

    fun release()

    fun clear()

    /**
     * Unlike the other lookups, this takes the alias to test as an explicit argument.
     */
    @Throws(KeyStoreException::class)
    fun containsAlias(alias: String): Boolean

    @Throws(KeyStoreException::class, NoSuchAlgorithmException::class, UnrecoverableEntryException::class)
    fun deleteEntry()


    /**
     * The nullable key getters let implementations report a missing entry without throwing;
     * KeyStore failures still surface as the declared exceptions.
     */
    @get:Throws(KeyStoreException::class, NoSuchAlgorithmException::class, UnrecoverableEntryException::class)
    val privateKeyEntry: KeyStore.PrivateKeyEntry?

    @get:Throws(KeyStoreException::class, NoSuchAlgorithmException::class, UnrecoverableEntryException::class)
    val secretKey: SecretKey?

    @get:Throws(KeyStoreException::class, NoSuchAlgorithmException::class, UnrecoverableEntryException::class)
    val publicKey: PublicKey?

    @Throws(InvalidAlgorithmParameterException::class, NoSuchAlgorithmException::class, NoSuchProviderException::class)
    fun createKeyPairGenerator(today: Calendar, endYear: Calendar): KeyPairGenerator?

}
