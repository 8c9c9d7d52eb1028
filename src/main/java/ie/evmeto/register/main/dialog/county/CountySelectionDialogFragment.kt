/*
 * Full-screen dialog that lists counties, narrows the list as the user types in the search field,
 * and returns the tapped county to the previous screen. The list is created first with every
 * county; search results then replace its contents through submitList on that same adapter.
 */
package ie.evmeto.register.main.dialog.county

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import com.jakewharton.rxbinding4.widget.textChanges
import com.tmi.selfcare.R
import ie.evmeto.databinding.CountySelectionBinding
import ie.evmeto.register.main.dialog.county.model.CountyRepository
import one.adastra.base.view.BaseDialogFragment

class CountySelectionDialogFragment :
    BaseDialogFragment<CountySelectionBinding, CountySelectionVM>(
        R.layout.fragment_dialog_county_selection,
        CountySelectionVM::class
    ) {
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupViews()
    }

    override fun onStart() {
        super.onStart()
        // Stretches the dialog window to fill the screen each time the dialog starts.
        dialog?.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
    }

    private fun setupViews() {
        // The adapter must exist before search starts, since updateCountyList finds it by cast and
        // skips the update when it is missing.
        setupCountyList()
        setupSearchField()
    }

    private fun setupSearchField() {
        val searchView = binding.searchCounties
        val queryChanges = searchView.textChanges()
        viewModel.bindSearch(queryChanges, ::applyCountyList)
    }

    private fun setupCountyList() {
        binding.recyclerCounties.run {
            layoutManager = LinearLayoutManager(requireContext())
            adapter = CountyAdapter().apply {
                submitList(CountyRepository.counties())
                setOnItemClickListener {
                    // The result goes to the previous back-stack entry under the "county" key
                    // before popping, so that screen can read it once it is shown again.
                    findNavController().previousBackStackEntry?.savedStateHandle?.set("county", it)
                    findNavController().popBackStack()
                }
            }
        }
    }

    private fun applyCountyList(it: List<String>) {
        updateCountyList(it)
    }

    private fun updateCountyList(it: List<String>) {
        (binding.recyclerCounties.adapter as? CountyAdapter)?.submitList(it)
    }
}
