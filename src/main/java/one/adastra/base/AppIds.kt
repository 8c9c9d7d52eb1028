package one.adastra.base

import com.tmi.selfcare.R

/**
 * View ids the base library looks up.
 */
object AppIds {
  /**
   * A resource id; only views declared with rootLayout match it.
   */
  val rootLayout = R.id.rootLayout
}
