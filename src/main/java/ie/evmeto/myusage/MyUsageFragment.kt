/*
 * Shows a paged list of usage records with a filter picker, and only renders what
 * MyUsageFragmentVM publishes. On view creation it registers its observers, applies the filter
 * passed through navigation and asks for the first page. Later pages are requested through
 * EndlessScrollListener, which is given the view model. The toolbar filter item asks the view
 * model for options, and that event opens a bottom sheet. A tap in the sheet logs an analytics
 * event, forwards the choice and closes the sheet.
 */
package ie.evmeto.myusage

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.widget.LinearLayout
import androidx.core.view.MenuProvider
import androidx.lifecycle.Lifecycle
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.tmi.selfcare.R
import ie.evmeto.databinding.MyUsageFragmentBinding
import ie.evmeto.myusage.adapter.FilterAdapter
import ie.evmeto.myusage.adapter.UsageAdapter
import ie.evmeto.myusage.model.FilterItem
import ie.evmeto.myusage.model.FilterType
import ie.evmeto.scrolling.EndlessScrollListener
import one.adastra.base.adapter.SpacingItemDecoration
import one.adastra.base.view.BaseViewModelFragment

class MyUsageFragment :
    BaseViewModelFragment<MyUsageFragmentBinding, MyUsageFragmentVM>(
        R.layout.fragment_my_usage,
        MyUsageFragmentVM::class
    ) {

    private val args: MyUsageFragmentArgs by navArgs()

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)
        observeFilterOptions()
        setupRecyclerView()
        // The navigation filter must be set before fetchInitialData, otherwise the first request
        // would use the view model's current selectedFilter, which defaults to ALL.
        viewModel.setPredefinedFilter(args.predefinedFilter)
        viewModel.fetchInitialData()
        // Filter menu is shown only while the view is resumed
        requireActivity().addMenuProvider(object : MenuProvider {
            override fun onCreateMenu(
                menu: Menu,
                menuInflater: MenuInflater
            ) {
                menuInflater.inflate(R.menu.menu_my_usages, menu)
            }

            override fun onMenuItemSelected(menuItem: MenuItem): Boolean {
                return when (menuItem.itemId) {
                    R.id.menuItemMyUsagesFilter -> {
                        // Show filter bottom sheet
                        viewModel.showFilterOptions()
                        true
                    }
                    else -> false
                }
            }
        }, viewLifecycleOwner, Lifecycle.State.RESUMED)
    }

    private fun observeFilterOptions() {
        observeLiveData(viewModel.filterOptionsEvent) { filterOptions ->
            showFilterBottomSheet(filterOptions)
        }
    }

    private fun setupRecyclerView() {
        // The adapter and layout manager are local values, and the usages observer and the scroll
        // listener below hold their own references to them.
        val usageAdapter = UsageAdapter()
        val layoutManager = LinearLayoutManager(requireContext())
        with(binding.recyclerMyUsage) {
            this.layoutManager = layoutManager
            adapter = usageAdapter
            addItemDecoration(
                SpacingItemDecoration(
                    spacing = resources.getDimension(R.dimen.margin_default).toInt()
                )
            )
            // The view model is handed over as the EndlessPager that this listener pages through.
            addOnScrollListener(EndlessScrollListener(layoutManager, viewModel))
        }

        // submitList renders whatever list the view model publishes, including a trailing
        // LoadingItem footer while a later page is being fetched.
        observeLiveData(viewModel.usages) { usages ->
            usageAdapter.submitList(usages)
        }
    }

    /**
     * Maps the chosen filter to an analytics event name, and SMS is logged as Usage_Filter_TXT.
     */
    private fun trackFilter(filterType: FilterType) {
        when (filterType) {
            FilterType.ALL -> logEvent("Usage_Filter_ALL")
            FilterType.VOICE -> logEvent("Usage_Filter_VOICE")
            FilterType.SMS -> logEvent("Usage_Filter_TXT")
            FilterType.MMS -> logEvent("Usage_Filter_MMS")
            FilterType.DATA -> logEvent("Usage_Filter_DATA")
            FilterType.PAID -> logEvent("Usage_Filter_PAID")
        }
    }

    private fun showFilterBottomSheet(filterOptions: List<FilterItem>) {
        // With a fresh LinearLayout as root, inflate attaches the sheet layout to it and returns
        // that LinearLayout, which becomes the dialog content that findViewById searches below.
        val layout =
            LayoutInflater.from(requireContext())
                .inflate(
                    R.layout.layout_my_usage_filter_bottom_sheet,
                    LinearLayout(requireContext())
                )
        val dialog = BottomSheetDialog(requireContext())
        dialog.setContentView(layout)

        val recyclerMyUsageFilterBottomSheet =
            layout.findViewById<RecyclerView>(R.id.recyclerMyUsageFilterBottomSheet)

        recyclerMyUsageFilterBottomSheet.layoutManager = LinearLayoutManager(requireContext())

        // A new dialog and adapter are built for every options event, so this click lambda only
        // dismisses the dialog it was created with.
        val filterAdapter = FilterAdapter().apply {
            // Tapping any item, including the one already selected, logs it and forwards it, and
            // the view model ignores a repeat of the current filter.
            setOnItemClickListener { item ->
                trackFilter(item.filterType)
                viewModel.onFilterOptionSelected(item)
                dialog.dismiss()
            }
        }

        filterAdapter.submitList(filterOptions)
        recyclerMyUsageFilterBottomSheet.adapter = filterAdapter

        dialog.show()
    }
}
