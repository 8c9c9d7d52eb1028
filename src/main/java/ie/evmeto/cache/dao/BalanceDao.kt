/*
 * Room DAO for balances and their add-ons; reads return a relation object combining both tables.
 */
package ie.evmeto.cache.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.core.Single
import ie.evmeto.cache.entities.AddonEntity
import ie.evmeto.cache.entities.BalancesEntity
import ie.evmeto.cache.entities.BalancesWithAddons

@Dao
abstract class BalanceDao {

    @Transaction
    @Query("SELECT * FROM balances")
    abstract fun getBalances(): Flowable<BalancesWithAddons>

    /**
     * Emits the inserted row id.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract fun insertBalance(balance: BalancesEntity): Single<Long>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract fun insertBalances(addons: List<AddonEntity>): Completable

    @Query("DELETE FROM balances")
    abstract fun deleteBalances(): Completable
}
