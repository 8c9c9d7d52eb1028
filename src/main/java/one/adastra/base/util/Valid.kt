/*
 * Single shared success result, so callers test it with ==.
 */
package one.adastra.base.util

object Valid : ValidationResult()
