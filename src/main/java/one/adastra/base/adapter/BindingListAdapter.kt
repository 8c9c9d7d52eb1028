/*
 * Base RecyclerView ListAdapter for data-binding rows. Subclasses create a BindingViewHolder,
 * typically inflating it with getViewDataBinding. onBindViewHolder then wires the row root's click
 * and long-click to the stored callbacks before the holder binds the item. Lists pass through
 * submitList, which copies them before ListAdapter diffs.
 */
package one.adastra.base.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.annotation.LayoutRes
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter

import java.util.ArrayList

abstract class BindingListAdapter<T : Any>(
    @LayoutRes var layoutId: Int,
    diffCallback: DiffUtil.ItemCallback<T>,
) : ListAdapter<T, BindingViewHolder<T>>(diffCallback) {

    private var onItemClick: ((T) -> Unit)? = null
    private var onItemLongClick: ((T) -> Boolean)? = null

    /**
     * Inflates without attaching to parent, because RecyclerView adds the row itself; layoutId
     * defaults to the adapter's own, so a subclass can pass another layout.
     */
    fun <B : ViewDataBinding> getViewDataBinding(parent: ViewGroup, layoutId: Int = this.layoutId): B =
        DataBindingUtil.inflate<B>(
            LayoutInflater.from(parent.context),
            layoutId,
            parent,
            false
        )

    private fun dispatchItemClick(item: T, view: View) {
        onItemClick?.invoke(item)
    }

    private fun dispatchItemLongClick(item: T, view: View): Boolean {
        // With no long-click callback this returns false, so the long press is not consumed.
        return onItemLongClick?.invoke(item) ?: false
    }

    fun setOnItemClickListener(listener: ((T) -> Unit)?) {
        onItemClick = listener
    }

    override fun onBindViewHolder(holder: BindingViewHolder<T>, position: Int) {
        val item = getItem(position)
        holder.rootView.setOnClickListener {
            dispatchItemClick(item, it)
        }
        holder.rootView.setOnLongClickListener {
            dispatchItemLongClick(item, it)
        }
        holder.bind(item)
    }

    override fun submitList(list: List<T>?) {
        // A null list is ignored rather than clearing the adapter; the copy gives ListAdapter a
        // new instance, since resubmitting the same list object is skipped without a diff.
        list?.also { super.submitList(ArrayList(it)) }
    }
}
