/*
 * Shows a non-cancelable AlertDialog built around the loading_view layout, and runs the
 * LoadingView animation inside it only while the dialog is up. Instances come only from the
 * companion get, because the constructor is private. get inflates the layout, finds the
 * LoadingView and creates the dialog. show and hide then drive the dialog and the animation
 * together. The isShowing flag keeps repeated show calls from showing or restarting anything
 * twice.
 */
package com.github.vellavan

import android.app.Activity
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import androidx.appcompat.app.AlertDialog

class LoadingDialog private constructor(internal var activity: Activity) {
    internal var alertDialog: AlertDialog? = null
    internal var isShowing: Boolean = false
    internal var loadingView: LoadingView? = null

    fun show(): LoadingDialog {
        // A second show is ignored until hide clears isShowing, so the animation is never started
        // twice on one display.
        if (!this.isShowing && this.alertDialog != null) {
            this.isShowing = true
            try {
                // ColorDrawable(0) is fully transparent, so only the inflated layout is visible;
                // any failure while styling the window is swallowed so the dialog still shows.
                this.alertDialog!!.window!!.setBackgroundDrawable(ColorDrawable(0))
                this.alertDialog!!.window!!.attributes.windowAnimations = R.style.DialogAnimations
            } catch (e: Exception) {
            }

            this.alertDialog!!.show()
            if (this.loadingView != null) {
                this.loadingView!!.start()
            }
        }
        return this
    }

    fun hide(): LoadingDialog {
        // The flag is cleared even when nothing was showing, which keeps hide safe to call at any
        // time.
        this.isShowing = false
        if (this.loadingView != null) {
            this.loadingView!!.stop()
        }
        if (this.alertDialog != null) {
            this.alertDialog!!.dismiss()
        }
        return this
    }

    companion object {
        operator fun get(activity: Activity): LoadingDialog {
            val loadingDialog = LoadingDialog(activity)
            val builder = AlertDialog.Builder(loadingDialog.activity)
            val view = LayoutInflater.from(loadingDialog.activity).inflate(R.layout.loading_view, null)
            // loadingView may end up null if the layout lacks this id, which is why show and hide
            // check it.
            loadingDialog.loadingView = view.findViewById<LoadingView>(R.id.loading_view)
            builder.setView(view)
            builder.setCancelable(false)
            loadingDialog.alertDialog = builder.create()
            return loadingDialog
        }
    }
}
