/*
 * Shows the appointment scheduler screen from an AppointmentInfo passed in the fragment arguments.
 * onCreateView builds the view model and the list adapter, then wires LiveData observers that push
 * the title, dates, selection state and slots into the bound views. The close icon and the action
 * button both end in closeScheduler, which hands dismissal to the host's operations or removes the
 * fragment. The activity is locked to its current orientation in onStart, and closing restores the
 * value recorded on the first start.
 */
package com.evdedex.lpappointmentscheduler

import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.DividerItemDecoration
import com.evdedex.lpappointmentscheduler.adapters.AppointmentListAdapter
import com.evdedex.lpappointmentscheduler.databinding.LpAppointmentWeekBinding
import com.evdedex.lpappointmentscheduler.logger.Logger
import com.evdedex.lpappointmentscheduler.models.AppointmentInfo
import com.evdedex.lpappointmentscheduler.models.AppointmentSchedulerViewModel
import com.evdedex.lpappointmentscheduler.models.AppointmentSchedulerViewModelFactory

class AppointmentSchedulerFragment : Fragment() {

    /**
     * Set in onCreateView and nulled in onDestroyView, so views may be touched only between those
     * two calls.
     */
    private var binding: LpAppointmentWeekBinding? = null

    private lateinit var viewModel: AppointmentSchedulerViewModel
    private var viewModelFactory: AppointmentSchedulerViewModelFactory? = null
    private lateinit var appointmentListAdapter: AppointmentListAdapter
    /**
     * orientationSaved marks whether a value was saved, so the first onStart captures the
     * activity's own orientation and later starts keep it.
     */
    private var savedOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
    private var orientationSaved = false

    private var appointmentInitInfo: AppointmentInfo? = null

    companion object {
        private var TAG = "AppointmentSchedulerFragment"

        fun getTag() = TAG
    }

    /**
     * This throws NullPointerException if called before onCreateView or after onDestroyView.
     */
    private fun getBinding() = binding!!

    /**
     * viewModel and appointmentListAdapter must be assigned before this runs. Observers are bound
     * to viewLifecycleOwner, so they stop when the view is destroyed.
     */
    private fun addViewModelObservers() {
        Logger.debug(TAG, "addViewModelObservers: Setting LiveData observers")
        viewModel.title.observe(
            viewLifecycleOwner,
            { getBinding().titleView.text = it })

        viewModel.headerDate.observe(viewLifecycleOwner, { getBinding().subtitleView.text = it })

        // A null value leaves the button's enabled state unchanged.
        viewModel.selectionMade.observe(viewLifecycleOwner, {
            it?.run {
                getBinding().actionButton.isEnabled = this
            }
        })

        viewModel.weekDate.observe(
            viewLifecycleOwner,
            { getBinding().footerView.text = it })

        viewModel.slotsForDay.observe(viewLifecycleOwner,
            {
                //update the recycler view when the slots are changed.
                it?.let { appointmentSlots ->
                    appointmentListAdapter.submitList(appointmentSlots)
                    appointmentListAdapter.notifyDataSetChanged()
                    Logger.debug(
                        AppointmentSchedulerFragment.getTag(),
                        "Loaded ${appointmentSlots.size} appointment slots into the view"
                    )
                }
            })
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = LpAppointmentWeekBinding.inflate(inflater, container, false)

        // If the key is absent or the arguments are null, this yields null and the else branch
        // closes the scheduler.
        appointmentInitInfo = arguments?.getParcelable("LPAppointmentInitInfo")

        appointmentInitInfo?.let { initInfo ->
            viewModelFactory = AppointmentSchedulerViewModelFactory(initInfo)
            // The view model is scoped to this fragment, so it survives configuration changes, and
            // the factory is used only when no instance exists yet.
            viewModel =
                ViewModelProvider(this, viewModelFactory!!).get(AppointmentSchedulerViewModel::class.java)
            appointmentListAdapter = AppointmentListAdapter(initInfo)

            getBinding().recyclerView.adapter = appointmentListAdapter
            getBinding().recyclerView.addItemDecoration(
                DividerItemDecoration(requireContext(), DividerItemDecoration.VERTICAL)
            )
            //add view model observers
            addViewModelObservers()
            initViews()
        } ?: run {
            Logger.warning(TAG, "LPAppointmentInfo is null. Closing Appointment Scheduler")
            // On this path viewModel and the adapter stay uninitialized and no observers are set.
            // onStart has not run yet, so savedOrientation is still SCREEN_ORIENTATION_UNSPECIFIED
            // when closeScheduler restores it.
            closeScheduler()
        }
        return getBinding().root
    }

    private fun closeScheduler() {
        // Both branches then restore the orientation recorded in onStart.
        appointmentInitInfo?.operations?.let {
            it.close()
        } ?: run {
            //Without operations to delegate to, the fragment removes itself.
            activity?.supportFragmentManager?.beginTransaction()?.remove(this)?.commit()
        }
        restoreOriginalOrientation()
    }

    private fun initViews() {
        Logger.debug(TAG, "initViews: Initializing views")
        getBinding().run {

            // When context is null, the scheduler closes instead of wiring the week view and the
            // click handlers.
            context?.run {
                weekView.setup(requireContext(), viewModel, appointmentInitInfo)

                imageView.setOnClickListener {
                    closeScheduler()
                }

                actionButton.setOnClickListener {
                    // With no slot selected, nothing is confirmed, but the scheduler still closes.
                    viewModel.selectedSlot.value?.let { slot ->
                        Logger.info(
                            AppointmentSchedulerFragment.getTag(),
                            "Consumer confirmed appointment: $slot"
                        )
                        // The confirmation goes to the host before closeScheduler asks it to
                        // close.
                        appointmentInitInfo?.operations?.onAppointmentConfirmed(slot)
                    }
                    closeScheduler()
                }
            } ?: run {
                Logger.error(
                    TAG, "initViews: context is null. Closing Appointment Scheduler"
                )
                closeScheduler()
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onStart() {
        super.onStart()
        holdCurrentOrientation()
    }

    private fun holdCurrentOrientation() {
        // The log below reports any value other than portrait as landscape.
        val config = resources.configuration.orientation
        Logger.debug(
            TAG,
            "holdCurrentOrientation: config = ${
                if (config == Configuration.ORIENTATION_PORTRAIT)
                    "Configuration.ORIENTATION_PORTRAIT"
                else "Configuration.ORIENTATION_LANDSCAPE"
            }"
        )
        Logger.debug(
            TAG,
            "holdCurrentOrientation: old orientation = ${requireActivity().requestedOrientation}"
        )
        // Only the first start records the original orientation, so later starts do not mistake
        // this fragment's own lock for the activity's setting.
        if (!orientationSaved) {
            savedOrientation = requireActivity().requestedOrientation
            orientationSaved = true
        }
        Logger.debug(
            TAG,
            "holdCurrentOrientation: Getting old orientation: $savedOrientation"
        )
        // Other values, such as ORIENTATION_UNDEFINED, leave the requested orientation unchanged.
        when (config) {
            Configuration.ORIENTATION_PORTRAIT -> {
                requireActivity().requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
            }
            Configuration.ORIENTATION_LANDSCAPE -> {
                requireActivity().requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
            }
        }
    }

    private fun restoreOriginalOrientation() {
        Logger.debug(TAG, "restoreOriginalOrientation: oldOrientation = $savedOrientation")
        requireActivity().requestedOrientation = savedOrientation
    }
}
