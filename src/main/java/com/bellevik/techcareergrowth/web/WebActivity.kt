/*
 * Shows a page in a WebView, taking its address and title from the starting intent's extras, and
 * lets the user close the page or copy or share the address. onCreate must run first, because it
 * fills url and pageTitle, which the menu actions read later. Every link followed in the page
 * loads in the same WebView, and finishing plays a slide-down exit animation.
 */
package com.bellevik.techcareergrowth.web

import android.app.Activity
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.ContextWrapper
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ShareCompat
import com.joanzapata.iconify.IconDrawable
import com.joanzapata.iconify.fonts.IoniconsIcons
import com.bellevik.techcareergrowth.R
import com.bellevik.techcareergrowth.databinding.ActivityWebBinding

class WebActivity : AppCompatActivity() {

    companion object {
        private const val URL_PARAM = "url"
        private const val TITLE_PARAM = "title"
    }

    /**
     * Filled from the title extra in onCreate and used as the clipboard entry's label.
     */
    private lateinit var pageTitle: String
    private lateinit var url: String

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding = ActivityWebBinding.inflate(layoutInflater)
        setContentView(binding.root)

        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        supportActionBar!!.setHomeAsUpIndicator(
            IconDrawable(this, IoniconsIcons.ion_android_close)
                .colorRes(R.color.white)
                .actionBarSize()
        )

        // Both extras are required: a missing url or title makes !! throw, and the activity fails
        // to start.
        url = intent.getStringExtra(URL_PARAM)!!
        // Sets the activity title, which the action bar shows.
        title = intent.getStringExtra(TITLE_PARAM)!!
        pageTitle = intent.getStringExtra(TITLE_PARAM)!!

        val webSettings = binding.webView.settings
        webSettings.javaScriptEnabled = true
        webSettings.builtInZoomControls = true
        webSettings.cacheMode = WebSettings.LOAD_DEFAULT
        binding.webView.setWebViewClient(UrlLoadingClient())

        binding.webView.loadUrl(url)
    }

    /**
     * Loading the address in the same view and returning true keeps every navigation inside this
     * WebView.
     */
    class UrlLoadingClient : WebViewClient() {
        override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
            view.loadUrl(url)
            return true
        }
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(R.menu.web, menu)
        // The menu resource must define copy_link and share_link; both icons are tinted white at
        // action bar size to match the close indicator.
        menu!!.findItem(R.id.copy_link).icon = IconDrawable(
            this,
            IoniconsIcons.ion_link
        )
            .colorRes(R.color.white)
            .actionBarSize()
        menu.findItem(R.id.share_link).icon = IconDrawable(
            this,
            IoniconsIcons.ion_android_share_alt
        )
            .colorRes(R.color.white)
            .actionBarSize()
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            // The up button, drawn as a close icon, ends the activity, so the overridden finish
            // plays the exit animation.
            android.R.id.home -> {
                finish()
                return true
            }
            R.id.copy_link -> {
                val clipboard = getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                val clip: ClipData = ClipData.newPlainText(pageTitle, url)
                clipboard.setPrimaryClip(clip)
                Toast.makeText(this, R.string.link_copied, Toast.LENGTH_SHORT).show()
                return true
            }
            R.id.share_link -> {
                // The calling package and activity are put under both the ShareCompat keys and the
                // older support-library key strings.
                val shareIntent = Intent().setAction(Intent.ACTION_SEND)
                shareIntent.putExtra(
                    ShareCompat.EXTRA_CALLING_PACKAGE, packageName
                )
                shareIntent.putExtra("android.support.v4.app.EXTRA_CALLING_PACKAGE", packageName)
                shareIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_DOCUMENT)
                // Walk the context wrappers to find the hosting activity
                var context: Context = this
                var launchingActivity: Activity? = null
                while (context is ContextWrapper) {
                    if (context is Activity) {
                        launchingActivity = context
                        break
                    }
                    context = context.baseContext
                }
                if (launchingActivity != null) {
                    val componentName = launchingActivity.componentName
                    shareIntent.putExtra(ShareCompat.EXTRA_CALLING_ACTIVITY, componentName)
                    shareIntent.putExtra("android.support.v4.app.EXTRA_CALLING_ACTIVITY", componentName)
                }
                shareIntent.type = "text/plain"
                shareIntent.putExtra(Intent.EXTRA_TEXT, url as CharSequence)
                shareIntent.action = Intent.ACTION_SEND
                // Only plain text is sent: any stream, clip data and read-URI grant are cleared,
                // so no content URI reaches the receiver.
                shareIntent.removeExtra(Intent.EXTRA_STREAM)
                shareIntent.clipData = null
                shareIntent.flags = shareIntent.flags and Intent.FLAG_GRANT_READ_URI_PERMISSION.inv()
                // If no app can take the intent, the tap does nothing instead of throwing
                // ActivityNotFoundException.
                if (shareIntent.resolveActivity(packageManager) != null) {
                    startActivity(shareIntent)
                }
                return true
            }
            else -> return super.onOptionsItemSelected(item)
        }
    }

    public override fun finish() {
        super.finish()
        // 0 gives the activity underneath no enter animation, while this one slides out downward.
        overridePendingTransition(0, R.anim.slide_out_down_web)
    }
}
