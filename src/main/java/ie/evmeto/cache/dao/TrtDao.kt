/*
 * Room DAO that swaps the trt table's contents atomically.
 */
package ie.evmeto.cache.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import io.reactivex.rxjava3.core.Flowable
import ie.evmeto.cache.entities.TrtEntity

@Dao
interface TrtDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertTrt(topUp: List<TrtEntity>)

    @Query("DELETE FROM trt")
    fun deleteTrt()

    /**
     * LIMIT 1 means the emitted list holds at most one row.
     */
    @Query("""SELECT *  FROM trt LIMIT 1""")
    fun getTrt(): Flowable<List<TrtEntity>>

    /**
     * Delete and insert run in one transaction, so observers never see the table emptied between
     * them.
     */
    @Transaction
    fun insertTrtTransaction(topUp: List<TrtEntity>) {
        deleteTrt()
        insertTrt(topUp)
    }
}
