/*
 * Serializes a TransactionType to a semicolon-separated string and parses it back; the third
 * field, msisdn, is written only for top-ups.
 */
package ie.evmeto.cache.converters

import androidx.room.TypeConverter
import ie.evmeto.billing.model.TopUp
import ie.evmeto.billing.model.TransactionType

class TransactionConverter {

    @TypeConverter
    fun transactionToString(transaction: TransactionType): String {
        // For example, 500 cents with id 7 gives 500;7, and a top-up appends ;msisdn.
        val builder = StringBuilder()
        builder
            .append(transaction.amountInCents.toString())
            .append(";")
            .append(transaction.id)
        if (transaction is TopUp) {
            builder
                .append(";")
                .append(transaction.msisdn)
        }
        return builder.toString()
    }

    @TypeConverter
    fun stringToTransaction(converted: String): TransactionType {
        // Defaults cover absent fields: a two-part string leaves msisdn empty when passed to
        // TransactionType.create.
        var amount = 0L
        var id = 0
        var msisdn = ""
        converted
            .split(';')
            .forEachIndexed { index, part ->
                when (index) {
                    // A non-numeric amount or id throws NumberFormatException; a fourth part
                    // throws IllegalArgumentException.
                    0 -> amount = part.toLong()
                    1 -> id = part.toInt()
                    2 -> msisdn = part
                    else -> throw IllegalArgumentException("Provided string cannot be converted to TransactionType.")
                }
            }
        return TransactionType.create(amount, id, msisdn)
    }
}
