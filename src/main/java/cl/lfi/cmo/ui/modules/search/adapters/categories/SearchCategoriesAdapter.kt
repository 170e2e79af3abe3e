/*
 * Binds lessons into rows of the search categories list: the base adapter takes the layout and
 * holder from getLayout and getViewHolder, then onBindData sets each row's title and icon and
 * forwards row taps to the listener.
 */
package cl.lfi.cmo.ui.modules.search.adapters.categories

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import cl.lfi.cmo.R
import cl.lfi.cmo.data.models.Lesson
import cl.lfi.cmo.ui.base.BaseRecyclerAdapter
import cl.lfi.cmo.ui.base.RecyclerViewGenericListener
import com.bumptech.glide.Glide
import java.util.ArrayList

class SearchCategoriesAdapter(lessons: ArrayList<Lesson>, recyclerViewGenericListener: RecyclerViewGenericListener) :
        BaseRecyclerAdapter<Lesson>(lessons, recyclerViewGenericListener) {

    override fun getLayout(viewType: Int): Int {
        return R.layout.item_search_categories
    }

    override fun getViewHolder(view: View, viewType: Int): RecyclerView.ViewHolder {
        return SearchCategoriesViewHolder(view)
    }

    override fun onBindData(holder: RecyclerView.ViewHolder, item: Lesson, position: Int) {
        val vh = holder as SearchCategoriesViewHolder
        vh.tvTitle.text = item.name
        // Glide loads the icon asynchronously into the row's image view.
        Glide.with(context!!).load(item.icon).into(vh.imageView)



        // The listener gets the lesson's id, not the row position, despite the method's name.
        vh.llParent.setOnClickListener { view ->
            if (recyclerViewGenericListener != null) {
                recyclerViewGenericListener!!.onClickViewAdapterPosition(view, item.id)
            }
        }
    }

}
