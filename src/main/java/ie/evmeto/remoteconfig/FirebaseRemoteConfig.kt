package ie.evmeto.remoteconfig

import com.google.firebase.ktx.Firebase
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings
import com.google.firebase.remoteconfig.FirebaseRemoteConfigValue
import com.google.firebase.remoteconfig.ktx.get
import com.google.firebase.remoteconfig.ktx.remoteConfig
import com.google.firebase.remoteconfig.ktx.remoteConfigSettings
import ie.evmeto.persistence.PreferenceStore
import kotlinx.coroutines.tasks.await

/**
 * Class responsible interfacing with Firebase Remote Config.
 */
class RemoteConfigManager(
    val sharedPrefs: PreferenceStore
) {
    /**
     * Firebase Remote Config instance
     */
    val remoteConfig by lazy {
        // The instance is obtained on first access, so Firebase only has to be ready once a member
        // is used, not when this class is built.
        Firebase.remoteConfig
    }

    /**
     *  Fetch the Remote Config value from backend and save in RemoteConfig
     */
    suspend fun fetchAndActivate(
        onSuccess: () -> Unit,
        onFailure: ((Exception) -> Unit)?,
        onComplete: () -> Unit
    ) {
        try {
            // The result is true only when newly fetched values were activated; false means the
            // active values were left as they were.
            val updated = remoteConfig.fetchAndActivate().await()
            if (updated) {
                // The force flag is cleared only after new values are activated, so a failed or
                // empty fetch keeps the next initialize at a zero interval.
                sharedPrefs.clearForceFetch()
                onSuccess()
            } else {
                onComplete()
            }
        } catch (exception: Exception) {
            // Failures are swallowed when no callback is given, and neither onSuccess nor
            // onComplete runs in that case.
            onFailure?.invoke(exception)
        }
    }

    /**
     * Get the value for the given key
     *
     * @param key the key to fetch
     */
    fun getValue(key: String): FirebaseRemoteConfigValue = remoteConfig[key]

    /**
     * Init Remote Config (see #initialize(onFailure)) and Fetch Remote Config values from backend (see #fetchAndActivate(onSuccess, onFailure, onComplete))
     *
     * @param onSuccess the callback to call when new values have been fetched and activated
     * @param onFailure the callback to call in case of failure from backend
     * @param onComplete the callback to call when no new values have been activated
     */
    suspend fun initAndGetData(
        onSuccess: () -> Unit,
        onFailure: ((Exception) -> Unit)? = null,
        onComplete: () -> Unit = onSuccess
    ) {
        // Settings are applied first so the fetch below uses the chosen interval; a failure here
        // still lets the fetch run.
        initialize(onFailure = onFailure)
        fetchAndActivate(onSuccess, onFailure, onComplete)
    }

    /**
     * Initialize the Remote Config cycles of fetch.
     *
     * @param configSettings the configuration to use for fetch cycles. Default: no minimum fetch interval if a fetch has been forced, 12 hours otherwise.
     * @param onFailure the callback to call in case of failure from backend
     */
    suspend fun initialize(
        configSettings: FirebaseRemoteConfigSettings = remoteConfigSettings {
            // The default is evaluated on each call, so the force flag is read fresh every time;
            // 43200 seconds is 12 hours.
            minimumFetchIntervalInSeconds = if (sharedPrefs.isForceFetch()) {
                // no minimum interval if has been forced to fetch new config
                0L
            } else {
                // 12 hours by default
                43200L
            }
        }, onFailure: ((Exception) -> Unit)? = null
    ) {
        try {
            remoteConfig.setConfigSettingsAsync(configSettings).await()
        } catch (exception: Exception) {
            onFailure?.invoke(exception)
        }
    }

    companion object
}
