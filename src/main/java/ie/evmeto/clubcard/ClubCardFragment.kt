/*
 * Shows the club card screen as a list fed by the view model, and reacts to the view model's
 * one-shot events with navigation, a snackbar or a confirmation dialog. onViewCreated sets up the
 * list and event observers before calling fetchData, so values set during the fetch already have
 * observers. The card's action button is routed through the view model, which picks the edit
 * screen or the remove dialog. Confirming that dialog calls removeCard.
 */
package ie.evmeto.clubcard

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.tmi.selfcare.R
import ie.evmeto.base.DialogHelper
import ie.evmeto.clubcard.adapter.ClubCardAdapter
import ie.evmeto.clubcard.adapter.ClubCardAdapterListener
import ie.evmeto.databinding.ClubCardFragmentBinding
import one.adastra.base.adapter.SpacingItemDecoration
import one.adastra.base.view.BaseViewModelFragment
import one.adastra.base.view.HeightSize

class ClubCardFragment : BaseViewModelFragment<ClubCardFragmentBinding, ClubCardFragmentVM>(
    R.layout.fragment_clubcard,
    ClubCardFragmentVM::class
) {
    override val style = HeightSize.BIG

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupList()
        observeEvents()
        viewModel.fetchData()
    }

    private fun observeEvents() {
        observeLiveData(viewModel.editCardEvent) {
            navigateWithAnim(ClubCardDirections.toClubCardEdit())
        }
        observeLiveData(viewModel.cardUpdatedEvent) {
            showSnackbarRes(R.string.clubcard_club_card_updated_message, requireView())
        }
        observeLiveData(viewModel.removeCardEvent) {
            logEvent("ClubCard_Menu_RemoveCard")
            // Removal runs only from this dialog's callback, never straight from the menu click.
            DialogHelper().showRedNegativeDialog(
                requireContext(),
                R.string.clubcard_remove_dialog_description,
                R.string.clubcard_remove_dialog_btn_positive, R.string.clubcard_remove_dialog_btn_negative,
                { viewModel.removeCard() }
            )
        }
    }

    private fun setupList() {
        val adapter = ClubCardAdapter(object : ClubCardAdapterListener {
            override fun onCardActionClicked() {
                viewModel.onCardMenuClicked()
            }
        })
        val recyclerEvents = binding.recyclerEvents
        recyclerEvents.layoutManager = LinearLayoutManager(requireContext())
        recyclerEvents.adapter = adapter
        recyclerEvents.addItemDecoration(
            SpacingItemDecoration(
            recyclerEvents.resources.getDimension(R.dimen.margin_default).toInt())
        )
        // With no item animator, each new list from the view model replaces rows without change
        // animations.
        recyclerEvents.itemAnimator = null
        // Every list set on itemsLiveData, whether from the card stream, a load or a delete, ends
        // up in the adapter.
        observeLiveData(viewModel.itemsLiveData, ClubCardListObserver(adapter))
    }
}
