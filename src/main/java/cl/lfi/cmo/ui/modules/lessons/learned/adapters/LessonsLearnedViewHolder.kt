/*
 * Holds the image, the two text views and the three connector views of one lesson row, found by
 * their view ids through ButterKnife so the adapter can fill them.
 */
package cl.lfi.cmo.ui.modules.lessons.learned.adapters

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import butterknife.BindView
import butterknife.ButterKnife

import cl.lfi.cmo.R

class LessonsLearnedViewHolder( itemView: View) : RecyclerView.ViewHolder(itemView) {

    @BindView(R.id.imageView)
    lateinit var imageView: ImageView

    @BindView(R.id.tvTitle)
    lateinit var tvTitle: TextView

    @BindView(R.id.tvDate)
    lateinit var tvDate: TextView

    @BindView(R.id.viewCircle)
    lateinit var viewCircle: View

    @BindView(R.id.viewCircle2)
    lateinit var viewCircle2: View

    @BindView(R.id.viewCircle3)
    lateinit var viewCircle3: View

    init {
        // Binding runs during construction, so every lateinit field is set before the adapter
        // touches it, and an id missing from the row layout makes binding fail here.
        ButterKnife.bind(this, itemView)
    }

}
