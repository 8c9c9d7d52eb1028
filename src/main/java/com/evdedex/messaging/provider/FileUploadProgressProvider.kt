package com.evdedex.messaging.provider

/** Gives the row id of the message whose file is uploading now, or null. */
fun interface FileUploadProgressProvider {
    /**
     * The id comes back as a String, while getFileDetails takes a Long row id.
     */
    fun getUploadingMessageRowId(): String?
}
