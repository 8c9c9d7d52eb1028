package one.adastra.base.activity

/**
 * An interface the host activity implements so screens can show or hide its navigation.
 */
interface NavigationInterface {

    /**
     * Screens call these; how the navigation appears is left to the host.
     */
    fun showNavigation()

    fun hideNavigation()
}
