/*
 * Configures the shared extras screen for Clubcard boost codes, with its own title, hint and icon,
 * the CLUBCARD analytics type and a plain text keyboard.
 */
package ie.evmeto.topups.extras.clubcard_boost

import android.text.InputType
import com.tmi.selfcare.R
import ie.evmeto.databinding.BaseExtrasBinding
import ie.evmeto.topups.extras.base.BaseExtrasFragment
import ie.evmeto.topups.extras.base.ExtrasType

class ClubcardBoostFragment :
        BaseExtrasFragment<BaseExtrasBinding, ClubcardBoostVM>(ClubcardBoostVM::class) {

    override val titleRes = R.string.topup_clubcard_boost_title
    override val hintRes = R.string.topup_clubcard_boost_hint
    override val iconRes = R.drawable.ic_clubcard
    override val boostType = ExtrasType.CLUBCARD
    /**
     * A text keyboard allows codes that contain letters, such as the "TM2" prefix the request
     * checks for.
     */
    override val inputType = InputType.TYPE_CLASS_TEXT
}
