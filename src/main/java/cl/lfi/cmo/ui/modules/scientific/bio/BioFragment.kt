/*
 * Shows one biography string, passed in through newInstance's arguments, as HTML-formatted text
 * once the base fragment reports its view ready.
 */
package cl.lfi.cmo.ui.modules.scientific.bio

import android.os.Build
import android.os.Bundle
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import butterknife.BindView

import cl.lfi.cmo.R
import cl.lfi.cmo.ui.base.BaseFragment

class BioFragment : BaseFragment() {

    @BindView(R.id.tvBigraphy)
    lateinit var tvBiography: TextView

    /**
     * Read lazily on first access in onViewReady; both the arguments and the string are forced
     * non-null, so a fragment created without newInstance throws there.
     */
    val biography: String by lazy { arguments!!.getString("biography")!! }

    override fun getLayoutView(): Int {
        return R.layout.fragment_bio
    }

    override fun onViewReady(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?, view: View) {

        // From Android N the overload with a mode flag is used; older releases only offer the
        // one-argument form.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            tvBiography.text = Html.fromHtml(biography, Html.FROM_HTML_MODE_COMPACT)
        } else {
            tvBiography.text = Html.fromHtml(biography)
        }
    }

    companion object {

        /**
         * The biography goes in the arguments, so a fragment recreated by the system has it too.
         */
        @JvmStatic
        fun newInstance(biography: String) = BioFragment().apply {
            arguments = Bundle().apply { putString("biography", biography) } }
    }
}
