/*
 * Runs the personal-details edit screen on top of PersonalDetailsEditVM. A county picked on the
 * selection destination comes back through this back-stack entry's saved-state handle and is
 * written into the view model. Once the view exists, the fragment starts the load, wires the save
 * button and turns view-model events into navigation, a snackbar or a field error.
 */
package ie.evmeto.personaldetails.edit

import android.os.Bundle
import android.view.View
import androidx.navigation.fragment.findNavController
import com.tmi.selfcare.R
import ie.evmeto.databinding.PersonalDetailsEditBinding
import ie.evmeto.utils.Destination
import one.adastra.base.view.BaseViewModelFragment

class PersonalDetailsEditFragment :
    BaseViewModelFragment<PersonalDetailsEditBinding, PersonalDetailsEditVM>(
        layoutId = R.layout.fragment_personal_details_edit,
        viewModelClass = PersonalDetailsEditVM::class
) {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val navController = findNavController()
        // The "county" key must match the key the selection destination writes into this entry's
        // handle, or no value arrives.
        navController.currentBackStackEntry?.savedStateHandle
            ?.getLiveData<String>("county")
            ?.observe(this) {
                viewModel.setCounty(it)
            }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        observeViewModel()
        // After the first load has emitted, a repeat call returns early, so recreating the view
        // keeps the user's edits.
        viewModel.loadPersonalDetails()
        binding.buttonSave.setOnClickListener {
            logEvent("PersDetails_Menu_Save")
            viewModel.onSaveClicked()
        }
        binding.editEmail.apply {
            // Tapping this field opens the county selection instead of the keyboard, and the
            // chosen value returns through the "county" key above.
            isFocusable = false
            isFocusableInTouchMode = false
            setOnClickListener { findNavController().navigate(Destination.COUNTY_SELECTION.id) }
        }
    }


    private fun observeViewModel() {
        observeLiveData(viewModel.successEvent) {
            // Passing false keeps the details screen and pops only the entries above it.
            findNavController().popBackStack(R.id.personalDetailsFragment, false)
        }
        observeLiveData(viewModel.errorEvent) {
            showSnackbarRes(it.errorMessage, binding.root)
        }
        observeLiveData(viewModel.maidenNameErrorEvent) {
            binding.layoutAddressLine1.error = getString(R.string.profile_personal_details_wrong_maiden_name)
        }
    }
}
