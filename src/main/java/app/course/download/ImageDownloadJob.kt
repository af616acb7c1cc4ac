/*
 * Downloads an image, decodes it into a Bitmap and saves it as a JPEG under a random UUID name in
 * the app's files directory, returning the file's absolute path. A body that can't be decoded
 * raises IOException before any file is created.
 */
package app.course.download

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.net.HttpURLConnection
import java.net.URL
import java.util.UUID

class ImageDownloadJob(private val context: Context, private val url: String) {

  @Throws(IOException::class)
  fun download(): String {
    val newUrl = URL(url)
    val connection = newUrl.openConnection() as HttpURLConnection
    connection.doInput = true
    connection.connect()

    // decodeStream returns null for a body it can't decode, which becomes an IOException here.
    // The response stream is closed either way.
    val bitmap = connection.inputStream.use { BitmapFactory.decodeStream(it) }
        ?: throw IOException("Failed to decode the bitmap for this image URL: + $url")

    val imageName = UUID.randomUUID().toString() + ".jpg"
    val imagePath = File(context.filesDir, imageName)

    val outputStream = FileOutputStream(imagePath)

    // Re-encoding means the saved file is JPEG whatever format the server sent, which matches the
    // .jpg name. Quality 100 keeps compression loss as low as JPEG allows.
    bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outputStream)

    outputStream.close()

    return imagePath.absolutePath
  }
}
