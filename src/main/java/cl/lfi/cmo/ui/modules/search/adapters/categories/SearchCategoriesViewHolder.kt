/*
 * Keeps the title, icon and clickable container views of one search category row, looked up by id
 * from the inflated item layout.
 */
package cl.lfi.cmo.ui.modules.search.adapters.categories

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import butterknife.BindView
import butterknife.ButterKnife
import cl.lfi.cmo.R

class SearchCategoriesViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    @BindView(R.id.tvTitle)
    lateinit var tvTitle: TextView


    @BindView(R.id.llParent)
    lateinit var llParent: LinearLayout
    @BindView(R.id.imageView)
    lateinit var imageView: ImageView

    /**
     * Binding in init means the lateinit fields are set before any bind call reads them.
     */
    init {
        ButterKnife.bind(this, itemView)
    }
}
