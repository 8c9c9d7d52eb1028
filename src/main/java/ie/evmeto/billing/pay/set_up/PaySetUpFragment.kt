/*
 * Hosts the bill payment amount screen. It reads the due amount from the navigation arguments and
 * shows it with the current month and year. Each keystroke goes from a text watcher to the view
 * model's formatAmountInput. The result comes back through formattedAmount and is written into the
 * field while the watcher is detached. Other view model events drive navigation to web payment or
 * show a snackbar when the amount is too low or too high.
 */
package ie.evmeto.billing.pay.set_up

import android.content.res.Configuration
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import com.tmi.selfcare.R
import ie.evmeto.base.card.BaseCreditCardFragment
import ie.evmeto.databinding.FragmentPaySetUpBinding
import ie.evmeto.view.CreditCardView
import one.adastra.base.binding.bindMoney
import one.adastra.base.util.DateUtils
import one.adastra.base.util.formatMoney
import one.adastra.base.util.now
import java.math.BigDecimal

class PaySetUpFragment :
    BaseCreditCardFragment<FragmentPaySetUpBinding, PaySetUpVM>(R.layout.fragment_pay_set_up, PaySetUpVM::class) {

    override fun getCreditCardView(): CreditCardView = binding.creditCardView

    private lateinit var amountToPayWatcher: TextWatcher

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // A missing arguments bundle fails fast, because the due amount has no default.
        val arguments = arguments ?: throw IllegalStateException("Bundle must not be null")

        observeViewModel()

        val dueAmount = PaySetUpFragmentArgs.fromBundle(arguments).dueAmount
        setupAmountInput(dueAmount)

        // Stores the due amount for later validation and seeds amountToPay with that amount
        // formatted through billing_amount_default.
        viewModel
            .initAmounts(
                dueAmount,
                getString(R.string.billing_amount_default, dueAmount.formatMoney().toDouble())
            )
    }

    fun setupAmountInput(dueAmount: BigDecimal) {
        binding.apply {
            txtAmount.bindMoney(dueAmount, null)
            txtDate.text = DateUtils.formatMonthYear(now())
            inputAmountToPay.setRawInputType(Configuration.KEYBOARD_12KEY)

            amountToPayWatcher = object : TextWatcher {
                // Length of the text before each edit, so afterTextChanged can tell a deletion
                // (shorter text) from typing.
                private var previousLength: Int = 0

                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                    previousLength = s?.length ?: 0
                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit

                override fun afterTextChanged(editable: Editable?) {
                    // A null editable is treated as the empty-amount string, which is also the
                    // text the view model puts back after a deletion.
                    val emptyValue = getString(R.string.billing_amount_empty)
                    viewModel
                        .formatAmountInput(editable?.toString() ?: emptyValue, previousLength, emptyValue)
                }
            }

            inputAmountToPay.addTextChangedListener(amountToPayWatcher)
        }
    }

    fun observeViewModel() {
        // Captured once, so every observer below uses the binding that existed when it was
        // registered.
        val binding = binding

        observeLiveData(viewModel.webPaymentEvent) {
            val directions = PaySetUpFragmentDirections.goToWebPayment(it)
            navigateWithAnim(directions)
        }

        observeLiveData(viewModel.amountTooLowEvent) {
            showSnackbarRes(R.string.billing_pay_amount_too_low, binding.loadingPayBill)
        }

        observeLiveData(viewModel.amountTooHighEvent) {
            showSnackbarRes(R.string.billing_pay_amount_too_high, binding.loadingPayBill)
        }

        // This setText is not shielded from the watcher, so the normalised amount passes through
        // formatAmountInput once more.
        observeLiveData(viewModel.parsedAmount) {
            binding.inputAmountToPay
                .setText(getString(R.string.billing_amount_default, it.formatMoney().toDouble()))
        }

        // The watcher is detached while the text is replaced so the change is not handled again
        observeLiveData(viewModel.formattedAmount) {
            binding.inputAmountToPay.apply {
                removeTextChangedListener(amountToPayWatcher)
                setText(it)
                // Puts the cursor at the end after the text is replaced.
                setSelection(text.toString().length)
                addTextChangedListener(amountToPayWatcher)
            }
        }
    }
}
