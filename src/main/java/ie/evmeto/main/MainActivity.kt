/*
 * Hosts the navigation graph and its chrome: the activity sets up the toolbar and bottom
 * navigation, then reacts to view-model events and notification intents by navigating. Fragments
 * drive the toolbar, bars and content through the ToolbarHost and NavigationInterface overrides,
 * which look views up in the binding on each call. Login state picks the bottom menu and so the
 * top-level destinations, a redirect pops back to intro, and update events either show a dialog or
 * route to PIN verification. All navigation goes through getNavController, so the nav host
 * fragment must exist before setupNavigation runs in onCreate.
 */
package ie.evmeto.main

import android.app.NotificationManager
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.view.WindowManager
import android.widget.ProgressBar
import androidx.annotation.DimenRes
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.Toolbar
import androidx.core.splashscreen.SplashScreen.Companion.installSplashScreen
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.ui.AppBarConfiguration
import androidx.navigation.ui.NavigationUI
import androidx.navigation.ui.setupActionBarWithNavController
import com.google.android.material.button.MaterialButton
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.tmi.selfcare.R
import ie.evmeto.AppNavDirections
import ie.evmeto.databinding.MainBinding
import ie.evmeto.login.LoginFragment
import ie.evmeto.main.changelistener.BottomNavVisibilityListener
import ie.evmeto.main.changelistener.ToolbarColorListener
import ie.evmeto.main.changelistener.ToolbarVisibilityListener
import ie.evmeto.pin.data.PinContext
import ie.evmeto.remoteconfig.forceupdate.UpdateMessage
import ie.evmeto.utils.slideView
import one.adastra.base.activity.NavigationInterface
import one.adastra.base.activity.ToolbarHost
import one.adastra.base.util.navigateIfAvailable
import one.adastra.base.view.BaseActivity

