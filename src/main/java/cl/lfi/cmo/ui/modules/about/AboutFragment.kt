/*
 * Shows a web page under a toolbar with a back button. newInstance stores the address in the
 * arguments, the lazy url reads it on first use, and onViewReady turns on JavaScript in the
 * WebView and loads that address.
 */
package cl.lfi.cmo.ui.modules.about

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView

import androidx.appcompat.widget.Toolbar

import butterknife.BindView

import cl.lfi.cmo.R
import cl.lfi.cmo.ui.base.BaseFragment

class AboutFragment : BaseFragment() {

    /**
     * Kept in the arguments by newInstance, so a fragment recreated by the system has it too.
     */
    val url: String by lazy { arguments!!.getString("url")!! }

    @BindView(R.id.toolbar)
    lateinit var toolbar: Toolbar

    @BindView(R.id.webview)
    lateinit var webview: WebView

    override fun initialize() {
        super.initialize()
        // Registers this fragment to receive options-menu callbacks from its host.
        setHasOptionsMenu(true)
    }

    @SuppressLint("SetJavaScriptEnabled")
    override fun onViewReady(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?, view: View) {
        setToolbar(toolbar, hasBack = true)

        webview.settings.javaScriptEnabled = true
        // This is the first read of url, so a fragment built without newInstance fails here on the
        // !! of the missing argument.
        webview.loadUrl(url)
    }

    override fun getLayoutView(): Int = R.layout.fragment_about


    companion object {
        @JvmStatic fun newInstance(url: String) = AboutFragment().apply {
            arguments = Bundle().apply { putString("url", url) }
        }
    }
}
