/*
 * Validator that accepts every string, including the empty one.
 */
package ie.evmeto.register.main

object NoValidation : (String) -> Boolean {
    override fun invoke(value: String): Boolean {
        return true
    }
}
