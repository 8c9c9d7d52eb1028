package one.adastra.base

/**
 * Data binding variable ids the base classes bind.
 */
object BindingVariables {
  /**
   * Every layout's view model variable.
   */
  const val viewModel: Int = BR.vm
}
