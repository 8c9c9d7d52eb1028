/*
 * Supplies the voucher settings that the shared extras fragment reads: the VOUCHER type, icon,
 * hint and title strings, and an input type. VoucherVM::class is passed to the base class so the
 * base class uses the voucher view model.
 */
package ie.evmeto.topups.extras.voucher

import android.text.InputType
import com.tmi.selfcare.R
import ie.evmeto.databinding.BaseExtrasBinding
import ie.evmeto.topups.extras.base.BaseExtrasFragment
import ie.evmeto.topups.extras.base.ExtrasType

class VoucherFragment : BaseExtrasFragment<BaseExtrasBinding, VoucherVM>(VoucherVM::class) {

    override val boostType: ExtrasType get() = ExtrasType.VOUCHER

    override val iconRes: Int get() = R.drawable.ic_voucher

    override val hintRes: Int get() = R.string.topup_voucher_number_hint

    override val titleRes: Int get() = R.string.topup_enter_voucher_number

    /**
     * TYPE_CLASS_TEXT is a plain text class rather than a number class, so the keyboard is not
     * limited to digits.
     */
    override val inputType: Int get() = InputType.TYPE_CLASS_TEXT

}
