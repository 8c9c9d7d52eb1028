/*
 * A function object that always returns false, used as the navigate-up fallback.
 */
package ie.evmeto.main

public object FalseSupplier : () -> Boolean {
  public override fun invoke(): Boolean = false
}
