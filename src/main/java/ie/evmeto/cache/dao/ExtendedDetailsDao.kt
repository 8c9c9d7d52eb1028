/*
 * Room DAO for extended account details in extended_details_tmp: insert, stream, clear, and update
 * the address and email fields of one row.
 */
package ie.evmeto.cache.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Flowable
import ie.evmeto.cache.entities.ExtendedDetailsEntity

@Dao
abstract class ExtendedDetailsDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract fun insertExtendedDetails(details: ExtendedDetailsEntity): Completable

    /**
     * Streams the first row; Room's Flowable emits nothing while the table is empty and re-emits
     * on changes.
     */
    @Query("SELECT * FROM extended_details_tmp LIMIT 1")
    abstract fun getExtendedDetails(): Flowable<ExtendedDetailsEntity>

    @Query("DELETE FROM extended_details_tmp")
    abstract fun deleteExtendedDetails(): Completable

    /**
     * Changes only these columns of the row matching id, leaving others intact; an unknown id
     * updates nothing, and nullable parameters can write NULL.
     */
    @Query(
        """UPDATE extended_details_tmp SET
            streetName = :streetName,
            streetNumber = :streetNumber,
            address2 = :address2,
            city = :city,
            county = :county,
            email = :email
            WHERE id = :id
            """
    )
    abstract fun updateAddress(
        id: Long,
        streetName: String,
        streetNumber: String?,
        address2: String?,
        city: String?,
        county: String,
        email: String?
    ): Completable

}
