/*
 * Holds one boolean flag per feature path. Gson maps JSON keys such as "/topup/credit" onto fields
 * through @SerializedName, and any flag a response omits falls back to false through the parameter
 * defaults. The class is a Room entity with its own table. It is also embedded in UserPermissions,
 * where its fields become columns of user_permissions.
 */
package ie.evmeto.persistence.entities

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import com.google.gson.annotations.SerializedName

@Entity(
    tableName = "permission_table"
)
/**
 * This is a data class, so equality and copy cover the constructor flags but not id, which is
 * declared in the body.
 */
data class Permissions(
    @SerializedName("/clubcard")
    val clubcard: Boolean = false,
    @SerializedName("/captureCard")
    val capture: Boolean = false,
    @SerializedName("/topup/credit")
    val topupcredit: Boolean = false,
    @SerializedName("/autoport")
    val autoport: Boolean = false,
    @SerializedName("/webtext")
    val webtext: Boolean = false,
    @SerializedName("/payment")
    val payment: Boolean = false,
    @SerializedName("/account/puk")
    val accountpuk: Boolean = false,
    @SerializedName("/topup/other")
    val topupother: Boolean = false,
    @SerializedName("/account/usage")
    val accountusage: Boolean = false,
    @SerializedName("/services")
    val services: Boolean = false,
    @SerializedName("/topup/history")
    val topuphistory: Boolean = false,
    @SerializedName("/account/billing")
    val accountbilling: Boolean = false,
    @SerializedName("/trt")
    val trt: Boolean = false,
    @SerializedName("/account/details")
    val accountdetails: Boolean = false,
    @SerializedName("/topup")
    val topup: Boolean = false,
    @SerializedName("/nationaldir")
    val nationaldir: Boolean = false,
    @SerializedName("/topup/clubcard")
    val topupclubcard: Boolean = false,
    @SerializedName("/addon")
    val addon: Boolean = false,
    @SerializedName("/topup/voucher")
    val topupvoucher: Boolean = false,
    @SerializedName("/topup/me")
    val topupme: Boolean = false,
    @SerializedName("/roamingcap")
    val roamingcap: Boolean = false,
    @SerializedName("/account/address")
    val accountaddress: Boolean = false,
    @SerializedName("/salescontract")
    val salescontract: Boolean = false
) {
    // Named embeddedPermissionId so that, once embedded in UserPermissions, this column does not
    // clash with that entity's own id column.
    @PrimaryKey(autoGenerate = true)
    @ColumnInfo(name = "embeddedPermissionId")
    var id: Long = -1L
}
