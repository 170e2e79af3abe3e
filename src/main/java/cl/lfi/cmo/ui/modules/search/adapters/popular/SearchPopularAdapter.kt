/*
 * Adapter for the popular searches list; it inflates item_search_popular and wraps each row in the
 * categories holder, and it is built without a click listener.
 */
package cl.lfi.cmo.ui.modules.search.adapters.popular

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import cl.lfi.cmo.R
import cl.lfi.cmo.ui.base.BaseRecyclerAdapter
import cl.lfi.cmo.ui.modules.search.adapters.categories.SearchCategoriesViewHolder
import java.util.ArrayList

class SearchPopularAdapter(strings: ArrayList<String>) : BaseRecyclerAdapter<String>(strings) {


    override fun getLayout(viewType: Int): Int {
        return R.layout.item_search_popular
    }

    override fun getViewHolder(view: View, viewType: Int): RecyclerView.ViewHolder {
        // ButterKnife requires views with ids tvTitle, llParent and imageView in
        // item_search_popular, or binding the holder fails.
        return SearchCategoriesViewHolder(view)
    }

    override fun onBindData(holder: RecyclerView.ViewHolder, item: String, position: Int) {
    }

}
