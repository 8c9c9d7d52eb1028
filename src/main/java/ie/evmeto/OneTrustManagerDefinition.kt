/*
 * Koin factory that creates a OneTrustBannerManager around a new OneTrust headless SDK instance
 * and an app identifier string.
 */
package ie.evmeto

import com.onetrust.otpublishers.headless.Public.OTPublishersHeadlessSDK
import ie.evmeto.onetrust.OneTrustBannerManager
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Provides bindings to represent dependencies of the [OneTrustBannerManager]
 */
object OneTrustManagerDefinition : (Scope, ParametersHolder) -> OneTrustBannerManager {
    override fun invoke(scope: Scope, parameters: ParametersHolder): OneTrustBannerManager {
        // Each call constructs its own SDK object from the Context resolved in the scope, while
        // the identifier is a fixed literal.
        return OneTrustBannerManager(
            OTPublishersHeadlessSDK(scope.get()),
            "YOUR_ONETRUST_APP_ID"
        )
    }
}
