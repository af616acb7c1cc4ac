/*
 * Resolves a redirecting link on a background thread. It reads the HTTP redirect target without
 * following it, takes the lesson address from that target's url query parameter, and hands it to
 * ContentOpenRunnable on the UI thread. Any IOException instead opens the original link with an
 * ACTION_VIEW intent.
 */
package app.deeplink

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.util.Log
import app.content.LessonLauncher
import java.io.IOException
import java.net.HttpURLConnection
import java.net.URL

class RedirectResolver(
    private val activity: Activity,
    private val contentOpener: LessonLauncher,
    private val link: String,
) : Runnable {
    /**
     * Runs once on its own "Dynamic Link Processor" thread, which it ends afterwards. A link that
     * can't be resolved is opened outside, like any other link.
     */
    override fun run() {
        try {
            resolve()
        } catch (e: IOException) {
            Log.w("RedirectResolver", "Could not resolve $link", e)
            activity.runOnUiThread { activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(link))) }
        } finally {
            Looper.myLooper()?.quitSafely()
        }
    }

    private fun resolve() {
        val url = URL(link)
        val conn = url.openConnection() as HttpURLConnection
        // Redirects are not followed, so the 3xx response's own Location header stays readable.
        conn.instanceFollowRedirects = false
        conn.getHeaderField("Location") ?: throw IOException("No redirect (HTTP ${conn.responseCode})").also { conn.disconnect() }
        val uri: Uri = Uri.parse(conn.getHeaderField("Location")).also { conn.disconnect() }
        val lessonUrl = uri.getQueryParameter("url")
            ?: throw IOException("The redirect names no url: $uri")
        activity.runOnUiThread(ContentOpenRunnable(activity, contentOpener, lessonUrl))
    }
}
