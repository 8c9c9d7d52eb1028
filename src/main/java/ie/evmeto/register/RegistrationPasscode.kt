/*
 * Room entity holding one passcode per msisdn, which is the table's primary key.
 */
package ie.evmeto.register

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "registration_passcode_entity")
data class RegistrationPasscode(
    @PrimaryKey
    val msisdn: String,
    val passcode: String
) {
    companion object
}
