package com.evdedex.infra.auth

/** Obfuscated name of [LPAuthenticationParams], as the monitoring module calls it. */
typealias a = LPAuthenticationParams
