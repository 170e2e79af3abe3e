/*
 * Shows a list of Scientist records as rows built from item_community_detail, each with the name,
 * the occupancies text and a circle-cropped thumbnail loaded by Glide. Taps on a row go to the
 * supplied listener along with the row's position. onCreateViewHolder stores the parent's context,
 * and onBindViewHolder later uses it for Glide. Each ViewHolder binds its views through
 * ButterKnife when it is built.
 */
package cl.lfi.cmo.ui.modules.community.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import butterknife.BindView
import butterknife.ButterKnife

import cl.lfi.cmo.R
import cl.lfi.cmo.data.models.Scientist
import cl.lfi.cmo.ui.base.RecyclerViewGenericListener

import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions

class CommunityDetailAdapter(val scientists: ArrayList<Scientist>, val recyclerViewGenericListener: RecyclerViewGenericListener) : RecyclerView.Adapter<CommunityDetailAdapter.ViewHolder>() {

    /**
     * Set from the parent in onCreateViewHolder and read in onBindViewHolder; reading it before
     * any holder has been created would throw.
     */
    lateinit var context: Context

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        context = parent.context
        val v = LayoutInflater.from(parent.context).inflate(R.layout.item_community_detail, parent, false)
        return ViewHolder(v, context)
    }

    override fun getItemCount(): Int {
        return scientists.size
    }

    /**
     * Delegates to ArrayList.get, so a position outside 0 until scientists.size throws
     * IndexOutOfBoundsException.
     */
    fun getItem(position: Int): Scientist {
        return scientists.get(position)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val scientist = getItem(position)
        holder.tvName.text = scientist.name
        holder.tvOccupancies.text = scientist.occupancies
        Glide.with(context).load(scientist.thumbnail)
                                       .apply(RequestOptions.circleCropTransform())
                                        .into(holder.imageView)
        // The lambda captures the position given to this bind call, and the listener receives that
        // value.
        holder.flGeneral.setOnClickListener { recyclerViewGenericListener.onClickViewAdapterPosition(it, position) }
    }

    class ViewHolder(itemView: View, context: Context) : RecyclerView.ViewHolder(itemView){
        @BindView(R.id.tvName)
        lateinit var tvName: TextView

        @BindView(R.id.tvOccupancies)
        lateinit var tvOccupancies: TextView

        @BindView(R.id.imageView)
        lateinit var imageView: ImageView

        @BindView(R.id.flGeneral)
        lateinit var flGeneral: FrameLayout

        init {
            // Runs during construction so that the lateinit view fields are set before
            // onBindViewHolder reads them.
            ButterKnife.bind(this, itemView)
        }
    }
}
