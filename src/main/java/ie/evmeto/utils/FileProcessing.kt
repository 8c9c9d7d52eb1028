/*
 * Default methods for saving a downloaded file to app-private storage and then opening it as a
 * PDF. saveDataToFile writes the body into filesDir under data.fileName, and openPdf builds a
 * FileProvider URI for that same name, so the save has to finish first.
 */
package ie.evmeto.utils

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import androidx.core.content.FileProvider
import ie.evmeto.repository.DownloadFileData
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.io.File
import kotlin.coroutines.CoroutineContext

interface FileProcessing {

    fun openPdf(
        context: Context,
        fileName: String,
        intentTitle: String
    ): Boolean {
        val file = File(context.filesDir, fileName)
        // The authority has to match a FileProvider declared in the manifest, or getUriForFile
        // throws IllegalArgumentException.
        val uri = FileProvider.getUriForFile(context, "com.tmi.selfcare.fileprovider", file)
        val intent = Intent(Intent.ACTION_VIEW)
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        intent.setDataAndType(uri, "application/pdf")
        val chooser = Intent.createChooser(intent, intentTitle)
        // Returns false when no activity can handle the chooser, so the exception does not escape.
        return try {
            context.startActivity(chooser)
            true
        } catch (e: ActivityNotFoundException) {
            false
        }
    }

    suspend fun saveDataToFile(
        context: Context,
        data:DownloadFileData,
        dispatcher: CoroutineContext = Dispatchers.IO
    ): Boolean = withContext(dispatcher) {
        // MODE_PRIVATE replaces any existing file. Any exception turns into false, including the
        // one write throws when bufferedSource is null.
        try {
            context.openFileOutput(data.fileName, Context.MODE_PRIVATE).use {
                it.write(data.bufferedSource?.readByteArray())
            }
            true
        } catch (e: Exception) {
            false
        }
    }
}
