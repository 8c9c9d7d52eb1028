/*
 * Decides how to load marketing preferences: it refreshes them from the server when needed, then
 * reads from the temporary local store. Callers therefore always get the local stream, whichever
 * path was taken.
 */
package ie.evmeto.repository

import ie.evmeto.marketingpreferences.model.MarketingPreference
import io.reactivex.rxjava3.core.Completable
import okhttp3.Credentials
import org.reactivestreams.Publisher

internal class MarketingPreferencesFetcher(
    private val email: String?,
    private val repository: AccountRepository
) : (Boolean) -> Publisher<out List<MarketingPreference>> {
    override fun invoke(arePresent: Boolean): Publisher<out List<MarketingPreference>> {
        // Preferences already present and no email means the cached copy is used with no network
        // call.
        if (arePresent && email == null) {
            return repository.getMarketingPreferencesTmp()
        }
        // With an email, the stored passcode is fetched and sent as Basic credentials, so a
        // refresh happens even when preferences are present.
        val refresh: Completable = if (email != null) {
            repository.authenticationManager.getPasscode(email).flatMapCompletable { password ->
                repository.fetchMarketingPreferenceCompletable(email, Credentials.basic(email, password))
            }
        } else {
            repository.getMarketingPreferencesCompletable()
        }
        return refresh.andThen(repository.getMarketingPreferencesTmp())
    }
}
