/*
 * Generic RecyclerView adapter backed by an ArrayList. Subclasses supply a layout per view type, a
 * holder for the inflated view and the binding of one item. The adapter inflates, creates the
 * holder and passes the item found at each position.
 */
package cl.lfi.cmo.ui.base

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

abstract class BaseRecyclerAdapter<T>(var listItems: ArrayList<T>,
                                      var recyclerViewGenericListener: RecyclerViewGenericListener? = null) :
        RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    constructor() : this(ArrayList(), null)

    /**
     * Null until the first holder is created, then set from the parent.
     */
    var context: Context? = null

    abstract fun getLayout(viewType: Int): Int

    abstract fun onBindData(holder: RecyclerView.ViewHolder, item: T, position: Int)

    abstract fun getViewHolder(view: View, viewType: Int): RecyclerView.ViewHolder

    fun setItems(listItems: ArrayList<T>) {
        this.listItems = listItems
        notifyDataSetChanged()
    }

    /**
     * position must lie within 0..size, or add throws. For example, inserting at 1 in a three-item
     * list shifts the old rows 1 and 2 down.
     */
    fun addItem(position: Int, item: T) {
        listItems.add(position, item)
        notifyItemInserted(position)
    }

    fun removeItem(position: Int) {
        listItems.removeAt(position)
        notifyItemRemoved(position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        context = parent.context
        val view = LayoutInflater.from(parent.context).inflate(getLayout(viewType), parent, false)
        return getViewHolder(view, viewType)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // position comes from RecyclerView and must match listItems after every change.
        onBindData(holder, listItems[position], position)
    }

    override fun getItemCount() = listItems.size
}
