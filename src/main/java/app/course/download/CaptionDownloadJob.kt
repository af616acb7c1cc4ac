/*
 * Downloads a caption file over HTTP into the app's private files directory and returns the
 * absolute path of the saved copy. download() opens the connection, copies the body into a new
 * .vtt file, and disconnects whether or not the copy succeeds.
 */
package app.course.download

import android.content.Context
import java.io.BufferedInputStream
import java.io.BufferedOutputStream
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.net.HttpURLConnection
import java.net.URL
import java.util.UUID

class CaptionDownloadJob(private val context: Context, private val url: String) {

  fun download(): String {
    val newUrl = URL(url)
    val connection = newUrl.openConnection() as HttpURLConnection
    connection.doInput = true
    connection.connect()

    // A random UUID name gives every call its own file, even for the same URL.
    val filename = UUID.randomUUID().toString() + ".vtt"
    val downloadedFile = File(context.filesDir, filename)
    try {
      BufferedOutputStream(FileOutputStream(downloadedFile)).use { output ->
        val buffer = ByteArray(8192)
        BufferedInputStream(connection.inputStream).use { inputStream ->
          var read = 0
          // read returns the number of bytes placed in buffer, or -1 at end of stream, so a short
          // final read of 300 bytes writes just 300.
          while ((inputStream.read(buffer).also { read = it }) != -1) {
            output.write(buffer, 0, read)
            output.flush()
          }

          output.flush()
        }
      }
    } catch (e: IOException) {
      // A failed response, a dropped connection or a failed write leaves no file behind.
      downloadedFile.delete()
      throw e
    } finally {
      connection.disconnect()
    }

    return downloadedFile.absolutePath
  }
}
