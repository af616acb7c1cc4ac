/*
 * Runs the video, caption and image download jobs against a local MockWebServer and checks where
 * each job saves its file and what the file holds. Responses are queued before the jobs run and
 * are served in the order queued, so each test calls the jobs in exactly that order. The first
 * test checks paths, bytes and decoded image size. The second checks that a 404 or a body that is
 * not an image ends in an IOException, with no file left behind.
 */
package app.course.download

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okio.Buffer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.GraphicsMode
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.IOException

/**
 * The three download jobs a course download runs for each file: over HTTP into a new file in
 * filesDir, and what happens when the server has no such file or sends something that is not an
 * image.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class DownloadJobsTest {

    private val context: Context = RuntimeEnvironment.getApplication()
    private val server = MockWebServer()

    @Before
    fun setUp() {
        server.start()
    }

    @After
    fun tearDown() {
        server.shutdown()
    }

    @Test
    fun eachJobSavesTheResponseIntoANewFileInFilesDir() {
        // it % 251 makes the bytes cycle through 0..250, so a truncated or reordered copy would
        // not match.
        val video = ByteArray(20_000) { (it % 251).toByte() }
        server.enqueue(MockResponse().setBody(Buffer().write(video)))
        server.enqueue(MockResponse().setBody(Buffer().write(video)))
        server.enqueue(MockResponse().setBody("WEBVTT\n\n00:00.000 --> 00:01.000\nHi"))
        server.enqueue(MockResponse().setBody(Buffer().write(png())))

        val videoPath = VideoDownloadJob(context, server.url("/v.mp4").toString()).download()
        // The same URL twice: the second download must get its own path rather than overwrite the
        // first.
        val againPath = VideoDownloadJob(context, server.url("/v.mp4").toString()).download()
        val captionsPath = CaptionDownloadJob(context, server.url("/c.vtt").toString()).download()
        val imagePath = ImageDownloadJob(context, server.url("/i.png").toString()).download()

        assertSaved(videoPath, ".mp4")
        assertTrue(video.contentEquals(File(videoPath).readBytes()))
        assertNotEquals(videoPath, againPath)
        assertTrue(video.contentEquals(File(againPath).readBytes()))
        assertSaved(captionsPath, ".vtt")
        assertEquals("WEBVTT\n\n00:00.000 --> 00:01.000\nHi", File(captionsPath).readText())
        // Saved with .jpg although the server sent PNG bytes; the 8 by 5 size from png() must
        // survive decoding.
        assertSaved(imagePath, ".jpg")
        val image = BitmapFactory.decodeStream(File(imagePath).inputStream())
        assertNotNull(image)
        assertEquals(8, image.width)
        assertEquals(5, image.height)
        // takeRequest returns the earliest recorded request, which is the one from the first video
        // job.
        assertEquals("GET", server.takeRequest().method)
    }

    @Test
    fun aMissingFileOrAnUndecodableImageThrows() {
        server.enqueue(MockResponse().setResponseCode(404))
        server.enqueue(MockResponse().setResponseCode(404))
        server.enqueue(MockResponse().setBody("not an image"))

        assertThrows { VideoDownloadJob(context, server.url("/gone.mp4").toString()).download() }
        assertThrows { CaptionDownloadJob(context, server.url("/gone.vtt").toString()).download() }
        assertThrows { ImageDownloadJob(context, server.url("/text.png").toString()).download() }

        // The video and image jobs make their file only once the response has come, and the
        // captions job deletes the one it made first, so nothing is left of any of them.
        assertTrue(context.filesDir.list()!!.none { it.endsWith(".mp4") || it.endsWith(".jpg") || it.endsWith(".vtt") })
        // Three requests show that each job reached the server before failing.
        assertEquals(3, server.requestCount)
    }

    /**
     * Only an IOException passes. fail throws an AssertionError, which the catch does not take, so
     * a download that returns still fails the test.
     */
    private fun assertThrows(download: () -> String) {
        try {
            download()
            fail("expected the download to fail")
        } catch (expected: IOException) {
        }
    }

    private fun assertSaved(path: String, extension: String) {
        val file = File(path)
        // The parent must be filesDir itself, not a folder under it.
        assertEquals(context.filesDir, file.parentFile)
        assertTrue(file.name.endsWith(extension))
    }

    private fun png(): ByteArray {
        // A solid red 8 by 5 bitmap, so the decoded width and height are known in advance.
        val bitmap = Bitmap.createBitmap(8, 5, Bitmap.Config.ARGB_8888)
        bitmap.eraseColor(Color.RED)
        val out = ByteArrayOutputStream()
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out)
        return out.toByteArray()
    }
}
