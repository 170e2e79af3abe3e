/*
 * Shows a list of scientist videos, each row giving a thumbnail loaded by Glide and a title;
 * tapping the thumbnail starts VideoYoutubeActivity with that video's url. The list is passed in
 * at construction and never changed here.
 */
package cl.lfi.cmo.ui.modules.scientific.video.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import butterknife.BindView
import butterknife.ButterKnife

import cl.lfi.cmo.R
import cl.lfi.cmo.data.models.ScientistVideo
import cl.lfi.cmo.ui.modules.videoYoutube.VideoYoutubeActivity

import com.bumptech.glide.Glide

import java.util.ArrayList

class VideoAdapter(val videos: ArrayList<ScientistVideo>) : RecyclerView.Adapter<VideoAdapter.ViewHolder>() {

    /**
     * Set from the parent in onCreateViewHolder, so it is ready before any onBindViewHolder call
     * that uses it.
     */
    lateinit var context: Context

    class ViewHolder constructor(itemView: View) : RecyclerView.ViewHolder(itemView) {

        @BindView(R.id.tvNameVideo) lateinit var tvNameVideo : TextView
        @BindView(R.id.imageView) lateinit var imageView : ImageView

        init {
            // Fills both annotated views from the inflated row, so they can be read when the row
            // is bound.
            ButterKnife.bind(this, itemView)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VideoAdapter.ViewHolder {
        context = parent.context
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_video, parent, false)
        return ViewHolder(view)
    }



    override fun getItemCount(): Int {
        return videos.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        Glide.with(context)
            .load(videos[position].image)
            .into(holder.imageView)

        holder.tvNameVideo.text = videos[position].title

        holder.imageView.setOnClickListener {
            // Uses the url of the item at the position given when this row was bound.
            context.startActivity(VideoYoutubeActivity.launch(context, videos[position].url))
        }
    }

}
