/*
 * Runs the personal details screen by driving PersonalDetailsVM and reacting to its LiveData. Each
 * resume asks for fresh data, and the toolbar edit button follows the loaded flag. A contract tap
 * requests the file, which arrives through pdfEvents, is saved through FileProcessing and is then
 * opened. One-shot events show the update snackbar and navigate to the clubcard screen.
 */
package ie.evmeto.personaldetails

import android.os.Bundle
import android.view.View
import androidx.lifecycle.lifecycleScope
import com.tmi.selfcare.R
import ie.evmeto.databinding.PersonalDetailsBinding
import ie.evmeto.utils.FileProcessing
import kotlinx.coroutines.launch
import one.adastra.base.view.BaseViewModelFragment

class PersonalDetailsFragment : BaseViewModelFragment<PersonalDetailsBinding,
        PersonalDetailsVM>(R.layout.fragment_personal_details, PersonalDetailsVM::class), FileProcessing {

    override fun onResume() {
        super.onResume()
        viewModel.fetchData()
        // Uses the loaded value already held, so a button hidden by the edit menu comes back on
        // return once data has loaded.
        updateEditButton(viewModel.isLoaded())
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        observeLiveData()

        setToolbarButtonListener(View.OnClickListener { onMenuEditClicked(it) })
        binding.contractButton.setOnClickListener { onContractClicked(it) }
    }

    private fun onContractClicked(view: View) {
        viewModel.requestContractFile()
    }

    private fun onMenuEditClicked(view: View) {
        logEvent("PersDetails_Menu_Edit")
        hideToolbarButton()
        navigateWithAnim(directions = PersonalDetailsDirections.editDirections())
    }

    /**
     * True shows the edit label on the toolbar button and false hides it; both onResume and the
     * loaded observer call this.
     */
    private fun updateEditButton(editable: Boolean) {
        if (editable) {
            val editText = getString(R.string.profile_personal_details_edit)
            setToolbarButtonText(editText)
        } else {
            hideToolbarButton()
        }
    }

    private fun observeLiveData() {
        observeLiveData(viewModel.loaded) {
            updateEditButton(it)
        }
        observeLiveData(viewModel.dataUpdatedEvents) {
            showSnackbarRes(R.string.profile_personal_details_data_was_updated, binding.loadingViewPersonalDetails)
        }
        observeLiveData(viewModel.pdfEvents) { data ->
            lifecycleScope.launch {
                val context = requireContext()
                // A false result means saving failed, so the save-contract snackbar shows and
                // nothing is opened.
                if (saveDataToFile(context, data)) {
                    val filename = data.fileName
                    val title = getString(R.string.pdf_contract_open)
                    // If opening fails, the missing-readers snackbar is shown.
                    if (!openPdf(context, filename, title)) {
                        showSnackbarRes(R.string.open_pdf_missing_pdf_readers, requireView())
                    }
                } else {
                    showSnackbarRes(R.string.save_contract_to_file, requireView())
                }
            }
        }
        // Each Unit raised by navigateToClubcard leads to one navigation.
        observeLiveData(viewModel.clubcardEvents) { navigateWithAnim(PersonalDetailsDirections.clubcardDirections()) }
    }
}
