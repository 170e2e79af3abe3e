/*
 * Holds the views of one notification row, looked up by id through ButterKnife when the holder is
 * built, so the adapter can fill in the title, image, collection name and date and attach a click
 * to the row layout.
 */
package cl.lfi.cmo.ui.modules.notifications.adapters

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import butterknife.BindView
import butterknife.ButterKnife
import cl.lfi.cmo.R

class NotificationViewHolder(itemView: View): RecyclerView.ViewHolder(itemView) {
    @BindView(R.id.tvTitle)
    lateinit var tvTitle: TextView

    @BindView(R.id.imageView)
    lateinit var imageView: ImageView

    @BindView(R.id.tvCollection)
    lateinit var tvCollection: TextView

    @BindView(R.id.tvDate)
    lateinit var tvDate: TextView

    @BindView(R.id.llGeneral)
    lateinit var llGeneral: LinearLayout

    init {
        ButterKnife.bind(this, itemView)
    }
}
