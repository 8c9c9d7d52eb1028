/*
 * Shows a mixed list of ListItem rows in a RecyclerView and picks each row's holder from the
 * item's own viewType. Type 0 rows use the card layout and CardViewHolder, which sends taps to the
 * ClubCardAdapterListener passed to the constructor. Type 1 rows use the event layout with a
 * holder that adds nothing beyond binding. List updates are diffed through ClubCardDiffCallback.
 */
package ie.evmeto.clubcard.adapter

import android.view.View
import android.view.ViewGroup
import androidx.databinding.ViewDataBinding
import com.tmi.selfcare.R
import ie.evmeto.clubcard.model.CardItem
import ie.evmeto.clubcard.model.ClubCard
import ie.evmeto.clubcard.model.ClubCardDiffCallback
import ie.evmeto.clubcard.model.ListItem
import ie.evmeto.databinding.ClubcardCardBaseBinding
import one.adastra.base.adapter.BindingListAdapter
import one.adastra.base.adapter.BindingViewHolder

class ClubCardAdapter(private val clubCardAdapterClickListener: ClubCardAdapterListener) :
        BindingListAdapter<ListItem>(R.layout.item_clubcard_card, ClubCardDiffCallback) {

    // 0: card item, 1: event item
    @Suppress("UNCHECKED_CAST")
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BindingViewHolder<ListItem> = when (viewType) {
        // Any other viewType throws, so every ListItem must report 0 or 1. The cast lets both
        // typed holders be returned as holders of ListItem.
        1 -> EventViewHolder(getViewDataBinding<ViewDataBinding>(parent, R.layout.item_clubcard_event))
        0 -> CardViewHolder(getViewDataBinding(parent, R.layout.item_clubcard_card))
        else -> throw IllegalArgumentException("Unsupported viewType provided!")
    } as BindingViewHolder<ListItem>

    /**
     * This value drives onCreateViewHolder: a CardItem gives 0 and a ClubCard gives 1.
     */
    override fun getItemViewType(position: Int): Int = getItem(position).viewType

    inner class EventViewHolder(viewDataBinding: ViewDataBinding) : BindingViewHolder<ClubCard>(viewDataBinding)

    inner class CardViewHolder(override val binding: ClubcardCardBaseBinding) : BindingViewHolder<CardItem>(binding) {

        override fun bind(data: CardItem) {
            super.bind(data)
            // The image gets a tap handler only when the number is empty, so a row with no card
            // starts the same action as the button.
            if (!data.numberPresent) {
                binding.imageView.setOnClickListener(::onCardClick)
            }
            binding.button.setOnClickListener(::onActionClick)
        }

        private fun onCardClick(view: View) = clubCardAdapterClickListener.onCardActionClicked()

        private fun onActionClick(view: View) = clubCardAdapterClickListener.onCardActionClicked()
    }
}
