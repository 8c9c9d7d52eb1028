/*
 * Shows the account header list, choosing a layout for each item from its itemType. Type 1
 * inflates layout_user_details for an AddressModel, and type 2 inflates item_user_add_new_account
 * for a MoreHeaderItem. PersonalDetailsHeaderItem serves as the diff callback.
 */
package ie.evmeto.more

import android.view.ViewGroup
import androidx.databinding.ViewDataBinding
import com.tmi.selfcare.R
import ie.evmeto.more.model.MoreHeaderItem
import ie.evmeto.personaldetails.model.AddressModel
import ie.evmeto.personaldetails.model.PersonalDetailsHeaderItem
import ie.evmeto.personaldetails.model.UserDetailsItem
import one.adastra.base.adapter.BindingListAdapter
import one.adastra.base.adapter.BindingViewHolder

class UserDetailsAdapter : BindingListAdapter<UserDetailsItem>(
        R.layout.layout_user_details,
        diffCallback = PersonalDetailsHeaderItem
) {

    /**
     * The holders are typed on AddressModel and MoreHeaderItem. This cast therefore relies on each
     * item's itemType matching its class, and any other view type throws.
     */
    @Suppress("UNCHECKED_CAST")
    override fun onCreateViewHolder(
            parent: ViewGroup,
            viewType: Int
    ): BindingViewHolder<UserDetailsItem> {
        // 1: user details row, 2: "add new account" row
        return when (viewType) {
            1 -> UserDetailsViewHolder(
                    getViewDataBinding(parent, R.layout.layout_user_details)
            )
            2 -> AddNewAccountViewHolder(
                    getViewDataBinding(parent, R.layout.item_user_add_new_account)
            )
            else -> throw IllegalArgumentException("Unsupported view type provided!")
        } as BindingViewHolder<UserDetailsItem>
    }

    /**
     * The view type comes straight from the item, so only itemType values 1 and 2 can be
     * displayed.
     */
    override fun getItemViewType(position: Int): Int = getItem(position).itemType

    class UserDetailsViewHolder(
            binding: ViewDataBinding
    ) : BindingViewHolder<AddressModel>(binding) {
        override fun getBindingVariable(): Int {
            // generated data-binding variable id
            return 3
        }
    }

    class AddNewAccountViewHolder(
            binding: ViewDataBinding
    ) : BindingViewHolder<MoreHeaderItem>(binding)
}
