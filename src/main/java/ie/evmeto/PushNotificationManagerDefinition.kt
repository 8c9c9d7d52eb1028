/*
 * Koin factory for FcmTokenRegistrar, which takes no constructor arguments.
 */
package ie.evmeto

import ie.evmeto.pushnotifications.FcmTokenRegistrar
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Provides bindings to represent dependencies of the [FcmTokenRegistrar]
 */
object PushNotificationManagerDefinition : (Scope, ParametersHolder) -> FcmTokenRegistrar {
    override fun invoke(scope: Scope, parameters: ParametersHolder): FcmTokenRegistrar {
        // The scope and the parameters go unused, and each call returns a newly constructed
        // registrar.
        return FcmTokenRegistrar()
    }
}
