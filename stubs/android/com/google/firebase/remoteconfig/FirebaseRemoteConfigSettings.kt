/*
 * Stand-in for Firebase Remote Config (com.google.firebase:firebase-config), which no registry here
 * serves. FirebaseRemoteConfigSettings holds the minimum fetch interval; its Builder is filled in
 * by the remoteConfigSettings { } builder function (default interval: 12 hours, as in the real library).
 */
package com.google.firebase.remoteconfig

class FirebaseRemoteConfigSettings private constructor(internal val minimumFetchIntervalInSeconds: Long) {

    class Builder internal constructor() {
        /** Seconds a fetch keeps reusing the previous fetch's values; must not be negative. */
        var minimumFetchIntervalInSeconds: Long = 43200L
            set(value) {
                require(value >= 0) { "Fetch interval $value must not be negative" }
                field = value
            }

        internal fun build() = FirebaseRemoteConfigSettings(minimumFetchIntervalInSeconds)
    }
}
