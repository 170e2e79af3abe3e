/*
 * Holds the title and image views of one lesson row, found by ButterKnife in the row view.
 */
package cl.lfi.cmo.ui.modules.lessons.list.adapters

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import butterknife.BindView
import butterknife.ButterKnife

import cl.lfi.cmo.R

class LessonsViewHolder (itemView:View) : RecyclerView.ViewHolder(itemView){

    @BindView(R.id.tvTitle)
    lateinit var tvTitle: TextView

    @BindView(R.id.imageView)
    lateinit var imageView: ImageView

    init {
        // Binding in init fills the lateinit fields before any onBindData uses them. Reading them
        // earlier would throw.
        ButterKnife.bind(this,itemView)
    }
}
