/*
 * Recolors the toolbar, and from Android 6.0 also the status bar, each time the navigation
 * destination changes. Four listed screens get the default background color and all others get
 * white. Both colors are resolved once at construction from the given context, so each change only
 * swaps the background drawable and resets the logo and navigation icon tint.
 */
package ie.evmeto.main.changelistener

import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.os.Build
import android.os.Bundle
import android.view.Window
import android.widget.ImageView
import androidx.annotation.ColorInt
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.navigation.NavController
import androidx.navigation.NavDestination
import com.tmi.selfcare.R

/**
 * Sets background and tint color of the toolbar to displayed
 * and status bar (Android versions 6.0 and higher)
 */
class ToolbarColorListener(
        private val toolbar: Toolbar,
        private val window: Window,
        context: Context = toolbar.context
) : NavController.OnDestinationChangedListener {

    companion object {
        val defaultBackgroundDestinations = listOf(
                R.id.forgottenPasswordFragment,
                R.id.introFragment,
                R.id.mainRegistrationFragment,
                R.id.registerMarketingPreferencesFragment
        )
    }

    private val whiteColor = ContextCompat.getColor(context, R.color.white)
    private val defaultBackgroundColor = ContextCompat.getColor(context, R.color.colorBackgroundDefault)

    /**
     * Every call also resets the logo image and icon tint, so a screen that changed them gets them
     * back on the next navigation.
     */
    private fun applyBackgroundColor(@ColorInt backgroundColor: Int) {
        toolbar.findViewById<ImageView>(R.id.imgLogo).setImageResource(R.drawable.ic_tesco_logo_small)
        toolbar.background = ColorDrawable(backgroundColor)
        // navigationIcon is null when no navigation icon is set, and then no tint is applied.
        toolbar.navigationIcon?.setTint(ContextCompat.getColor(toolbar.context, R.color.primary))

        // Below API 23 only the toolbar changes color and the status bar keeps its existing color.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
            window.statusBarColor = backgroundColor
    }

    override fun onDestinationChanged(controller: NavController, destination: NavDestination, arguments: Bundle?) {
        if (destination.id in defaultBackgroundDestinations)
            applyBackgroundColor(defaultBackgroundColor)
        else
            applyBackgroundColor(whiteColor)
    }

}
