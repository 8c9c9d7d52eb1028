/*
 * Room DAO for the cached user data and reset-password action, each read as a single-row stream
 * and written by upsert.
 */
package ie.evmeto.cache.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Flowable
import ie.evmeto.cache.entities.ResetPasswordActionEntity
import ie.evmeto.cache.entities.UserDataEntity

@Dao
abstract class UserDataDao {

    /**
     * Room's Flowable skips emission while the table is empty, then emits the first row on each
     * change.
     */
    @Query("SELECT * FROM user_data LIMIT 1")
    abstract fun getUserData(): Flowable<UserDataEntity>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract fun insertUserData(userData: UserDataEntity): Completable

    @Query("SELECT * FROM reset_password_action LIMIT 1")
    abstract fun getResetPasswordAction(): Flowable<ResetPasswordActionEntity>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract fun insertResetPasswordAction(action: ResetPasswordActionEntity): Completable

}