public class MainActivity : BaseActivity<MainBinding, MainVM>(
    R.layout.activity_main,
    MainVM::class),
    ToolbarHost, NavigationInterface {
    /**
     * The last force-update dialog, kept so that its state can be checked before another is shown.
     */
    private var forceUpdateDialog: AlertDialog? = null

    private fun setupChangeListeners() {
        getNavController().apply {
            // The navigation controller calls each listener at once for the current destination,
            // if there is one, so the bars match the screen right after setup.
            addOnDestinationChangedListener(
                BottomNavVisibilityListener(binding.bottomNavigation)
            )
            addOnDestinationChangedListener(
                ToolbarColorListener(
                    toolbar,
                    window,
                )
            )
            addOnDestinationChangedListener(ToolbarVisibilityListener(toolbar))
        }
    }

    public override fun setToolbarProgressVisibility(visibility: Int) {
        toolbar.findViewById<ProgressBar>(R.id.pbToolBar).visibility = visibility
    }

    public override fun setRightButtonText(text: String) {
        val btn = toolbar.findViewById<MaterialButton>(R.id.btnTextToolbarRight)
        // Non-empty text reveals the button, but empty text never hides it; hideRightButton does
        // that.
        if (text.isNotEmpty() && btn.visibility != View.VISIBLE) {
            btn.visibility = View.VISIBLE
        }
        btn.text = text
    }

    public override fun setToolbarRightEnabled(enabled: Boolean) {
        toolbar.findViewById<MaterialButton>(R.id.btnTextToolbarRight).isEnabled = enabled
    }

    public override fun hideRightButton() {
        toolbar.findViewById<MaterialButton>(R.id.btnTextToolbarRight).visibility = View.GONE
    }

    public override fun hideContent() {
        // INVISIBLE rather than GONE keeps the views' space, so the layout does not shift when
        // showContent restores them.
        binding.viewMainBackgroundTopPart.visibility = View.INVISIBLE
        binding.fragmentContainer.visibility = View.INVISIBLE
    }

    public override fun showContent() {
        binding.viewMainBackgroundTopPart.visibility = View.VISIBLE
        binding.fragmentContainer.visibility = View.VISIBLE
        binding.fragmentContainer.invalidate()
    }

    public override fun setRightButtonClickListener(listener: View.OnClickListener) {
        toolbar.findViewById<MaterialButton>(R.id.btnTextToolbarRight).setOnClickListener(listener)
    }

    public override fun setBackgroundTopInset(@DimenRes insetResId: Int) {
        // Animates from the current layout height to the dimension in pixels; getDimension returns
        // a float, so 24.6 px becomes 24.
        binding.viewMainBackgroundTopPart.slideView(
            getBackgroundTopHeight(),
            resources.getDimension(insetResId).toInt()
        )
    }

    private fun setupNavigation() {
        NavigationUI.setupWithNavController(binding.bottomNavigation, getNavController())
        setupChangeListeners()

        // Set after the bottom bar is wired, this replaces whatever start destination the graph
        // resource declares.
        val startDestination = R.id.balancesFragment
        getNavController().graph.setStartDestination(startDestination)
    }

    private fun observeViewModel() {
        // The loggedIn value is passed on as the billed flag: true picks the billed menu, false
        // the top-up menu.
        observeLiveData(viewModel.loggedIn) {
            applyBottomMenu(it)
        }
        observeLiveData(viewModel.redirectEvent) {
            popToIntro()
        }
        observeLiveData(viewModel.forceUpdateEvent) { message ->
            if (forceUpdateDialog == null || forceUpdateDialog?.isShowing == false) {
                forceUpdateDialog = MaterialAlertDialogBuilder(this)
                    .setCancelable(!UpdateMessage.UpdateType.FORCE.equals(message.type))
                    .setMessage(message.message)
                    .setNegativeButton(message.negativeButton, null)
                    .setPositiveButton(message.positiveButton) { _, _ ->
                        viewModel.resetSoftUpdateDialog()
                        // The session is cleared before openStoreListing starts the store and
                        // finishes this activity.
                        viewModel.clearSession()
                        openStoreListing()
                    }
                    .show()
            }
        }
        observeLiveData(viewModel.softUpdateEvent) {
            // The event's value is ignored; any soft-update event leads to PIN verification.
            getNavController().navigateIfAvailable(
                AppNavDirections.goToPin(PinContext.VERIFY)
            )
        }
    }

    private fun applyBottomMenu(billed: Boolean) {
        val menuId = if (billed)
            R.menu.bottom_navigation_billed
        else
            R.menu.bottom_navigation_topup
        binding.bottomNavigation.apply {
            // inflateMenu adds to the existing items, so without clearing first, switching menus
            // would stack both sets.
            menu.clear()
            inflateMenu(menuId)
        }
        // Every item of the new menu becomes a top-level destination with no up arrow; the
        // fallback returning false leaves up navigation past the graph root unhandled.
        val topLevelDestinations = AppBarConfiguration
            .Builder(binding.bottomNavigation.menu)
            .setOpenableLayout(null)
            .setFallbackOnNavigateUpListener(FalseSupplier)
            .build()
        setupActionBarWithNavController(getNavController(), topLevelDestinations)
    }

    private fun popToIntro() {
        // Looks at the first child of the first top-level fragment and pops back to intro, keeping
        // it, unless that child is the login screen. If intro is not on the back stack,
        // popBackStack changes nothing.
        if (supportFragmentManager.fragments.isNotEmpty()) {
            supportFragmentManager.fragments.getOrNull(0)?.also { hostFragment ->
                if (hostFragment.childFragmentManager.fragments.isNotEmpty()) {
                    val firstFragment = hostFragment.childFragmentManager.fragments[0]
                    if (firstFragment !is LoginFragment) {
                        NavHostFragment.findNavController(hostFragment)
                            .popBackStack(R.id.introFragment, false)
                    }
                }
            }
        }
    }

    private fun navigateToNotificationScreen() {
        getNavController().navigateIfAvailable(AppNavDirections.goToChat(true))
    }

    private fun handleNotificationIntent(intent: Intent?) {
        // A null intent, missing extras or an absent flag all read as false, so only an explicit
        // true navigates.
        if (intent?.extras?.getBoolean("notification_extra", false) == true) {
            navigateToNotificationScreen()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // The splash screen library requires installSplashScreen before super.onCreate.
        installSplashScreen()
        super.onCreate(savedInstanceState)
        // The action bar is set before navigation and observers, so
        // setupActionBarWithNavController in applyBottomMenu has a bar to drive.
        setSupportActionBar(toolbar)
        setupNavigation()
        observeViewModel()

        // Open the notification screen if one of the app's notifications is still shown
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // getActiveNotifications exists only from API 23; a missing service counts as no
            // active notification, and the app's notification is matched by its fixed id.
            val notificationManager =
                getSystemService(NOTIFICATION_SERVICE) as? NotificationManager
            val anyNotificationActive =
                notificationManager?.activeNotifications?.any { it.id == 143434567 }
                    ?: false
            if (anyNotificationActive)
                navigateToNotificationScreen()
        }

        // Runs after the active-notification check, so both paths may navigate in the same
        // onCreate.
        handleNotificationIntent(intent)
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // Only the flag on the newly delivered intent is read here.
        handleNotificationIntent(intent)
    }

    public override fun checkMenuItem(itemId: Int) {
        // The item must exist in the current menu, which depends on the billed or top-up choice;
        // otherwise findItem gives null and this line throws.
        binding.bottomNavigation.menu.findItem(itemId).isChecked = true
    }

    public override fun selectBottomItem(itemId: Int) {
        // Unlike checkMenuItem, this fires the selection listener installed by
        // setupWithNavController.
        binding.bottomNavigation.selectedItemId = itemId
    }

    public override fun setupMenu() {
        setSupportActionBar(toolbar)
    }

    public override fun showToolbar() {
        toolbar.visibility = View.VISIBLE
    }

    public override fun hideToolbar() {
        toolbar.visibility = View.GONE
    }

    public override fun setTitle(title: String) {
        // With no action bar set yet, the title is silently dropped.
        supportActionBar?.title = title
    }

    public override fun setTitleRes(titleResId: Int) {
        supportActionBar?.setTitle(titleResId)
    }

    /**
     * The menu id is a bottom navigation item; selecting it navigates to its tab.
     */
    public override fun setMenuRes(menuResId: Int) {
        selectBottomItem(menuResId)
    }

    public override fun setNavigationOnClickListener(listener: View.OnClickListener) {
        toolbar.setNavigationOnClickListener(listener)
    }

    public override fun setHeight(@DimenRes heightResId: Int) {
        setBackgroundTopInset(heightResId)
    }

    /**
     * Restores the bar as the current destination wants it: a screen left for one that hides the
     * bar (intro to login) must not bring it back.
     */
    public override fun showNavigation() {
        val navController = getNavController()
        navController.currentDestination?.let {
            // With no current destination nothing changes; the replay passes null arguments.
            BottomNavVisibilityListener(binding.bottomNavigation).onDestinationChanged(navController, it, null)
        }
    }

    public override fun hideNavigation() {
        binding.bottomNavigation.visibility = View.GONE
    }

    /**
     * While disabled, the window ignores touches, so nothing can be tapped during a request.
     */
    public fun setInteractionEnabled(enabled: Boolean) {
        if (enabled) {
            window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
        } else {
            window.setFlags(
                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
            )
        }
    }

    /**
     * Opens the store listing so a satisfied user can rate the app; this activity stays open.
     */
    public fun showUpsell() {
        // Uses the same store URL as openStoreListing, built from the format string with the
        // package name.
        startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(getString(
            R.string.format_market_http_url,
            "com.tmi.selfcare"
        ))))
    }

    private val toolbar: Toolbar
        get() = binding.toolbarBinding.toolbar

    private fun getNavController(): NavController {
        val nav =
            supportFragmentManager.findFragmentById(R.id.mainNavigationFragment) as NavHostFragment
        return nav.navController
    }

    public override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            android.R.id.home -> {
                // Up from the toolbar is routed through the back dispatcher, so back callbacks
                // registered by fragments also handle it.
                onBackPressedDispatcher.onBackPressed()
                true
            }
            else -> {
                super.onOptionsItemSelected(item)
            }
        }
    }

    /**
     * This is the layout height as set, which may be MATCH_PARENT or WRAP_CONTENT (negative
     * constants) rather than a measured size.
     */
    private fun getBackgroundTopHeight(): Int = binding.viewMainBackgroundTopPart.layoutParams.height

    private fun openStoreListing() {
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(getString(
            R.string.format_market_http_url,
            "com.tmi.selfcare"
        )))
        startActivity(intent)
        // Finishing after starting the store closes this activity, unlike showUpsell.
        finish()
    }

    public override fun onResume() {
        super.onResume()
        // Both checks repeat each time the activity returns to the foreground, not only on first
        // launch.
        viewModel.checkUpdates()
        viewModel.checkSoftUpdate()
    }
}
