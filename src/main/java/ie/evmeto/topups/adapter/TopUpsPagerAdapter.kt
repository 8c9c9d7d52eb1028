/*
 * Turns an ordered list of top-up tabs into ViewPager2 pages. Each position looks up its tab in
 * the list that was passed in and builds a new fragment for it. The page count is the length of
 * that list. FragmentStateAdapter creates these fragments on demand and saves their state against
 * the given lifecycle.
 */
package ie.evmeto.topups.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.viewpager2.adapter.FragmentStateAdapter
import ie.evmeto.topups.TopUpsVM
import ie.evmeto.topups.card.CreditCardFragment
import ie.evmeto.topups.extras.clubcard_boost.ClubcardBoostFragment
import ie.evmeto.topups.extras.voucher.VoucherFragment
import ie.evmeto.topups.history.TopUpHistoryFragment
import ie.evmeto.topups.scheduled.ScheduledTopUpsFragment

class TopUpsPagerAdapter(
    fm: FragmentManager,
    data: List<TopUpsVM.TopUpTab>,
    lifecycle: Lifecycle
) : FragmentStateAdapter(fm, lifecycle) {

    val items = data

    /**
     * The when has no else branch, so every tab value needs a branch here. A position past the end
     * of the list throws.
     */
    override fun createFragment(position: Int): Fragment = when (items[position]) {
        TopUpsVM.TopUpTab.CREDIT_CARD -> CreditCardFragment()
        TopUpsVM.TopUpTab.VOUCHER -> VoucherFragment()
        TopUpsVM.TopUpTab.CLUBCARD_BOOST -> ClubcardBoostFragment()
        TopUpsVM.TopUpTab.TOP_UP -> TopUpHistoryFragment()
        TopUpsVM.TopUpTab.SCHEDULE -> ScheduledTopUpsFragment()
    }

    override fun getItemCount(): Int {
        return items.size
    }
}
