/*
 * Singleton "More" menu entry reusing the change-password icon with the security label.
 */
package ie.evmeto.more.model

import com.tmi.selfcare.R

object SecurityItem : MoreItem(R.drawable.ic_change_password, R.string.more_security_label)
