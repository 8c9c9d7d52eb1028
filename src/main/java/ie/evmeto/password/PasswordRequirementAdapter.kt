/*
 * Shows a list of PasswordRequirement rows through the shared binding adapter, using the
 * item_password_requirement layout. DiffUtil treats each requirement's text resource as the row's
 * identity and compares whole values to decide whether a row needs rebinding.
 */
package ie.evmeto.password

import android.view.ViewGroup
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.DiffUtil
import com.tmi.selfcare.R
import one.adastra.base.adapter.BindingListAdapter
import one.adastra.base.adapter.BindingViewHolder

/**
 * An adapter for showing a visual representation of the conditions for entering a password.
 *
 */
class PasswordRequirementAdapter : BindingListAdapter<PasswordRequirement>(
        layoutId = R.layout.item_password_requirement,
        diffCallback = ItemDiffCallback
) {
        /**
         * A DiffUtil implementation to check if an item within the list has changed
         */
        object ItemDiffCallback : DiffUtil.ItemCallback<PasswordRequirement>() {
                /**
                 * The text resource identifies a rule, so a requirement whose state flips counts
                 * as the same row with new contents. For example, LENGTH turning from the gray
                 * icon to the primary icon updates in place rather than being removed and
                 * re-added.
                 */
                override fun areItemsTheSame(
                        oldItem: PasswordRequirement,
                        newItem: PasswordRequirement
                ) = oldItem.textRes == newItem.textRes

                override fun areContentsTheSame(
                        oldItem: PasswordRequirement,
                        newItem: PasswordRequirement
                ): Boolean {
                        // Data-class equality compares isSatisfied, textRes and iconRes together.
                        return oldItem == newItem
                }
        }

        class PasswordRequirementViewHolder(binding: ViewDataBinding) :
                BindingViewHolder<PasswordRequirement>(binding)

        /**
         * Every view type gets the same holder type, built from the binding that
         * getViewDataBinding returns for parent.
         */
        override fun onCreateViewHolder(
                parent: ViewGroup,
                viewType: Int
        ) = PasswordRequirementViewHolder(getViewDataBinding(parent))

}
