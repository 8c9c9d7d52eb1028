package ie.evmeto.topups.extras.voucher

import android.text.InputType
import com.tmi.selfcare.R
import ie.evmeto.databinding.BaseExtrasBinding
import ie.evmeto.topups.extras.base.BaseExtrasFragment
import ie.evmeto.topups.extras.base.ExtrasType

/**
 * Reuses the shared extras screen and binding. Only the icon, texts, input type and extras type
 * differ.
 */
class VoucherFragment : BaseExtrasFragment<BaseExtrasBinding, VoucherVM>(VoucherVM::class) {

    override fun getBoostType(): ExtrasType = ExtrasType.VOUCHER

    override fun getIconRes(): Int = R.drawable.ic_voucher

    override fun getHintRes(): Int = R.string.topup_voucher_number_hint

    override fun getTitleRes(): Int = R.string.topup_enter_voucher_number

    /**
     * Plain text input rather than numeric, so the keyboard allows any characters in a voucher
     * code.
     */
    override fun getInputType(): Int = InputType.TYPE_CLASS_TEXT

}
