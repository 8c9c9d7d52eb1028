/*
 * Room DAO for web payment redirection state: reads stream the first row of each table, while the
 * two inserts are plain blocking calls.
 */
package ie.evmeto.cache.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Flowable
import ie.evmeto.cache.entities.NavigateToWebPaymentEntity
import ie.evmeto.cache.entities.RedirectionEntity

@Dao
abstract class WebPaymentDao {
    /**
     * Selects a single column; emits nothing while redirection_entity_tmp is empty.
     */
    @Query("SELECT unauthorizedEventTrigger FROM redirection_entity_tmp LIMIT 1")
    abstract fun getUnauthorizedEventTrigger(): Flowable<Boolean>

    @Query("SELECT * FROM navigate_to_web_payment_tmp LIMIT 1")
    abstract fun getNavigateToWebPayment(): Flowable<NavigateToWebPaymentEntity>

    @Query("DELETE FROM navigate_to_web_payment_tmp")
    abstract fun deleteNavigateToWebPayment(): Completable

    /**
     * Not Rx-wrapped, so callers must run it off the main thread unless the database allows
     * main-thread queries.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract fun insertRedirectionEntity(entity: RedirectionEntity)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract fun insertNavigateToWebPayment(entity: NavigateToWebPaymentEntity)
}
