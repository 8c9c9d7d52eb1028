/*
 * Koin factory that creates the Room InMemoryDatabase, whose contents live only in memory and are
 * lost when the process ends.
 */
package ie.evmeto

import androidx.room.Room
import ie.evmeto.cache.InMemoryDatabase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Provides bindings to represent dependencies of the [InMemoryDatabase]
 */
object InMemoryDatabaseDefinition : (Scope, ParametersHolder) -> InMemoryDatabase {
    override fun invoke(scope: Scope, parameters: ParametersHolder): InMemoryDatabase {
        // The first argument is resolved from the scope as the Context that Room needs to build
        // the database.
        return Room.inMemoryDatabaseBuilder(
            scope.get(),
            InMemoryDatabase::class.java
        ).build()
    }
}
