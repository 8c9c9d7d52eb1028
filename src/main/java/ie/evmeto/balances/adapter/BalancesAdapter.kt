/*
 * Renders the balances screen as one list of mixed rows, each BalanceListItem choosing its layout
 * through its viewType. getItemViewType reads that number, and onCreateViewHolder maps it to one
 * of seven holder classes. Each holder binds its own item subtype and forwards taps to the shared
 * BalancesAdapterClickListener. The warning row hosts a ViewPager of warnings. Its current page is
 * saved into warningPosition when the holder is recycled and restored on the next bind.
 */
package ie.evmeto.balances.adapter

import android.view.View
import android.view.ViewGroup
import androidx.databinding.ViewDataBinding
import com.tmi.selfcare.R
import ie.evmeto.balances.model.AddOnItem
import ie.evmeto.balances.model.AvailableSpeedometerBalance
import ie.evmeto.balances.model.BalanceItemCallback
import ie.evmeto.balances.model.BalanceListItem
import ie.evmeto.balances.model.BalanceWarningPagerData
import ie.evmeto.balances.model.PersonalBalance
import ie.evmeto.balances.model.TrtItem
import ie.evmeto.balances.model.UnitsLeftBalance
import ie.evmeto.balances.model.UserDetailsItem
import ie.evmeto.databinding.BalanceItemBinding
import ie.evmeto.databinding.UserInformationBinding
import ie.evmeto.databinding.BalanceRatePlanBinding
import ie.evmeto.databinding.BalanceTrtBinding
import ie.evmeto.databinding.BalancesPagerBinding
import one.adastra.base.adapter.BindingListAdapter
import one.adastra.base.adapter.BindingViewHolder

class BalancesAdapter(private val balancesAdapterClickListener: BalancesAdapterClickListener) :
    BindingListAdapter<BalanceListItem>(R.layout.item_horizontal_balance, BalanceItemCallback) {

    /**
     * Types 0 to 6 each map to one layout and holder, and any other value throws. The unchecked
     * cast lets holders typed for a subtype be returned as holders of BalanceListItem.
     */
    @Suppress("UNCHECKED_CAST")
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BindingViewHolder<BalanceListItem> {
        return when (viewType) {
            0 -> UserInfoViewHolder(getViewDataBinding(parent, R.layout.item_user_information))
            1 -> RatePlanViewHolder(getViewDataBinding(parent, R.layout.item_balance_rate_plan))
            2 -> WarningViewHolder(getViewDataBinding(parent, R.layout.item_balance_warning))
            3 -> UnitsLeftViewHolder(getViewDataBinding(parent, R.layout.item_horizontal_balance))
            4 -> SpeedometerViewHolder(getViewDataBinding(parent, R.layout.item_speedometer_balance))
            5 -> OutsideBundleViewHolder(getViewDataBinding(parent, R.layout.item_outside_bundle))
            6 -> TrtViewHolder(getViewDataBinding(parent, R.layout.item_balances_trt))
            else -> throw IllegalArgumentException("Not supported ViewType provided!")
        } as BindingViewHolder<BalanceListItem>
    }

    // Remembers the warning pager page so it is restored when the holder is bound again
    private var warningPosition: Int = 0

    /**
     * Only warning holders have a page to remember. This one field is shared by every warning row.
     */
    override fun onViewRecycled(holder: BindingViewHolder<BalanceListItem>) {
        super.onViewRecycled(holder)
        if (holder is WarningViewHolder) {
            warningPosition = holder.getCurrentPage()
        }
    }

    /**
     * Each item's viewType must be one of the numbers handled in onCreateViewHolder.
     */
    override fun getItemViewType(position: Int): Int {
        return getItem(position).viewType
    }

    /**
     * Needs no extra work beyond the base binding.
     */
    inner class UnitsLeftViewHolder(binding: ViewDataBinding) : BindingViewHolder<UnitsLeftBalance>(binding)

    /**
     * The whole row is the click target, not a single button.
     */
    inner class OutsideBundleViewHolder(binding: ViewDataBinding) : BindingViewHolder<AddOnItem>(binding) {
        override fun bind(data: AddOnItem) {
            super.bind(data)
            rootView.setOnClickListener { balancesAdapterClickListener.onOutsideBundleClick() }
        }
    }

    inner class UserInfoViewHolder(override val binding: UserInformationBinding) :
        BindingViewHolder<UserDetailsItem>(binding) {

        override fun bind(data: UserDetailsItem) {
            super.bind(data)
            binding.infoButton.setOnClickListener { balancesAdapterClickListener.onUserInfoClick() }
        }
    }

    inner class RatePlanViewHolder(override val binding: BalanceRatePlanBinding) :
        BindingViewHolder<PersonalBalance>(binding) {

        override fun bind(data: PersonalBalance) {
            super.bind(data)
            // The expiry row is collapsed with GONE when there is no expiry text, so it takes no
            // space.
            binding.expiryDateLayout.visibility = if (data.expiryDateText != null) View.VISIBLE else View.GONE
        }
    }

    inner class SpeedometerViewHolder(override val binding: BalanceItemBinding) :
        BindingViewHolder<AvailableSpeedometerBalance>(binding) {

        /**
         * A fresh BalanceDisplay is built on every bind and set on the binding before the base
         * bind runs.
         */
        override fun bind(data: AvailableSpeedometerBalance) {
            binding.setListItem(BalanceDisplay(data, context))
            super.bind(data)
        }
    }

    inner class WarningViewHolder(override val binding: BalancesPagerBinding) :
        BindingViewHolder<BalanceWarningPagerData>(binding) {

        override fun bind(data: BalanceWarningPagerData) {
            super.bind(data)
            // Side padding with clipToPadding turned off lets the pages draw into the padding, so
            // neighbouring pages' edges stay visible.
            val originalMargin = getDimension(R.dimen.margin_balances_recycler).toInt()
            // A new page adapter is made on each bind, so the pager always shows the current
            // item's warnings.
            val pageAdapter = BalanceWarningAdapter { balancesAdapterClickListener.onWarningClick(it) }
            pageAdapter.items = data.warnings
            with(binding.viewPager) {
                adapter = pageAdapter
                clipToPadding = false
                setPadding(originalMargin, 0, originalMargin, 0)
                pageMargin = getDimension(R.dimen.margin_balance_warning_pages).toInt()
                // Restores the page saved when a warning holder was last recycled, or the first
                // page initially.
                currentItem = warningPosition
            }

            binding.indicatorsView.apply {
                // Attached after the adapter is set, so the indicators match the pages just
                // loaded.
                setViewPager(binding.viewPager)
                setSmoothTransition(true)
            }
        }

        /**
         * Read by onViewRecycled to save the page that was showing.
         */
        fun getCurrentPage() = binding.viewPager.currentItem
    }

    inner class TrtViewHolder(override val binding: BalanceTrtBinding) :
        BindingViewHolder<TrtItem>(binding) {
        override fun bind(data: TrtItem) {
            super.bind(data)
            // The listener captures this bind's item; a rebind replaces it, so a tap reports the
            // latest TrtItem.
            binding.trtButton.setOnClickListener {
                balancesAdapterClickListener.onTrtClick(data)
            }
        }
    }
}
