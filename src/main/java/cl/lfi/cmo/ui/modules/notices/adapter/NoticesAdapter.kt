/*
 * Binds each news item to a row that shows its image, loaded by Glide, and its title. Tapping a
 * row opens the item's link with an ACTION_VIEW intent. The Context captured when holders are
 * created is reused both for loading images and for starting the activity.
 */
package cl.lfi.cmo.ui.modules.notices.adapter

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import butterknife.BindView
import butterknife.ButterKnife

import cl.lfi.cmo.R
import cl.lfi.cmo.data.models.New

import com.bumptech.glide.Glide

import java.util.ArrayList

class NoticesAdapter(private val news: ArrayList<New> = ArrayList()) : RecyclerView.Adapter<NoticesAdapter.ViewHolder>() {

    /**
     * Set in onCreateViewHolder. RecyclerView creates a holder before it binds one, so the context
     * is set by the time onBindViewHolder reads it.
     */
    lateinit var context: Context

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        context = parent.context
        return ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_notice, parent, false))
    }

    override fun getItemCount() = news.size

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = news[position]
        Glide.with(context).load(item.image).into(holder.ivNotices)
        holder.tvNotices.text = item.title

        // The listener captures this position's item, so rebinding a recycled holder replaces it
        // with the new item's link.
        holder.itemView.setOnClickListener {
            // Uri.parse does not validate the link; a link that no installed app opens does nothing.
            val intent = Intent(Intent.ACTION_VIEW, Uri.parse(item.link))
            try {
                context.startActivity(intent)
            } catch (e: ActivityNotFoundException) {
            }
        }
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        @BindView(R.id.tvNotices)
        lateinit var tvNotices: TextView

        @BindView(R.id.ivNotices)
        lateinit var ivNotices: ImageView

        /**
         * Fills the lateinit views from itemView; reading them before this runs would throw.
         */
        init {
            ButterKnife.bind(this, itemView);
        }


    }
}
