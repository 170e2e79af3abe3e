/*
 * Renders each collection as a row with a title, a "see all" button and a horizontal list of its
 * contents. onCreateViewHolder inflates the row and keeps the parent's context. The view holder
 * binds its views and sets a horizontal layout manager. onBindViewHolder fills a row from the
 * collection at its position and gives the nested list its own ContentsAdapter. Taps on "see all"
 * reach the shared listener with the collection's id.
 */
package cl.lfi.cmo.ui.modules.home.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import butterknife.BindView
import butterknife.ButterKnife

import cl.lfi.cmo.R
import cl.lfi.cmo.data.models.Collection
import cl.lfi.cmo.db.controllers.ContentDbController
import cl.lfi.cmo.ui.base.RecyclerViewGenericListener
import cl.lfi.cmo.ui.modules.home.ContentView
import cl.lfi.cmo.ui.modules.home.adapters.contents.ContentsAdapter

class CollectionsAdapter(
    val contentDbController: ContentDbController,
    var collections: ArrayList<Collection>,
    val recyclerViewGenericListener: RecyclerViewGenericListener,
    private val contentView: ContentView
) :
    RecyclerView.Adapter<CollectionsAdapter.ViewHolder>() {

    /**
     * Set from the parent in onCreateViewHolder; because it is lateinit, reading it before any
     * holder has been created throws.
     */
    lateinit var context: Context

    class ViewHolder(itemView: View, context: Context) : RecyclerView.ViewHolder(itemView) {
        @BindView(R.id.tvTitle)
        lateinit var tvTitle: TextView

        @BindView(R.id.btnSeeAll)
        lateinit var btnSeeAll: TextView

        @BindView(R.id.rvContents)
        lateinit var rvContents: RecyclerView

        init {
            ButterKnife.bind(this, itemView)

            // The layout manager is set once per holder, so a recycled row keeps it and only its
            // adapter is swapped on bind.
            rvContents.layoutManager = LinearLayoutManager(
                context,
                LinearLayoutManager.HORIZONTAL, false
            )
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CollectionsAdapter.ViewHolder {
        context = parent.context
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_categories, parent, false)

        return CollectionsAdapter.ViewHolder(view, context)
    }


    override fun getItemCount(): Int {
        return this.collections.count()
    }

    private fun getItem(position: Int): Collection {
        return collections[position]
    }

    override fun onBindViewHolder(holder: CollectionsAdapter.ViewHolder, position: Int) {
        var collection = getItem(position)

        holder.tvTitle.text = collection.title

        // A new ContentsAdapter is built on every bind, so a recycled row shows only the contents
        // of the collection now bound to it.
        holder.rvContents.adapter = ContentsAdapter(
            ContentsAdapter.TYPE_GRID,
            false,
            contentDbController,
            collection.contents,
            this.contentView
        )

        // Passes the collection's id, not the adapter position, as the position argument of the
        // listener.
        holder.btnSeeAll.setOnClickListener { v: View ->
            this.recyclerViewGenericListener.onClickViewAdapterPosition(v, collection.id)
        }
    }
}
