/*
 * Room DAO for the cached credit card in credit_card_tmp.
 */
package ie.evmeto.cache.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Single
import ie.evmeto.cache.entities.CreditCardEntity

@Dao
abstract class CreditCardDao {

    /**
     * Returns the first row only; on an empty table the Single fails with Room's
     * EmptyResultSetException instead of emitting.
     */
    @Query("SELECT * FROM credit_card_tmp LIMIT 1")
    abstract fun getCreditCard(): Single<CreditCardEntity>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract fun insertCreditCard(card: CreditCardEntity): Completable

    @Query("DELETE FROM credit_card_tmp")
    abstract fun deleteCreditCards(): Completable
}
