package one.adastra.base

import com.tmi.selfcare.R

/**
 * Dimension resources the base library uses.
 */
object AppDimens {
  /**
   * These are resource ids, not sizes; resolve them through Resources.
   */
  val defaultHeight = R.dimen.background_top_height_default
  val bigHeight = R.dimen.background_top_height_big
}
