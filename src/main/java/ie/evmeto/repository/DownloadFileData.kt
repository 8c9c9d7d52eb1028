/*
 * Holds a file name with an optional source for its contents.
 */
package ie.evmeto.repository

import okio.BufferedSource

data class DownloadFileData(
    val bufferedSource: BufferedSource?,
    val fileName: String
)
