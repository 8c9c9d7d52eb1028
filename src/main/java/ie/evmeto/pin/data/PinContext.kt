package ie.evmeto.pin.data

import androidx.annotation.Keep

/**
 * The context for which the PIN is being used for
 */
@Keep
enum class PinContext {
    /**
     * After biometric setup, only this value goes on to the onboarding check; all others pop back
     * to pinFragment.
     */
    CREATE_PIN_LOGIN,
    CREATE_PIN_SETTINGS,
    CHANGE_PIN,
    DISABLE_BIOMETRICS,
    VERIFY,
    DELETE,
}
