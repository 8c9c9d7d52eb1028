package com.evdedex.infra

/** Obfuscated name of [NetworkUtils], as the monitoring module calls it: a() = isNetworkAvailable(). */
object k {
    @JvmStatic
    fun a(): Boolean = NetworkUtils.isNetworkAvailable()
}
