package com.evdedex.messaging.provider

import com.evdedex.messaging.model.FileDetails

/** Gives the file details stored for a message row. */
fun interface FileMessageProvider {
    /**
     * Callers must handle null, since a row may have no stored file details.
     */
    fun getFileDetails(messageRowId: Long): FileDetails?
}
