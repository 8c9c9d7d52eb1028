/*
 * Runs the main registration form screen. It passes the navigation arguments to the view model,
 * then attaches either the form kept in the graph-scoped holder or a new one from createForm, and
 * shows the form items in a RecyclerView. Adapter clicks go to the view model, the birthdate
 * picker or the county screen, and the county comes back under the "county" key of the saved state
 * handle. View model events pop the screen, scroll to an item, or on submit store the form, params
 * and request in the shared holder before moving on. onPause saves the form to that holder, and
 * onResume locks the screen to portrait.
 */
package ie.evmeto.register.main

import android.annotation.SuppressLint
import android.app.DatePickerDialog
import android.content.pm.ActivityInfo
import android.os.Bundle
import android.view.View
import androidx.fragment.app.createViewModelLazy
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.LinearLayoutManager
import com.tmi.selfcare.R
import ie.evmeto.databinding.RegistrationBaseBinding
import ie.evmeto.register.RegistrationDataHolderVM
import ie.evmeto.register.main.adapter.RegistrationAdapter
import ie.evmeto.register.main.dialog.birthdate.model.BirthdateValue
import one.adastra.base.view.BaseViewModelFragment
import org.koin.androidx.viewmodel.ext.android.viewModel
import java.time.LocalDateTime
import java.time.ZoneOffset

class MainRegistrationFragment : BaseViewModelFragment<RegistrationBaseBinding, MainRegistrationVM>(
    R.layout.fragment_main_registration,
    MainRegistrationVM::class
), RegistrationFormBuilder {

    /**
     * Fragment-scoped view model from Koin; the viewModel override returns it to the base class.
     */
    private val mainViewModel: MainRegistrationVM by viewModel()

    private val navArgs by navArgs<MainRegistrationFragmentArgs>()

    /**
     * Lazy, because findNavController only works once the fragment is attached. getBackStackEntry
     * throws if the registration graph is not on the back stack.
     */
    private val navBackStackEntry by lazy {
        findNavController().getBackStackEntry(R.id.registration_navigation)
    }

    // Shared with the other registration screens through the registration navigation graph
    private val registrationDataHolder by createViewModelLazy(
        RegistrationDataHolderVM::class,
        { navBackStackEntry.viewModelStore },
        { navBackStackEntry.defaultViewModelCreationExtras },
        { navBackStackEntry.defaultViewModelProviderFactory }
    )

    override val viewModel: MainRegistrationVM get() = mainViewModel

    private fun getRegistrationDataHolderVM() = registrationDataHolder

    /**
     * Scrolls the form to the item at position, so the field in error comes into view.
     */
    private fun showError(position: Int, root: View) {
        binding.recyclerView.smoothScrollToPosition(position)
    }

    private fun observeEvents() {
        observeLiveData(viewModel.dialogEvents) {
            // Each dialog event closes this screen.
            findNavController().popBackStack()
        }

        observeLiveData(viewModel.scrollEvents) {
            showError(it.position, binding.rootLayout)
        }

        observeLiveData(viewModel.submitEvents) {
            // The button is disabled before navigating; the form's validation callback is what
            // sets it again.
            viewModel.formCollection.buttonItem.enabled.set(false)
            getRegistrationDataHolderVM().apply {
                passcode.value = viewModel.formCollection
                registrationParams.value = viewModel.registrationParams
                // The holder gets a request built fresh from the form, not the payload carried by
                // the submit event.
                registrationRequest.value = viewModel.formCollection.buildRegistrationRequest(
                    viewModel.registrationParams.authResult
                )
            }
            navigateWithAnim(RegistrationDirections.goToRegisterClubcard())
        }
    }

    private fun setupAdapter() {
        // With no context, no adapter is set and item updates are never observed.
        context?.let { context ->
            val adapter: RegistrationAdapter = RegistrationAdapter(
                nextButtonClicked = { viewModel.onNextClicked() },
                birthdateSelectionClicked = { showBirthdateSelectionDialog() },
                countySelectionClicked = { showCountySelectionDialog() }
            )
            binding.recyclerView.apply {
                layoutManager = LinearLayoutManager(context)
                this.adapter = adapter
            }

            observeLiveData(viewModel.itemsLiveData) {
                adapter.submitList(it)
            }
        }
    }

    private fun setupForm() {
        // A form already in the holder wins over a new one, so values entered before onPause come
        // back when the view is recreated.
        viewModel.attachForm(
            getRegistrationDataHolderVM().passcode.value ?: createForm(
                viewModel.registrationParams,
                getContext()
            )
        )
    }

    private fun initialize() {
        // Must run before setupForm: createForm reads registrationParams, and reading
        // the lateinit field unset throws.
        viewModel.registrationParams = navArgs.registrationParams

        setupAdapter()
        setupForm()
    }

    private fun showBirthdateSelectionDialog() {
        val birthdateSelected = BirthdateValue()

        // The picker opens at the last chosen birthdate; before any choice it opens at the default
        // BirthdateValue.
        observeLiveData(viewModel.birthdateLiveData) { birthdate ->
            birthdateSelected.copyFrom(birthdate)
        }

        // DatePicker months run from 0 and BirthdateValue months from 1, hence the +1 and -1:
        // picking March yields 2, which is stored as 3, and reopening passes 3 - 1 = 2.
        DatePickerDialog(
            requireContext(),
            R.style.MyDialogTheme,
            { _, year, month, dayOfMonth ->
                viewModel.onBirthdateSelected(
                    BirthdateValue(
                        dayOfMonth,
                        month + 1,
                        year
                    )
                )
            },
            birthdateSelected.year,
            birthdateSelected.month - 1,
            birthdateSelected.day
        ).apply {
            // Only birthdates of users aged 18 or over can be picked
            datePicker.maxDate = LocalDateTime.now().minusYears(18)
                .toInstant(ZoneOffset.UTC).toEpochMilli()
            show()
            // getButton returns null until the dialog is shown, so hiding the negative button must
            // follow show().
            getButton(DatePickerDialog.BUTTON_NEGATIVE)?.visibility = View.GONE
        }
    }

    private fun showCountySelectionDialog() {
        // The chosen county returns through observeCountyResult.
        navigateWithAnim(RegistrationDirections.goToCountySelection())
    }

    private fun observeCountyResult() {
        // Any value set under "county" on this entry's saved state handle is passed to
        // onCountySelected while the view lifecycle is active.
        findNavController().currentBackStackEntry?.savedStateHandle?.getLiveData<String>("county")?.observe(
            viewLifecycleOwner
        ) { result ->
            viewModel.onCountySelected(result)
        }
    }

    override fun onPause() {
        super.onPause()
        // Leaving the screen releases the portrait lock set in onResume.
        requireActivity().requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_FULL_SENSOR
        // Keeps the current form in the shared holder so setupForm can reuse it.
        getRegistrationDataHolderVM().passcode.value = viewModel.formCollection
    }

    @SuppressLint("SourceLockedOrientationActivity")
    override fun onResume() {
        super.onResume()
        requireActivity().requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        observeCountyResult()
        // initialize sets registrationParams and attaches the form before the events that read
        // them are observed.
        initialize()
        observeEvents()
    }
}
