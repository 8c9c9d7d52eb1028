package com.evdedex.infra.log

/** Obfuscated name of [Logger] (b = debug, r = warn, m = mask). */
typealias c = Logger
