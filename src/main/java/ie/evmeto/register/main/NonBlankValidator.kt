/*
 * Accepts any string longer than zero characters, so whitespace-only input passes.
 */
package ie.evmeto.register.main

object NonBlankValidator : (String) -> Boolean {
    override fun invoke(value: String): Boolean {
        return value.isNotEmpty()
    }
}
