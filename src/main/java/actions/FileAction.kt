package actions

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.StrictMode
import android.webkit.MimeTypeMap

import entries.FileEntryAdapter

import java.io.File
import java.util.zip.ZipInputStream

/**
 * What can be done with the downloaded file at [fullPath], shown at [position] of [adapter].
 */
class FileAction(
    private val activity: Activity,
    private val fullPath: String,
    private val fileName: String,
    private val parentPath: String,
    private val adapter: FileEntryAdapter,
    private val position: Int,
) {

    fun delete() {
        if (File(fullPath).delete()) {
            adapter.items.removeAt(position)
            adapter.notifyDataSetChanged()
        }
    }

    /** Unpacks the archive into [parentPath]. */
    fun unpack() {
        ZipInputStream(File(fullPath).inputStream()).use { zip ->
            while (true) {
                val entry = zip.nextEntry ?: break
                val target = File(parentPath, entry.name)
                if (entry.isDirectory) {
                    target.mkdirs()
                } else {
                    target.parentFile?.mkdirs()
                    target.outputStream().use { zip.copyTo(it) }
                }
            }
        }
    }

    fun install() {
        val type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(fileName.substringAfterLast('.', "").lowercase()) ?: "*/*"
        // The file is handed on as a file:// Uri, which the default VM policy refuses from API 24.
        StrictMode.setVmPolicy(StrictMode.VmPolicy.Builder().build())
        activity.startActivity(Intent(Intent.ACTION_VIEW).setDataAndType(Uri.fromFile(File(fullPath)), type))
    }
}
