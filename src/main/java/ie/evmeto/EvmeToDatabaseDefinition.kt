/*
 * Builds the Room database from the scope's Context and a fixed file name, registering migrations
 * that chain schema versions 1 through 4 so older files upgrade step by step.
 */
package ie.evmeto

import androidx.room.Room
import ie.evmeto.persistence.EvmeToDatabase
import org.koin.core.scope.Scope

object EvmeToDatabaseDefinition : Function2<Scope, org.koin.core.parameter.ParametersHolder, EvmeToDatabase> {
    override fun invoke(scope: Scope, parametersHolder: org.koin.core.parameter.ParametersHolder): EvmeToDatabase {
        return Room.databaseBuilder(scope.get(), EvmeToDatabase::class.java, "tesco_mobile_database")
            .addMigrations(
                EvmeToDatabase.MIGRATION_1_2, EvmeToDatabase.MIGRATION_2_3,
                EvmeToDatabase.MIGRATION_3_4
            )
            .build()
    }
}
