/*
 * Shows the top-up history list. onViewCreated builds the RecyclerView with its adapter,
 * subscribes to the view model's history LiveData, and only then asks the view model to load. Each
 * list that is emitted goes to the adapter's submitList, which diffs it against the list already
 * shown.
 */
package ie.evmeto.topups.history

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.tmi.selfcare.R
import ie.evmeto.databinding.TopUpHistoryBinding
import ie.evmeto.topups.history.adapter.TopUpHistoryAdapter
import one.adastra.base.view.BaseViewModelFragment

class TopUpHistoryFragment :
    BaseViewModelFragment<TopUpHistoryBinding, TopUpHistoryVM>(
        R.layout.fragment_topup_history,
        TopUpHistoryVM::class
    ) {

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The adapter must be set before observing starts, because the observer casts
        // historyList.adapter to TopUpHistoryAdapter and would fail on a null adapter.
        setupRecyclerView()
        observeHistory()

        viewModel.fetchData()
    }

    private fun setupRecyclerView() {
        binding.historyList.run {
            layoutManager = LinearLayoutManager(requireContext())
            adapter = TopUpHistoryAdapter()
        }
    }

    private fun observeHistory() {
        observeLiveData(viewModel.history) {
            (binding.historyList.adapter as TopUpHistoryAdapter).submitList(it)
        }
    }

}
