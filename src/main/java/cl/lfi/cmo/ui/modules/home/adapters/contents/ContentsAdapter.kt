/*
 * Feeds a list of Content items to a RecyclerView, inflating a grid or list item layout by type
 * and handing item count and binding to a ContentsAdapterPresenter built from the same arguments.
 * The adapter and presenter hold the same list reference, so setData must swap both and addData
 * appends only once. The context is captured when a holder is created and then reused when
 * binding.
 */
package cl.lfi.cmo.ui.modules.home.adapters.contents

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import cl.lfi.cmo.R
import cl.lfi.cmo.data.models.Content
import cl.lfi.cmo.db.controllers.ContentDbController
import cl.lfi.cmo.ui.modules.home.ContentView

import java.util.ArrayList

class ContentsAdapter(
        val type: String = TYPE_GRID,
        hasDelete: Boolean = false,
        contentDbController: ContentDbController,
        var contents: ArrayList<Content>,
        contentView: ContentView
) : RecyclerView.Adapter<ContentsViewHolder>() {

    var contentsAdapterPresenter: ContentsAdapterPresenter
    /**
     * Set in onCreateViewHolder and read in onBindViewHolder; RecyclerView creates a holder before
     * binding it, so it is filled before its first use.
     */
    lateinit var context: Context

    companion object {
        const val TYPE_GRID = "grid"
        const val TYPE_LIST = "list"
    }

    init {
        contentsAdapterPresenter = ContentsAdapterPresenter(type, hasDelete, contentDbController, contents, contentView)
    }

    /**
     * Item count is read from the presenter's list, so leaving that unset would keep reporting the
     * old size.
     */
    fun setData(contents: ArrayList<Content>) {
        this.contents  = contents
        this.contentsAdapterPresenter.contents = contents
        notifyDataSetChanged()
    }

    fun addData(contents: ArrayList<Content>) {
        this.contents.addAll(contents)
        // The presenter usually shares the same list; only add again when it holds its own copy
        if (this.contentsAdapterPresenter.contents !== this.contents) {
            this.contentsAdapterPresenter.contents.addAll(contents)
        }
        this.notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ContentsViewHolder {
        this.context = parent.context
        val holder: ContentsViewHolder
        // Any value other than TYPE_GRID, not only TYPE_LIST, gets the list layout.
        if (this.type != TYPE_GRID) {
            holder = ContentsViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_categories_list, parent, false))
        }else{
            holder = ContentsViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_contents, parent, false))
        }
        return holder
    }

    override fun getItemCount(): Int {
        return contentsAdapterPresenter.getContentsRowsCount()
    }

    override fun onBindViewHolder(holder: ContentsViewHolder, position: Int) {
        contentsAdapterPresenter.onBindContentRowViewAtPosition(context, holder, position)
    }
}
