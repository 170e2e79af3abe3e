/*
 * Shows a list of contents as cards with a title and an image loaded by Glide, and opens
 * ContentActivity when a card is tapped. The list can be replaced with setData or appended to with
 * addData, and each call redraws every row.
 */
package cl.lfi.cmo.ui.modules.collections.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView

import butterknife.BindView
import butterknife.ButterKnife

import cl.lfi.cmo.R
import cl.lfi.cmo.data.models.Content
import cl.lfi.cmo.ui.modules.content.activity.ContentActivity

import com.bumptech.glide.Glide

import java.util.ArrayList

class CollectionsListAdapter(var contents: ArrayList<Content> = arrayListOf()) : RecyclerView.Adapter<CollectionsListAdapter.ViewHolder>() {
    /**
     * Set from the parent in onCreateViewHolder; onBindViewHolder uses it, which works because
     * RecyclerView always creates a holder before binding it.
     */
    lateinit var context: Context

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CollectionsListAdapter.ViewHolder {
        context = parent.context
        return ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_categories_list, parent, false))
    }

    override fun getItemCount() = contents.size

    fun setData(contents: ArrayList<Content>) {
        // Keeps the caller's list object rather than a copy, so later addData calls also append to
        // that same list.
        this.contents = contents
        notifyDataSetChanged()
    }

    fun addData(contents: ArrayList<Content>) {
        this.contents.addAll(contents)
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: CollectionsListAdapter.ViewHolder, position: Int) {
        val content = contents[position]
        Glide.with(context).load(content.image).into(holder.imageView)
        holder.tvTitle.text = content.title
        holder.cardView.setOnClickListener {
            // Passes the whole list and the position captured at bind time, so ContentActivity
            // gets the tapped item plus its neighbours.
            context.startActivity(ContentActivity.launch(context, contents, position))
        }

    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        @BindView(R.id.tvSubTitle)
        lateinit var tvTitle: TextView
        @BindView(R.id.imageView)
        lateinit var imageView: ImageView
        @BindView(R.id.card_view)
        lateinit var cardView: CardView

        init {
            // Fills the annotated views from itemView; they stay uninitialised until this runs.
            ButterKnife.bind(this,itemView)
        }

    }

}
