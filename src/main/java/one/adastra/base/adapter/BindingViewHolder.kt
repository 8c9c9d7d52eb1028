package one.adastra.base.adapter

import android.content.Context
import android.view.View

import androidx.annotation.DimenRes
import androidx.annotation.PluralsRes
import androidx.annotation.StringRes
import androidx.databinding.ViewDataBinding
import androidx.databinding.library.baseAdapters.BR
import androidx.recyclerview.widget.RecyclerView

/**
 * The binding is the single source of the root view, which is also given to
 * RecyclerView.ViewHolder.
 */
abstract class BindingViewHolder<T>(open val binding: ViewDataBinding) :
    RecyclerView.ViewHolder(binding.root) {

    // itemView is binding.root; the open binding property is not read here, since a subclass that overrides it has
    // not set it yet while this constructor runs.
    val rootView: View = itemView

    /**
     * Bind the item to the view
     */
    open fun bind(item: T) {
        // Pending bindings run right away so the view shows the item before the next layout pass
        // and does not keep a stale recycled value.
        binding.setVariable(getBindingVariable(), item)
        binding.executePendingBindings()
    }

    /**
     * Get the resource id of the variable to bind
     * with the data-binding layout
     */
    open fun getBindingVariable() = BR.item

    /**
     * Lazy because the holder only needs a context once a helper is first called; the root view's
     * context never changes afterwards.
     */
    protected val context: Context by lazy {
        rootView.context
    }

    protected fun getDimension(@DimenRes dimenId: Int): Float = context.resources.getDimension(
        dimenId
    )

    protected fun getQuantityString(@PluralsRes stringId: Int, quantity: Int, vararg formatArgs: Any): String =
        context.resources.getQuantityString(stringId, quantity, *formatArgs)

    protected fun getString(@StringRes stringResId: Int): String = context.getString(stringResId)

    protected fun getFormattedString(@StringRes stringResId: Int, vararg formatArgs: Any): String = context.getString(stringResId, *formatArgs)
}
