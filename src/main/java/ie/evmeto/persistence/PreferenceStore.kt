/*
 * Wraps one private SharedPreferences file holding the user's PIN, a biometrics flag, a
 * pin-dialog-shown flag and a force-fetch flag. Every accessor goes through getSharedPrefs, which
 * opens the file on first use and reuses it afterwards. Missing keys read back as an empty PIN or
 * false.
 */
package ie.evmeto.persistence

import android.content.Context
import android.content.SharedPreferences
import androidx.core.content.edit

class PreferenceStore(val context: Context) {
    fun getSharedPrefs(): SharedPreferences = preferences.value

    fun setUserPin(pin: String) {
        getSharedPrefs()
            .edit { putString(USER_PIN, pin) }
    }


    /**
     * getString is declared nullable, so orEmpty keeps the returned PIN non-null.
     */
    fun getUserPin(): String = getSharedPrefs()
        .getString(USER_PIN, "").orEmpty()

    /**
     * The androidx edit block applies changes asynchronously by default; clearUserData instead
     * commits synchronously.
     */
    fun setBiometricsEnabled(enabled: Boolean) =
        getSharedPrefs()
            .edit { putBoolean(BIOMETRICS_ENABLED, enabled) }

    fun isBiometricsEnabled() =
        getSharedPrefs()
            .getBoolean(BIOMETRICS_ENABLED, false)

    fun markPinDialogShown() {
        getSharedPrefs()
            .edit { putBoolean(PIN_DIALOG_SHOWN, true) }
    }

    fun isPinDialogShown(): Boolean =
        getSharedPrefs()
            .getBoolean(PIN_DIALOG_SHOWN, false)

    fun markForceFetch() = getSharedPrefs()
        .edit { putBoolean(KEY_FORCE_FETCH, true) }

    fun clearForceFetch() = getSharedPrefs()
        .edit { remove(KEY_FORCE_FETCH) }

    fun isForceFetch() = getSharedPrefs()
        .getBoolean(KEY_FORCE_FETCH, false)

    /**
     * Only the PIN and biometrics keys are removed; the pin-dialog and force-fetch flags survive.
     * commit writes to disk before returning.
     */
    fun clearUserData() {
        with(getSharedPrefs().edit()) {
            listOf(USER_PIN, BIOMETRICS_ENABLED).forEach { remove(it) }
            commit()
        }
    }

    companion object {
        private const val SHARED_PREFERENCES = "app_shared_name"
        private const val USER_PIN = "key_user_pin"
        private const val BIOMETRICS_ENABLED = "biometrics_enabled"
        private const val PIN_DIALOG_SHOWN = "pin_dialog_shown"
        private const val KEY_FORCE_FETCH = "key_force_fetch"
    }

    /**
     * Although declared after the companion, lazy defers getSharedPreferences until the first
     * getSharedPrefs call, so constructing the store does not touch the file.
     */
    private val preferences: Lazy<SharedPreferences> = lazy {
        context.getSharedPreferences(
            SHARED_PREFERENCES, Context.MODE_PRIVATE
        )
    }
}
