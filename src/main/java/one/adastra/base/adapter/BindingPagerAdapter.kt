/*
 * Data-binding PagerAdapter for a ViewPager. Each page inflates layoutId, binds items[position] to
 * the variable from getBindingVariable, and is added to the container. The root view itself is the
 * page key, so isViewFromObject compares by equality and destroyItem removes that view. items is
 * lateinit and must be assigned before the pager calls getCount.
 */
package one.adastra.base.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.annotation.LayoutRes
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.viewpager.widget.PagerAdapter

import one.adastra.base.BR

/**
 * A pager adapter that works with data binding
 */
abstract class BindingPagerAdapter<T>(
    @LayoutRes var layoutId: Int,
    private val onItemClick: ((T) -> Unit)? = null
) : PagerAdapter() {

    lateinit var items: List<T>

    /**
     * Variable to bind for each item
     */
    open fun getBindingVariable(): Int {
        return BR.item
    }

    private fun dispatchItemClick(position: Int, view: View) {
        onItemClick?.invoke(items[position])
    }

    override fun getCount(): Int {
        return items.size
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val layoutInflater = LayoutInflater.from(container.context)
        val binding = DataBindingUtil.inflate(layoutInflater, layoutId, container, false) as ViewDataBinding
        binding.root.tag = position
        binding.setVariable(getBindingVariable(), items[position])
        binding.executePendingBindings()
        container.addView(binding.root)
        binding.root.setOnClickListener {
            // The item is looked up by index when the click happens, so after items is replaced,
            // an existing page reports whatever item is now at its position.
            dispatchItemClick(position, it)
        }
        return binding.root
    }

    override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
        container.removeView(`object` as View)
    }

    override fun isViewFromObject(view: View, `object`: Any): Boolean {
        return view == `object`
    }
}
