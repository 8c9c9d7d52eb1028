/*
 * WebChromeClient that grants geolocation to every requesting origin without remembering the
 * grant, and reports every console message as handled so none are passed on.
 */
package ie.evmeto.storelocator

import android.webkit.ConsoleMessage
import android.webkit.GeolocationPermissions
import android.webkit.WebChromeClient

class GeolocationChromeClient : WebChromeClient() {

    override fun onGeolocationPermissionsShowPrompt(origin: String?, callback: GeolocationPermissions.Callback?) {
        callback?.invoke(origin, true, false)
    }

    override fun onConsoleMessage(consoleMessage: ConsoleMessage?): Boolean {
        return true
    }
}
