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

    /**
     * Show or hide the toolbar's progress indicator (a View visibility constant)
     */
    fun setToolbarProgressVisibility(visibility: Int)

    /**
     * Set the text of the toolbar's right button; non-empty text shows the button
     */
    fun setRightButtonText(text: String)

    fun setToolbarRightEnabled(enabled: Boolean)

    fun hideRightButton()

    /**
     * Click listener of the toolbar's right button
     */
    fun setRightButtonClickListener(listener: View.OnClickListener)

    /**
     * Hide the screen content, keeping its space
     */
    fun hideContent()

    fun showContent()

    /**
     * Animate the top background part to the given dimension
     */
    fun setBackgroundTopInset(@DimenRes insetResId: Int)

    /**
     * Mark the bottom navigation item as checked without navigating
     */
    fun checkMenuItem(@IdRes itemId: Int)

    /**
     * Select the bottom navigation item, navigating to its destination
     */
    fun selectBottomItem(@IdRes itemId: Int)
}
