/*
 * Error callback that rethrows the received throwable instead of handling it.
 */
package ie.evmeto.clubcard

object ThrowingErrorHandler: (Throwable) -> Unit {
    override fun invoke(it: Throwable) {
        throw it
    }
}
