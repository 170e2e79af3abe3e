/*
 * Shows each lesson category of a MyLessonResponse as one list row with image, title and time, and
 * opens LessonActivity for a row when it is tapped. onCreateViewHolder inflates the row layout and
 * stores the parent's context. onBindViewHolder then uses that context for the click launch and
 * the Glide image load, so binding depends on at least one holder having been created first.
 */
package cl.lfi.cmo.ui.modules.lessons.learned.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import cl.lfi.cmo.R
import cl.lfi.cmo.data.models.LessonCategory
import cl.lfi.cmo.data.responses.MyLessonResponse
import cl.lfi.cmo.ui.modules.lessons.lesson.LessonActivity

import com.bumptech.glide.Glide

class LessonsLearnedAdapter(private val myLessonResponse: MyLessonResponse) : RecyclerView.Adapter<LessonsLearnedViewHolder>() {

    /**
     * Reads straight from the response list, so an out-of-range position throws just as the list
     * would.
     */
    fun getItem(position: Int): LessonCategory {
        return myLessonResponse.lessions.get(position)
    }

    override fun getItemCount(): Int {
        return myLessonResponse.lessions.size
    }
    /**
     * Set only in onCreateViewHolder; reading it before any holder exists throws an
     * uninitialized-property error.
     */
    lateinit var context: Context
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): LessonsLearnedViewHolder {

        context = parent.context

        val view: View =
            LayoutInflater.from(parent.context).inflate(R.layout.item_lesson, parent, false)

        return LessonsLearnedViewHolder(view)

    }

    override fun onBindViewHolder(holderLearned: LessonsLearnedViewHolder, position: Int) {

        val item = getItem(position)

        // The listener captures this position's item, and rebinding a recycled holder replaces the
        // listener.
        holderLearned.itemView.setOnClickListener {
            context.startActivity(LessonActivity.launch(context, item))
        }

        holderLearned.tvTitle.text = item.title

        holderLearned.tvDate.text = item.time

        Glide.with(context).load(item.imagen).into(holderLearned.imageView)

        // The last item hides the connector circles
        if(position == myLessonResponse.lessions.size - 1){
            holderLearned.viewCircle.visibility = View.GONE
            holderLearned.viewCircle2.visibility = View.GONE
            holderLearned.viewCircle3.visibility = View.GONE
        }else{
            holderLearned.viewCircle.visibility = View.VISIBLE
            holderLearned.viewCircle2.visibility = View.VISIBLE
            holderLearned.viewCircle3.visibility = View.VISIBLE
        }

    }

}
