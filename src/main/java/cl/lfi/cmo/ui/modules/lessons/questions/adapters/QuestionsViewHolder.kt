/*
 * Holds the option card and title text of one item_question row. ButterKnife fills both lateinit
 * fields from the row view while the holder is built, before the adapter binds it.
 */
package cl.lfi.cmo.ui.modules.lessons.questions.adapters

import android.view.View
import android.widget.TextView

import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView

import butterknife.BindView
import butterknife.ButterKnife

import cl.lfi.cmo.R

class QuestionsViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    init {
        ButterKnife.bind(this, itemView)
    }

    @BindView(R.id.cvRespuesta) lateinit var cvRespuesta: CardView
    @BindView(R.id.tvTitle) lateinit var tvTitle: TextView

}
