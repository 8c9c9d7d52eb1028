/*
 * Fragment for the card top-up screen: it reloads the view model on each resume, observes its
 * LiveData streams, and adjusts the scheduled-top-up section, the radio buttons, dialogs and
 * navigation to match. All visibility changes go through updateTopUpView, which also pushes a
 * phone-valid flag into the view model. Scheduling runs from the scheduleDate stream into a date
 * picker: a picked date goes back through setTopUpDate, and closing the dialog fires the no-date
 * event, which resets the choice to once-off. Form submissions are only logged as analytics events
 * here.
 */
package ie.evmeto.topups.card

import android.app.DatePickerDialog
import android.os.Bundle
import android.view.View
import android.widget.DatePicker
import com.tmi.selfcare.R
import ie.evmeto.base.DialogHelper
import ie.evmeto.base.card.BaseCreditCardFragment
import ie.evmeto.cache.entities.TrtEntity
import ie.evmeto.databinding.CreditCardBinding
import ie.evmeto.firebaseevents.AnalyticsEvents
import ie.evmeto.topups.TopUpsFragmentDirections
import ie.evmeto.utils.showToast
import ie.evmeto.view.CreditCardView
import one.adastra.base.util.DateUtils
import java.time.LocalDateTime
import java.time.ZoneId

class CreditCardFragment : BaseCreditCardFragment<CreditCardBinding, CreditCardVm>(
        R.layout.fragment_credit_card,
        CreditCardVm::class) {

    override fun getCreditCardView(): CreditCardView = binding.creditCardView

    private fun showRemoveDialog() {
        val dialogHelper = DialogHelper()
        dialogHelper.showSimpleDialog(requireContext(),
                R.string.top_up_remove_dialog,
                R.string.clubcard_remove_dialog_btn_positive,
                R.string.clubcard_remove_dialog_btn_negative,
                { viewModel.onSavedCardClicked() })
    }

    private fun selectOnceOffRadio() = binding.radioGroup.check(R.id.radioOnceOff)

    override fun onResume() {
        super.onResume()
        viewModel.reloadData()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Once-off is the starting choice; the navigate, no-date and top-up-success events switch
        // the radio group later.
        selectOnceOffRadio()
        observeViewModel()
        updateTopUpView(View.GONE)
        // The divider passes the click on to the second radio only while that radio is enabled,
        // but the view model hears the enabled state either way.
        binding.secondDivider.setOnClickListener {
            if (binding.secondRadio.isEnabled) binding.secondRadio.performClick()
            viewModel.onCardVisibilityChanged(binding.secondRadio.isEnabled)
        }
    }

    /**
     * visibility sets the grouped views, and booleanVisibility sets the title and the phone-valid
     * flag. With no card, the hint follows the group and the primary button is hidden. With a
     * card, hint and button swap only when the title is visible; otherwise they keep their
     * previous state. For example, (VISIBLE, true, card) shows the title, hides the hint, shows
     * the button and writes the card's next top-up date.
     */
    private fun updateTopUpView(visibility: Int, booleanVisibility: Boolean = false, card: TrtEntity? = null) {
        binding.group.visibility = visibility
        viewModel.setPhoneValid(booleanVisibility)
        binding.titleText.visibility = if (booleanVisibility) View.VISIBLE else View.GONE
        if (card == null) {
            binding.hintText.visibility = binding.group.visibility
            binding.primaryButton.visibility = View.GONE
        } else if (binding.titleText.visibility == View.VISIBLE) {
            binding.hintText.visibility = View.GONE
            binding.primaryButton.visibility = View.VISIBLE
        }
        card?.let { binding.errorText.text = DateUtils.formatDateMillis(card.nextTopupDate) }
    }

    private fun openDatePicker(date: LocalDateTime) {
        DatePickerDialog(requireContext(), { _: DatePicker?, year: Int, month: Int, dayOfMonth: Int ->
            viewModel.setTopUpDate(year, month, dayOfMonth)
            updateTopUpView(View.VISIBLE)
        }, date.year, date.monthValue - 1, date.dayOfMonth).apply {
            // The minimum date is converted in the system zone, so days before the given date
            // can't be picked.
            datePicker.minDate = date.atZone(ZoneId.systemDefault()).toInstant().toEpochMilli()
            // This listener runs on every close of the dialog, including the one that follows
            // picking a date.
            setOnDismissListener { viewModel.fireNoDateEvent() }
        }.show()
    }

    private fun observeViewModel() {
        observeLiveData(viewModel.resetEvent) {
            updateTopUpView(View.GONE)
        }
        observeLiveData(viewModel.scheduleDate) {
            openDatePicker(it)
        }
        observeLiveData(viewModel.noDateEvent) {
            updateTopUpView(View.GONE)
            binding.radioGroup.check(R.id.radioOnceOff)
        }
        observeLiveData(viewModel.navigateEvent) {
            binding.radioGroup.check(R.id.radioScheduled)
        }
        observeLiveData(viewModel.topUpSuccessEvent) {
            binding.radioGroup.check(R.id.radioOnceOff)
        }
        // The section is shown only on success, but navigation to the completion screen always
        // happens, with an empty string when there is no next date.
        observeLiveData(viewModel.paymentState) { ps ->
            updateTopUpView(
                visibility = if (ps.isSuccess) View.VISIBLE else View.GONE,
                booleanVisibility = ps.isSuccess
            )
            navigateWithAnim(
                TopUpsFragmentDirections.goToTopUpCompletion(ps.isSuccess, ps.nextTopUpDate ?: "")
            )

        }
        observeLiveData(viewModel.topUpDate) {
            binding.errorText.text = DateUtils.formatDateOrNull(it)
        }
        // This stream is used here only to log analytics events, one per applicable flag.
        observeLiveData(viewModel.formState) { fs ->
            logEvent(AnalyticsEvents.topUpEventName(fs.topUpAmount))
            logEvent("TopUp_Submit")
            if (fs.phoneChanged) logEvent("PhoneNumber_to_TopUp")
            if (fs.isScheduled) {
                logEvent("TopUp_Recurring")
            } else {
                logEvent("TopUp_OnceOff")
            }
            if (fs.isExistingCard)
                logEvent("TopUp_AddYourCard")
        }
        observeLiveData(viewModel.cardDismissEvent) {
            DialogHelper().showDialog(requireContext(),
                    R.string.topup_card_scheduled_no_recurring_enabled_add_card_dialog_title,
                    R.string.topup_card_scheduled_no_recurring_enabled_add_card_dialog_message,
                    R.string.topup_card_scheduled_no_recurring_enabled_add_card_dialog_positive_button,
                    R.string.topup_card_scheduled_no_recurring_enabled_add_card_dialog_negative_button,
                    { binding.creditCardView.clickAddCard() },
                    null)
        }
        // Whether a saved card exists decides the second radio's label (scheduled or recurring)
        // and whether the section is shown.
        observeLiveData(viewModel.savedCardLiveData) {
            if (it != null) {
                binding.secondRadio.text = getString(R.string.topup_type_scheduled)
                updateTopUpView(View.VISIBLE, true, it)
            } else {
                binding.secondRadio.text = getString(R.string.topup_type_recurring)
                updateTopUpView(View.GONE)
            }
        }
        observeLiveData(viewModel.savedCardEvent) {
            showRemoveDialog()
        }
        observeLiveData(viewModel.paymentSuccessEvent) {
            requireContext().showToast(getString(R.string.successful_top_up_cancel))
        }
    }
}
