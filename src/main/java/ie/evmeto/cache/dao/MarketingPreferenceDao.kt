/*
 * Room DAO for marketing preferences in marketing_preferences_tmp, with an existence check, an
 * ordered stream, single and bulk upserts, and a clear.
 */
package ie.evmeto.cache.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.core.Single
import ie.evmeto.marketingpreferences.model.MarketingPreferenceEntity

@Dao
abstract class MarketingPreferenceDao {

    /**
     * Emits true if at least one preference row exists, false otherwise.
     */
    @Query("SELECT CASE WHEN COUNT(*) > 0 THEN 1 ELSE 0 END FROM marketing_preferences_tmp")
    abstract fun hasMarketingPreferences(): Single<Boolean>

    /**
     * Sorted by notificationType; the stream re-emits whenever the table changes.
     */
    @Query("SELECT * FROM marketing_preferences_tmp ORDER BY notificationType")
    abstract fun getMarketingPreferences(): Flowable<List<MarketingPreferenceEntity>>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract fun insertMarketingPreference(preference: MarketingPreferenceEntity): Completable

    /**
     * REPLACE upserts each item by primary key in one call.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract fun insertMarketingPreferences(preferences: List<MarketingPreferenceEntity>): Completable

    @Query("DELETE FROM marketing_preferences_tmp")
    abstract fun deleteMarketingPreferences(): Completable
}
