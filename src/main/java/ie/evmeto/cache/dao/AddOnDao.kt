/*
 * Room DAO for the add_on_tmp table, returning RxJava types so each query runs when subscribed.
 */
package ie.evmeto.cache.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.core.Single
import ie.evmeto.addons.model.AddOnTmp

@Dao
abstract class AddOnDao {

    /**
     * Emits true when the table has at least one row, false when it is empty.
     */
    @Query("SELECT CASE WHEN COUNT(*) > 0 THEN 1 ELSE 0 END FROM add_on_tmp")
    abstract fun hasAddOns(): Single<Boolean>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract fun insertAddOns(addOns: List<AddOnTmp>): Completable

    @Query("DELETE FROM add_on_tmp")
    abstract fun deleteAddOns(): Completable

    /**
     * Re-emits the full list, sorted by position, whenever the table changes.
     */
    @Query("SELECT * FROM add_on_tmp ORDER BY position")
    abstract fun getAddOns(): Flowable<List<AddOnTmp>>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract fun insertAddOn(addOn: AddOnTmp): Completable
}
