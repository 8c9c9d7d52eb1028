/*
 * Shows the billing list and handles bill downloads and payment. The fragment connects a recycler
 * view to the view model, fetches data again each time it resumes, and reacts to two observed
 * streams. Tapping a history row requests that bill. The downloaded bill is then written to a file
 * and opened in a PDF viewer, and a snackbar appears when either step fails. Tapping the pay row
 * navigates onward with an amount.
 */
package ie.evmeto.billing

import android.os.Bundle
import android.view.View
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.tmi.selfcare.R
import ie.evmeto.base.BaseFragment
import ie.evmeto.billing.adapter.BillingHistoryAdapter
import ie.evmeto.billing.model.HistoryItem
import ie.evmeto.databinding.BillingBaseBinding
import ie.evmeto.utils.FileProcessing
import kotlinx.coroutines.launch
import java.math.BigDecimal

class BillingFragment : BaseFragment<BillingBaseBinding, BillingVM>(R.layout.fragment_billing, BillingVM::class),
    FileProcessing  {

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        logEvent("Billing_Menu")
        setupRecyclerView()
        // This must run after setupRecyclerView, because the list observer casts the adapter that
        // is set there.
        observeViewModel()
    }

    // Load data on screen open
    override fun onResume() {
        super.onResume()
        // Fetching here rather than once in onViewCreated refreshes the list every time the screen
        // returns to the foreground.
        viewModel.fetchBillingData()
    }

    private fun setupRecyclerView() {
        binding.recyclerView.layoutManager = LinearLayoutManager(requireContext())
        // The adapter is created once here and later cast back in the list observer, so it must
        // stay a BillingHistoryAdapter.
        binding.recyclerView.adapter = BillingHistoryAdapter(
            historyClickCallback = ::onHistoryItemClick,
            payBillClickCallback = ::onPayBillClick
        )
    }

    private fun onHistoryItemClick(item: HistoryItem) {
        downloadBill(item)
    }

    private fun downloadBill(item: HistoryItem) {
        viewModel.requestHistoryItemBill(item)
    }

    private fun observeViewModel() {
        observeLiveData(viewModel.billingHistoryLiveData) { billingHistoryList ->
            (binding.recyclerView.adapter as BillingHistoryAdapter).submitList(billingHistoryList)
        }

        observeLiveData(viewModel.billDownloadEvent) { data ->
            lifecycleScope.launch {
                val context = requireContext()
                val saveBillFile = saveDataToFile(context, data)
                if (!saveBillFile) {
                    showSnackbarRes(R.string.save_bill_to_file, requireView())
                } else {
                    // Opening is tried only after a successful save, using the same file name. A
                    // false result is treated as no PDF reader being installed.
                    val isPdfViewerAvailable = openPdf(requireContext(), data.fileName, getString(R.string.pdf_bill_open))
                    if (!isPdfViewerAvailable) showSnackbarRes(R.string.open_pdf_missing_pdf_readers, requireView())
                }
            }
        }
    }

    private fun onPayBillClick(amount: BigDecimal) {
        // Navigates through the directions class, which carries the amount as the dueAmount
        // argument.
        navigateWithAnim(BillingFragmentDirections.create(amount))
    }
}
