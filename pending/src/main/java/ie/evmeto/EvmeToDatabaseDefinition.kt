package ie.evmeto

import androidx.room.Room
import ie.evmeto.persistence.EvmeToDatabase
import org.koin.core.scope.Scope

object EvmeToDatabaseDefinition : Function2<Scope, org.koin.core.parameter.a, EvmeToDatabase> {
    override fun invoke(scope: Scope, parametersHolder: org.koin.core.parameter.a): EvmeToDatabase {
        // Needs a Context in the scope; the file name fixes the on-disk database, so renaming it
        // abandons existing data.
        return Room.databaseBuilder(scope.get(), EvmeToDatabase::class.java, "tesco_mobile_database")
            .addMigrations(
                EvmeToDatabase.migration1To2, EvmeToDatabase.migration2To3,
                EvmeToDatabase.migration3To4
            )
            .build()
    }
}
