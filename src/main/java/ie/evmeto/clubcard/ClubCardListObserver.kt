/*
 * Passes each list the view model emits to the adapter's submitList.
 */
package ie.evmeto.clubcard

import ie.evmeto.clubcard.adapter.ClubCardAdapter
import ie.evmeto.clubcard.model.ListItem

class ClubCardListObserver(private val adapter: ClubCardAdapter) : (List<ListItem>) ->
Unit {
    override fun invoke(list: List<ListItem>) {
        adapter.submitList(list)
    }
}
