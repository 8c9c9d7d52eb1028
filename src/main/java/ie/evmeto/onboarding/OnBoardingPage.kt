/*
 * Lists the onboarding slides, each pairing a title and a message string with an image resource;
 * OnBoardingVM picks ordered subsets of these for the pager. @Keep stops code shrinking from
 * removing or renaming the enum.
 */
package ie.evmeto.onboarding

import androidx.annotation.DrawableRes
import androidx.annotation.Keep
import androidx.annotation.StringRes
import com.tmi.selfcare.R

@Keep
enum class OnBoardingPage(
    @StringRes val title: Int,
    @StringRes val message: Int,
    @DrawableRes val image: Int
) {
    BILL_PAYMENT(
        title = R.string.on_boarding_bill_payment_title,
        message = R.string.on_boarding_bill_payment_message,
        image = R.drawable.ic_on_boarding_bill_payment
    ),

    /**
     * Shares its title string and image with BALANCES_TRACK; only the message differs.
     */
    BALANCES_CHECK(
        title = R.string.on_boarding_balances_track_title,
        message = R.string.on_boarding_balances_check_message,
        image = R.drawable.ic_on_boarding_balances
    ),

    MY_USAGE(
        title = R.string.on_boarding_my_usage_title,
        message = R.string.on_boarding_my_usage_message,
        image = R.drawable.ic_on_boarding_my_usage
    ),

    ADDONS(
        title = R.string.on_boarding_addons_title,
        message = R.string.on_boarding_addons_message,
        image = R.drawable.ic_on_boarding_addons
    ),

    /**
     * In OnBoardingVM, TOP_UP and BALANCES_TRACK appear only in the list for users without account
     * billing.
     */
    TOP_UP(
        title = R.string.on_boarding_top_up_title,
        message = R.string.on_boarding_top_up_message,
        image = R.drawable.ic_on_boarding_top_up
    ),

    BALANCES_TRACK(
        title = R.string.on_boarding_balances_track_title,
        message = R.string.on_boarding_balances_track_message,
        image = R.drawable.ic_on_boarding_balances
    );
}
