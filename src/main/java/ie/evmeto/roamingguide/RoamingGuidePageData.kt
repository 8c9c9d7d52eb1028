/*
 * Resource ids for one guide page: title text, optional message text and image.
 */
package ie.evmeto.roamingguide

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes

data class RoamingGuidePageData(
    @StringRes var title: Int,
    @StringRes var message: Int?,
    @DrawableRes var image: Int
)
