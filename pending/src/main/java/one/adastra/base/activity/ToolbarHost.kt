package one.adastra.base.activity

import android.view.View

import androidx.annotation.DimenRes
import androidx.annotation.IdRes

/**
 * An interface the host activity must implement to be able to set up the toolbar.
 */
interface ToolbarHost {

    /**
     * Prepare the toolbar
     */
    fun setupMenu()

    /**
     * Show the toolbar
     */
    fun showToolbar()

    /**
     * Hide the toolbar
     */
    fun hideToolbar()

    /**
     * Set the title text of the toolbar
     */
    fun setTitle(title: String)

    /**
     * Set the menu resource id
     */
    fun setMenuRes(@IdRes menuResId: Int)

    /***
     * Click listener of the toolbar navigation button (up/back, etc)
     */
    fun setNavigationOnClickListener(listener: View.OnClickListener)

    /**
     * Set the title res id of the toolbar
     */
    fun setTitleRes(@IdRes titleResId: Int)

    /**
     * Set the height resource of the toolbar (must be a dimension like `R.dimen`)
     */
    fun setHeight(@DimenRes heightResId: Int)
}
