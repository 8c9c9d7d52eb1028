/*
 * Singleton "More" menu entry pairing the contact icon with its label.
 */
package ie.evmeto.more.model

import com.tmi.selfcare.R

object ContactsItem : MoreItem(R.drawable.ic_more_contact, R.string.more_contacts_label)
