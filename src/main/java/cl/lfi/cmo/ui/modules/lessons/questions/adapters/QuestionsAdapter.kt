/*
 * Supplies BaseRecyclerAdapter with the item_question layout, a QuestionsViewHolder for each row
 * and the binding of one LessonOption to it. All rows share the one answered flag held by the
 * adapter.
 */
package cl.lfi.cmo.ui.modules.lessons.questions.adapters

import android.view.View

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import cl.lfi.cmo.R
import cl.lfi.cmo.data.models.LessonOption
import cl.lfi.cmo.ui.base.BaseRecyclerAdapter
import cl.lfi.cmo.ui.modules.lessons.questions.QuestionsView

/**
 * Each option row colours its own card when tapped, then reports the chosen option to
 * questionsView; only the first tap counts, so one answer is sent.
 */
class QuestionsAdapter(lessonsOptions: ArrayList<LessonOption>, val questionsView: QuestionsView):
        BaseRecyclerAdapter<LessonOption>(lessonsOptions){

    /**
     * Every row's listener reads this flag, so once any option is tapped the others do nothing.
     * Nothing here resets it, so it holds for the adapter's whole life.
     */
    private var answered = false

    override fun getViewHolder(view: View, viewType: Int): RecyclerView.ViewHolder =
            QuestionsViewHolder(view)

    override fun onBindData(holder: RecyclerView.ViewHolder, item: LessonOption, position: Int) {
        (holder as QuestionsViewHolder).tvTitle.text = item.option
        // A new listener replaces the old one on each bind, so a recycled holder always reacts
        // with the item it now shows.
        holder.itemView.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                if (answered) return
                answered = true
                // Only the tapped card is coloured: blue_toolbar_selected when it is correct,
                // colorAccent when it is not. A wrong pick leaves the correct option unmarked.
                if(item.correct)
                    holder.cvRespuesta.setCardBackgroundColor(ContextCompat.getColor(context!!, R.color.blue_toolbar_selected))
                else
                    holder.cvRespuesta.setCardBackgroundColor(ContextCompat.getColor(context!!, R.color.colorAccent))
                questionsView.onClickOption(item)
            }

        })
    }

    override fun getLayout(viewType: Int): Int = R.layout.item_question

}
