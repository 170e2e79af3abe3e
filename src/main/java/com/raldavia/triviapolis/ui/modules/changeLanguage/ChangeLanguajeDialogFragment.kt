/*
 * Lets the user choose the app language from a dialog. The choice is saved through Preferences,
 * and the whole task is restarted at HomeActivity. ButterKnife binds the click handlers to layout
 * ids. Preferences arrives by injection in onViewReady, so the handlers that use it only work once
 * the view is ready.
 */
package com.raldavia.triviapolis.ui.modules.changeLanguage

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import butterknife.OnClick
import cl.lfi.cmo.R
import cl.lfi.cmo.ui.base.BaseDialogFragment
import cl.lfi.cmo.ui.modules.home.HomeActivity
import cl.lfi.cmo.utils.Preferences
import javax.inject.Inject

class ChangeLanguajeDialogFragment : BaseDialogFragment() {

    @Inject lateinit var preferences: Preferences
    companion object {
        @JvmStatic fun newInstance() : ChangeLanguajeDialogFragment {
            return ChangeLanguajeDialogFragment()
        }
    }
    override fun getLayoutView(): Int = R.layout.fragment_dialog_change_languaje

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // By this callback the fragment's dialog exists; the double-bang throws if the fragment is
        // used without a dialog.
        val window = dialog!!.window
        window!!.attributes.windowAnimations = R.style.DialogAnimation
    }

    override fun onViewReady(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?,
                             view: View) {
        // This fills the lateinit preferences; a language click before it would throw
        // UninitializedPropertyAccessException.
        applicationComponent.inject(this)
    }

    @OnClick(R.id.btn_close)
    fun close(){
        // The state-loss variant does not throw if the activity has already saved its state.
        dismissAllowingStateLoss()
    }

    @OnClick(R.id.ll_english)
    fun english(){
        // The stored code is "en" here and "es" in spain, and it is written before the restart so
        // HomeActivity reads the new value.
        preferences.setUserIdiome("en")
        dismissAllowingStateLoss()
        // finishAffinity closes every activity in the task, so the HomeActivity started next opens
        // a fresh stack.
        activity!!.finishAffinity()
        startActivity(Intent(activity, HomeActivity::class.java))
    }

    @OnClick(R.id.ll_spain)
    fun spain(){
        preferences.setUserIdiome("es")
        dismissAllowingStateLoss()
        // As for English, every activity of the task closes, so the new HomeActivity starts a
        // fresh stack with the stored language.
        activity!!.finishAffinity()
        startActivity(Intent(activity, HomeActivity::class.java))
    }

}
