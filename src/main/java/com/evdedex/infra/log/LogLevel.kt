package com.evdedex.infra.log

/** Severity of a log line, lowest first; [levelName] is what log uploads carry. */
enum class LogLevel(val levelName: String) {
    /**
     * getLogLines compares by declaration order, so keep the constants lowest first.
     */
    VERBOSE("VERBOSE"),
    DEBUG("DEBUG"),
    INFO("INFO"),
    WARNING("WARNING"),
    ERROR("ERROR")
}
