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
import java.util.WeakHashMap

private val instances = WeakHashMap<FirebaseApp, FirebaseRemoteConfig>()

/**
 * The Remote Config of the default FirebaseApp, using its application context. Like the real
 * library this throws IllegalStateException when FirebaseApp has not been initialised.
 */
val Firebase.remoteConfig: FirebaseRemoteConfig
    get() {
        val app = FirebaseApp.getInstance()
        return synchronized(instances) {
            instances.getOrPut(app) { FirebaseRemoteConfig(app.applicationContext) }
        }
    }

/** Builds settings with init applied to a Builder holding the defaults. */
fun remoteConfigSettings(init: FirebaseRemoteConfigSettings.Builder.() -> Unit): FirebaseRemoteConfigSettings =
    FirebaseRemoteConfigSettings.Builder().apply(init).build()

/** The active value for key (asString() == "" when the key is missing). */
operator fun FirebaseRemoteConfig.get(key: String): FirebaseRemoteConfigValue = valueOf(key)
