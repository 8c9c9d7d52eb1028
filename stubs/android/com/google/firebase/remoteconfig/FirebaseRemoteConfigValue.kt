/*
 * Stand-in for Firebase Remote Config (com.google.firebase:firebase-config), which no registry here
 * serves. FirebaseRemoteConfigValue is one config value as returned by remoteConfig[key].
 */
package com.google.firebase.remoteconfig

class FirebaseRemoteConfigValue internal constructor(private val value: String) {
    /** The value as text; an empty string for a key the active config does not contain. */
    fun asString(): String = value
}
