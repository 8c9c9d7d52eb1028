package com.evdedex.lp_structured_content.logger

/**
 * Log levels
 */
internal enum class LogLevel(
    /**
     * The log level name as expected by the API clients
     */
    private val apiName: String,
    /**
     * The log level abbreviation to use in logger implementations
     */
    private val abbreviation: Char
) {

    /**
     * WARNING is the only entry whose apiName differs from its constant name.
     */
    ERROR("ERROR", 'E'),

    WARNING("WARN", 'W'),

    INFO("INFO", 'I'),

    DEBUG("DEBUG", 'D'),

    VERBOSE("VERBOSE", 'V')
}
