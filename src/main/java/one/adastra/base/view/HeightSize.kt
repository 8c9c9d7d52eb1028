/*
 * Toolbar heights a fragment can request, each backed by a dimension resource.
 */
package one.adastra.base.view

import androidx.annotation.DimenRes
import one.adastra.base.AppDimens

enum class HeightSize(@DimenRes val heightResId: Int) {
  DEFAULT(AppDimens.defaultHeight),
  BIG(AppDimens.bigHeight)
}
