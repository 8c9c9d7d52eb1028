/*
 * Room access for onboarding user rows keyed by msisdn. A lookup yields a Maybe, an insert
 * replaces any existing row, and an update sets only the seen-onboarding flag.
 */
package ie.evmeto.onboarding

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Maybe

@Dao
abstract class OnBoardingDao {

    @Query("SELECT * FROM user_for_on_boarding_entity WHERE msisdn = :msisdn LIMIT 1")
    abstract fun findByMsisdn(msisdn: String): Maybe<UserForOnBoarding>

    /**
     * REPLACE overwrites the stored row that has the same msisdn primary key.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract fun insertUser(user: UserForOnBoarding): Completable

    @Query("UPDATE user_for_on_boarding_entity SET hasAlreadySeenOnboarding = :hasAlreadySeen WHERE msisdn = :msisdn")
    abstract fun updateHasSeenOnboarding(msisdn: String, hasAlreadySeen: Boolean): Completable
}
