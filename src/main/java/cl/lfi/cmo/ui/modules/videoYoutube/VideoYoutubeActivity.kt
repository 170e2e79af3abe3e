/*
 * Opens a WebView with JavaScript enabled on the url carried in its intent; launch builds that
 * intent, and onCreateView reads it back under the same key.
 */
package cl.lfi.cmo.ui.modules.videoYoutube

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.webkit.WebView

import butterknife.BindView

import cl.lfi.cmo.R
import cl.lfi.cmo.ui.base.BaseActivity

/**
 * Shows the video page at the given url.
 */
class VideoYoutubeActivity : BaseActivity() {
    @BindView(R.id.webView)
    lateinit var webView: WebView

    override fun getLayout(): Int = R.layout.activity_video_youtube

    override fun onCreateView(savedInstanceState: Bundle?) {
        webView.settings.javaScriptEnabled = true
        // The !! throws when the activity is started by an intent without the url extra, which
        // launch never builds.
        webView.loadUrl(intent.getStringExtra(URL)!!)
    }

    companion object {
        private const val URL = "url"

        @JvmStatic
        fun launch(context: Context, url: String): Intent {
            return Intent(context, VideoYoutubeActivity::class.java).putExtra(URL, url)
        }
    }
}
