/*
 * Stores one user row keyed by msisdn. The row holds the encrypted password with its salt and
 * initialization vector as BLOB columns, plus a stay-logged-in flag. The secondary constructor and
 * toEncryptionData convert to and from EncryptionData, mapping encrypted to password and
 * initVector to initializationVector. Arrays compare and print by reference by default, so equals,
 * hashCode and toString use the content-based array helpers.
 */
package ie.evmeto.persistence.entities

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import ie.evmeto.utils.EncryptionData

@Entity(
    tableName = "user_entity"
)
class UserEntity(
    @PrimaryKey val msisdn: String,
    @ColumnInfo(typeAffinity = ColumnInfo.BLOB) val initializationVector: ByteArray,
    @ColumnInfo(typeAffinity = ColumnInfo.BLOB) val salt: ByteArray,
    @ColumnInfo(typeAffinity = ColumnInfo.BLOB) val password: ByteArray,
    val shouldStayLoggedIn: Boolean
) {
    constructor(msisdn: String, encryptionData: EncryptionData, shouldStayLoggedIn: Boolean) : this(
        msisdn = msisdn,
        initializationVector = encryptionData.initVector,
        salt = encryptionData.salt,
        password = encryptionData.encrypted,
        shouldStayLoggedIn = shouldStayLoggedIn
    )

    fun toEncryptionData(): EncryptionData = EncryptionData(
        encrypted = password,
        initVector = initializationVector,
        salt = salt
    )

    /**
     * shouldStayLoggedIn is left out, so two users that differ only in that flag are equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is UserEntity) return false
        if (msisdn != other.msisdn) return false
        if (!initializationVector.contentEquals(other.initializationVector)) return false
        if (!salt.contentEquals(other.salt)) return false
        if (!password.contentEquals(other.password)) return false
        return true
    }

    /**
     * Mixes exactly the fields that equals compares, so equal objects get equal hash codes.
     */
    override fun hashCode(): Int {
        var result = msisdn.hashCode()
        result = 31 * result + initializationVector.contentHashCode()
        result = 31 * result + salt.contentHashCode()
        result = 31 * result + password.contentHashCode()
        return result
    }

    override fun toString(): String {
        return "User(" +
                "msisdn=$msisdn, " +
                "initializationVector=${initializationVector.contentToString()}, " +
                "salt=${salt.contentToString()}, " +
                "password=${password.contentToString()}, " +
                "shouldStayLoggedIn=$shouldStayLoggedIn" +
                ")"
    }
}
