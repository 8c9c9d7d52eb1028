/*
 * Sealed base for "More" entries; each object subclass fixes one drawable and one string resource.
 */
package ie.evmeto.more.model

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes

sealed class MoreItem(@DrawableRes val drawableRes: Int, @StringRes val stringRes: Int)
