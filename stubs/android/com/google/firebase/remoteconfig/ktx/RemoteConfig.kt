/*
 * Stand-in for Firebase Remote Config's Kotlin extensions (com.google.firebase:firebase-config-ktx),
 * which no registry here serves: Firebase.remoteConfig (one instance per default FirebaseApp),
 * remoteConfigSettings { } and remoteConfig[key].
 */
package com.google.firebase.remoteconfig.ktx

import com.google.firebase.FirebaseApp
import com.google.firebase.ktx.Firebase
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings
import com.google.firebase.remoteconfig.FirebaseRemoteConfigValue

/**
 * The default FirebaseApp and its Remote Config. Held by identity: FirebaseApp.equals compares only
 * the app name, so after FirebaseApp is initialised anew (tests) an equal-named app must not get the
 * previous app's instance (and its stale active values).
 */
private var instance: Pair<FirebaseApp, FirebaseRemoteConfig>? = null

/**
 * The Remote Config of the default FirebaseApp, using its application context. Like the real
 * library this throws IllegalStateException when FirebaseApp has not been initialised.
 */
val Firebase.remoteConfig: FirebaseRemoteConfig
    get() {
        val app = FirebaseApp.getInstance()
        return synchronized(FirebaseRemoteConfig::class.java) {
            instance?.takeIf { it.first === app }?.second
                ?: FirebaseRemoteConfig(app.applicationContext).also { instance = app to it }
        }
    }

/** Builds settings with init applied to a Builder holding the defaults. */
fun remoteConfigSettings(init: FirebaseRemoteConfigSettings.Builder.() -> Unit): FirebaseRemoteConfigSettings =
    FirebaseRemoteConfigSettings.Builder().apply(init).build()

/** The active value for key (asString() == "" when the key is missing). */
operator fun FirebaseRemoteConfig.get(key: String): FirebaseRemoteConfigValue = valueOf(key)
