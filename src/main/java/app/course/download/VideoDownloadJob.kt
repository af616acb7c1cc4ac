/*
 * Streams a video from a URL into an .mp4 file with a random UUID name in the app's files
 * directory and returns its absolute path. The copy deletes the partial file on IOException,
 * rethrows the error, and always disconnects the connection.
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

class VideoDownloadJob(private val context: Context, private val url: String) {

  fun download(): String {
    val newUrl = URL(url)
    val connection = newUrl.openConnection() as HttpURLConnection
    connection.doInput = true
    connection.connect()

    val inputStream = BufferedInputStream(connection.inputStream)

    // The UUID name keeps each download of the same URL in its own file.
    val filename = UUID.randomUUID().toString() + ".mp4"
    val downloadedFile = File(context.filesDir, filename)

    try {
      inputStream.use {
        BufferedOutputStream(FileOutputStream(downloadedFile)).use { output ->
          val buffer = ByteArray(8192)
          var read: Int
          // A read of -1 ends the loop, and any positive count n writes exactly the first n bytes
          // of the 8192-byte buffer.
          while ((inputStream.read(buffer).also { read = it }) != -1) {
            output.write(buffer, 0, read)
            output.flush()
          }

          output.flush()
        }
      }
    } catch (e: IOException) {
      // A dropped connection or a failed write leaves no partial file behind.
      downloadedFile.delete()
      throw e
    } finally {
      connection.disconnect()
    }

    return downloadedFile.absolutePath
  }
}
