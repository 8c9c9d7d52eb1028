/*
 * Room data access for a store built around one current-user session: the single session row names
 * the msisdn whose user_entity, user_permissions and password columns the queries read, update or
 * delete. The user row has to be inserted before the session or permissions rows that point to it,
 * because both declare a foreign key to user_entity.msisdn. Chat and rate-app rows are written
 * with REPLACE on a fixed id and read with LIMIT 1, so each table keeps only the latest saved
 * value.
 */
package ie.evmeto.persistence.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import ie.evmeto.persistence.entities.ChatEntity
import ie.evmeto.persistence.entities.RateAppEntity
import ie.evmeto.persistence.entities.Session
import ie.evmeto.persistence.entities.UserEntity
import ie.evmeto.persistence.entities.UserPermissions
import ie.evmeto.register.RegistrationPasscode
import ie.evmeto.remoteconfig.forceupdate.SoftUpdateEntity
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.core.Maybe
import io.reactivex.rxjava3.core.Single

@Dao
abstract class PersistenceDao {

    /**
     * Blocking call with no reactive wrapper; REPLACE makes a second insert with the same msisdn
     * overwrite the stored user.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract fun insertUser(user: UserEntity)

    /**
     * Session id is fixed at 1, so REPLACE swaps the current user rather than adding a second
     * session.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract fun insertSession(session: Session)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract fun insertUserPermissions(permissions: UserPermissions)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract fun insertRegistration(registration: RegistrationPasscode): Completable

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract fun insertChat(message: ChatEntity) : Completable

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract fun insertRateApp(message: RateAppEntity) : Completable

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract suspend fun insertSoftUpdateApp(message: SoftUpdateEntity)

    /**
     * Returns null when the session table is empty; LIMIT 1 matches the single session row.
     */
    @Query("SELECT * FROM user_entity u INNER JOIN session s on u.msisdn = s.userMsisdn LIMIT 1")
    abstract fun getUser(): UserEntity?

    @Query("SELECT * FROM user_entity u INNER JOIN session s on u.msisdn = s.userMsisdn LIMIT 1")
    abstract fun getUserSingle(): Single<UserEntity>

    /**
     * With no session the subquery yields NULL, msisdn = NULL matches nothing, and the Completable
     * finishes with no row changed.
     */
    @Query(
        "UPDATE user_entity SET " +
                "password = :newPassword, " +
                "salt = :newSalt, " +
                "initializationVector = :newInitVector " +
                "WHERE msisdn = (SELECT msisdn FROM user_entity u INNER JOIN session s on u.msisdn = s.userMsisdn LIMIT 1)"
    )
    abstract fun updatePassword(newPassword: ByteArray, newSalt: ByteArray, newInitVector: ByteArray): Completable

    /**
     * Room re-emits this list whenever the queried tables change; the join keeps only the session
     * user's rows.
     */
    @Query("SELECT * FROM user_permissions p INNER JOIN session s on p.userMsisdn = s.userMsisdn")
    abstract fun getAllUserPermissions(): Flowable<List<UserPermissions>>

    /**
     * accountbilling is a column of user_permissions because Permissions is embedded there.
     */
    @Query("SELECT accountbilling FROM user_permissions p INNER JOIN session s on p.userMsisdn = s.userMsisdn LIMIT 1")
    abstract fun getAccountBillingSingle(): Single<Boolean>

    @Query("SELECT accountbilling FROM user_permissions p INNER JOIN session s on p.userMsisdn = s.userMsisdn LIMIT 1")
    abstract fun getAccountBillingFlowable(): Flowable<Boolean>

    @Query("SELECT * FROM chat_entity LIMIT 1")
    abstract fun getChat(): Maybe<@kotlin.jvm.JvmSuppressWildcards ChatEntity>

    @Query("SELECT * FROM rate_app_entity LIMIT 1")
    abstract fun getRateApp(): Maybe<@kotlin.jvm.JvmSuppressWildcards RateAppEntity>

    @Query("SELECT * FROM soft_update_app_entity LIMIT 1")
    abstract suspend fun getSoftUpdateApp(): SoftUpdateEntity?

    @Query("SELECT passcode FROM registration_passcode_entity WHERE msisdn = :msisdn LIMIT 1")
    abstract fun getPasscode(msisdn: String): Maybe<String>

    /**
     * The foreign keys on session and user_permissions cascade, so this also removes the session
     * row and that user's permissions.
     */
    @Query("DELETE FROM user_entity WHERE msisdn = (SELECT userMsisdn FROM session LIMIT 1)")
    abstract fun deleteUser(): Completable

    @Query("DELETE FROM registration_passcode_entity WHERE msisdn = :msisdn")
    abstract fun deleteRegistrationPasscode(msisdn: String): Completable
}
