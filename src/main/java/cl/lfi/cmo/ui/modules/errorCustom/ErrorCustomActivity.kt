/*
 * Builds the error screen. launch returns an Intent that carries the error kind under a private
 * extra key, and the caller still has to start it. onCreateView reads that extra back, maps it to
 * an ErrorCustom made of string and drawable resource ids, and pushes an ErrorCustomFragment that
 * displays it.
 */
package cl.lfi.cmo.ui.modules.errorCustom

import android.content.Context
import android.content.Intent
import android.os.Bundle

import cl.lfi.cmo.R
import cl.lfi.cmo.data.models.ErrorCustom
import cl.lfi.cmo.ui.base.BaseActivity
import cl.lfi.cmo.ui.modules.errorCustom.errors.ErrorCustomFragment

class ErrorCustomActivity : BaseActivity() {

    companion object {

        const val ERROR_404 = "error_404"
        const val ERROR_CONNECTION = "error_connection"

        /**
         * Private, so launch is the only way to set the extra that onCreateView reads.
         */
        private const val TYPE = "type"

        @JvmStatic
        fun launch(context: Context, type: String): Intent =
            Intent().apply {
                setClass(context, ErrorCustomActivity::class.java)
                putExtra(TYPE, type)
            }
    }

    override fun getLayout(): Int = R.layout.activity_error_custom

    override fun onCreateView(savedInstanceState: Bundle?) {

        // Only ERROR_CONNECTION selects the connection screen; ERROR_404, any other string or a
        // missing extra (null) all fall through to the else branch.
        val errorCustom = when(intent.getStringExtra(TYPE)) {
            ERROR_CONNECTION -> {
                ErrorCustom(
                    R.string.whithout_connection,
                    R.drawable.ic_error_connection,
                    R.string.meteorites,
                    R.string.error_connection
                )
            }
            else -> {
                ErrorCustom(
                    R.string.error,
                    R.drawable.ic_error_404,
                    R.string.black_hole,
                    R.string.error_404
                )
            }
        }

        pushFragment(ErrorCustomFragment.newInstance(errorCustom))
    }
}
