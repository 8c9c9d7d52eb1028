/*
 * Room DAO that stores, streams and clears club card cards in clubcard_card_tmp.
 */
package ie.evmeto.cache.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Flowable
import ie.evmeto.clubcard.model.ClubCardCard

@Dao
abstract class ClubcardCardDao {

    /**
     * REPLACE overwrites a card whose primary key already exists instead of failing.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract fun insertClubcardCard(card: ClubCardCard): Completable

    /**
     * Re-emits the whole list whenever the table changes.
     */
    @Query("SELECT * FROM clubcard_card_tmp")
    abstract fun getClubcardCards(): Flowable<List<ClubCardCard>>

    @Query("DELETE FROM clubcard_card_tmp")
    abstract fun deleteClubcardCards(): Completable
}
