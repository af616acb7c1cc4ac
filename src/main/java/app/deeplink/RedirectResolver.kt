package app.deeplink

import android.app.Activity
import android.net.Uri
import app.content.LessonLauncher
import java.net.HttpURLConnection
import java.net.URL

class RedirectResolver(
    private val activity: Activity,
    private val contentOpener: LessonLauncher,
    private val link: String,
) : Runnable {
    override fun run() {
        val url = URL(link)
        val conn = url.openConnection() as HttpURLConnection
        conn.instanceFollowRedirects = false
        val uri: Uri = Uri.parse(conn.getHeaderField("Location"))
        val lessonUrl = uri.getQueryParameter("url")
        activity.runOnUiThread(ContentOpenRunnable(activity, contentOpener, lessonUrl))
    }
}
