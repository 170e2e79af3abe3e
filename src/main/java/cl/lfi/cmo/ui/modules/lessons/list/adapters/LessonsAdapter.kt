/*
 * Binds each lesson category to a row with its title and a Glide-loaded image, and opens
 * LessonActivity for the tapped category. The three overrides supply the row layout, the holder
 * type and the per-item binding to BaseRecyclerAdapter.
 */
package cl.lfi.cmo.ui.modules.lessons.list.adapters

import android.view.View

import androidx.recyclerview.widget.RecyclerView

import cl.lfi.cmo.R
import cl.lfi.cmo.data.models.LessonCategory
import cl.lfi.cmo.ui.base.BaseRecyclerAdapter
import cl.lfi.cmo.ui.modules.lessons.lesson.LessonActivity

import com.bumptech.glide.Glide

class LessonsAdapter(lesson:ArrayList<LessonCategory>) :BaseRecyclerAdapter<LessonCategory>(lesson) {
    override fun getLayout(viewType: Int): Int {
        // All view types share this layout, so viewType is ignored.
        return R.layout.item_search_popular
    }

    override fun getViewHolder(view: View, viewType: Int): RecyclerView.ViewHolder {
        return LessonsViewHolder(view)
    }

    override fun onBindData(holder: RecyclerView.ViewHolder, item: LessonCategory, position: Int) {
        (holder as LessonsViewHolder).tvTitle.text = item.title
        // context is forced non-null here, so binding must only happen while the adapter has
        // a context.
        Glide.with(context!!).load(item.imagen).into(holder.imageView)
        // The listener captures this row's item, so a tap launches the category bound at that
        // moment. Context is checked again because it may be gone by the time of the tap.
        holder.itemView.setOnClickListener{
            if(context != null){
                context!!.startActivity(LessonActivity.launch(context!!,item))
            }
        }
    }
}
