package cl.lfi.cmo.ui.base

import android.view.View

interface RecyclerViewGenericListener {
    /**
     * Reports the clicked view along with its adapter position.
     */
    fun onClickViewAdapterPosition(view: View, position: Int)
}
