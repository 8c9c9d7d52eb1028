package com.evdedex.infra.controller

import android.annotation.SuppressLint
import android.content.ContentValues
import com.evdedex.infra.database.transaction_helper.BatchOperation
import com.evdedex.infra.database.transaction_helper.InsertTransaction
import com.evdedex.infra.database.transaction_helper.UpdateOperation
import com.evdedex.infra.database.transaction_helper.UpsertOperation

/**
 * Designed to encrypt previously decrypted values in encodings for proper encryption in the Db
 */
internal object MessageEncryptor {
    /**
     * Encrypts the values in the message values and returns them.
     * Values in the message are contained in the "text" and "metadata" entries
     * Always encrypts with the current encryption version
     *
     * @param messageValues the values to encrypt
     * @return the same values with encrypted entries
     */
    @SuppressLint("NewApi")
    fun encryptValues(messageValues: ContentValues): ContentValues {
        val version = EncryptionKeys.Settings.getCurrentVersion()

        // Stores the version's ordinal, so reordering the version enum would change what stored
        // rows record.
        messageValues.put("encryptVer", version.ordinal)

        val text = messageValues.getAsString("text")
        if (text != null) {
            // Null text is left as is; otherwise it is replaced with encodeForVersion's result for
            // the current version.
            messageValues.put("text", VersionedStringCodec.encodeForVersion(version, text))
        }

        val metadata = messageValues.getAsString("metadata")
        if (metadata != null) {
            messageValues.put("metadata", VersionedStringCodec.encodeForVersion(version, metadata))
        }

        return messageValues
    }

    /**
     * Encrypts a [BatchOperation]
     * Deals with its [ContentValues]
     *
     * @param command the [BatchOperation] to encrypt
     */
    fun encryptCommand(command: BatchOperation) {
        // Type codes 0, 1 and 2 map to insert, update and upsert; any other code leaves the
        // command unchanged.
        when (command.getOperationType()) {
            0 -> {
                (command as? InsertTransaction)?.getContentValues()?.let {
                    // encryptValues edits the ContentValues in place, so its return value is not
                    // needed.
                    encryptValues(it)
                }
            }
            1 -> {
                (command as? UpdateOperation)?.getContentValues()?.let {
                    encryptValues(it)
                }
            }
            2 -> {
                (command as? UpsertOperation)?.let {
                    // Insert and update value sets are processed separately, each only when
                    // present.
                    it.getInsertValues()?.let { getValues ->
                        encryptValues(getValues)
                    }
                    it.getUpdateValues()?.let { updateValues ->
                        encryptValues(updateValues)
                    }
                }
            }
        }
    }
}
