/*
 * Declares the Room database at schema version 4 with ten entity tables, two DAO accessors and a
 * Date type converter. It also holds the migrations that carry older on-device databases up to
 * version 4. Once registered on the builder, Room chains them in order, so a version 1 database
 * runs 1→2, then 2→3, then 3→4. After migrating, Room validates the resulting tables against the
 * entities, so each step's SQL must leave exactly the schema Room expects or opening the database
 * fails.
 */
package ie.evmeto.persistence

import androidx.room.Database
import androidx.room.RoomDatabase
import androidx.room.TypeConverters
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase
import ie.evmeto.cache.converters.DateConverter
import ie.evmeto.cache.entities.RedirectionEntity
import ie.evmeto.onboarding.OnBoardingDao
import ie.evmeto.onboarding.UserForOnBoarding
import ie.evmeto.persistence.dao.PersistenceDao
import ie.evmeto.persistence.entities.ChatEntity
import ie.evmeto.persistence.entities.Permissions
import ie.evmeto.persistence.entities.RateAppEntity
import ie.evmeto.persistence.entities.Session
import ie.evmeto.persistence.entities.UserEntity
import ie.evmeto.persistence.entities.UserPermissions
import ie.evmeto.register.RegistrationPasscode
import ie.evmeto.remoteconfig.forceupdate.SoftUpdateEntity

/**
 * Raising version requires a matching Migration in the companion. exportSchema makes Room write
 * each version's schema as JSON.
 */
@TypeConverters(DateConverter::class)
@Database(
        entities = [Session::class, UserEntity::class, UserPermissions::class, Permissions::class,
                RedirectionEntity::class, ChatEntity::class, RateAppEntity::class, UserForOnBoarding::class,
                RegistrationPasscode::class, SoftUpdateEntity::class], version = 4, exportSchema = true
)
abstract class EvmeToDatabase : RoomDatabase() {

    abstract fun getPermissionDao(): PersistenceDao

    abstract fun getOnboardingDao(): OnBoardingDao


    companion object {
        val MIGRATION_1_2 = object : Migration(1, 2) {
            override fun migrate(database: SupportSQLiteDatabase) {
                with(database) {
                    // Giving a NOT NULL column a DEFAULT lets SQLite add it to tables that already
                    // hold rows, and every existing row starts at 0.
                    execSQL("ALTER TABLE permission_table ADD COLUMN salescontract INTEGER DEFAULT 0 NOT NULL")
                    execSQL("ALTER TABLE user_permissions ADD COLUMN salescontract INTEGER DEFAULT 0 NOT NULL")

                    // Existing rows then copy accountbilling, so a row with accountbilling = 1
                    // ends with salescontract = 1 rather than 0.
                    execSQL("UPDATE permission_table SET salescontract = accountbilling")
                    execSQL("UPDATE user_permissions SET salescontract = accountbilling")
                }
            }
        }

        val MIGRATION_2_3 = object : Migration(2, 3) {
            override fun migrate(database: SupportSQLiteDatabase) {
                with(database) {
                    // The column types, NOT NULL flags and primary key must match what Room
                    // expects for RegistrationPasscode. IF NOT EXISTS keeps the step from failing
                    // when the table is already present.
                    execSQL(
                        "CREATE TABLE IF NOT EXISTS registration_passcode_entity " +
                            "(`msisdn` TEXT NOT NULL, `passcode` TEXT NOT NULL, PRIMARY KEY(`msisdn`))"
                    )
                }
            }
        }

        val MIGRATION_3_4 = object : Migration(3, 4) {
            override fun migrate(database: SupportSQLiteDatabase) {
                with(database) {
                    // showAgain lacks NOT NULL, so it is nullable in the validated schema, while
                    // id and interval are required.
                    execSQL(
                        "CREATE TABLE IF NOT EXISTS `soft_update_app_entity` " +
                            "(`id` INTEGER NOT NULL, `showAgain` INTEGER, `interval` INTEGER NOT NULL, " +
                            "PRIMARY KEY(`id`))"
                    )
                }
            }
        }

    }


}
