/*
 * Holds the six child views of one content item, bound by ButterKnife from their ids when the
 * holder is built.
 */
package cl.lfi.cmo.ui.modules.home.adapters.contents

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView

import butterknife.BindView
import butterknife.ButterKnife

import cl.lfi.cmo.R

class ContentsViewHolder (itemView: View) : RecyclerView.ViewHolder(itemView) {

    @BindView(R.id.llGeneral) lateinit var llGeneral: LinearLayout
    @BindView(R.id.card_view) lateinit var cardView: CardView
    @BindView(R.id.imageView) lateinit var imageView: ImageView
    @BindView(R.id.tvSubTitle) lateinit var tvSubTitle: TextView
    @BindView(R.id.ivSaved) lateinit var ivSaved: ImageView
    @BindView(R.id.ivDelete) lateinit var ivDelete: ImageView

    init {
        // The adapter uses this holder for both item layouts, so each bound id must exist in both.
        ButterKnife.bind(this, itemView)
    }
}
