/*
 * Shows each scientist as a row with a circular thumbnail and a name, and reports taps on the row
 * to a shared listener. onCreateViewHolder inflates the row and stores the parent's context, which
 * onBindViewHolder then hands to Glide. Binding therefore relies on RecyclerView creating a holder
 * before it binds one.
 */
package cl.lfi.cmo.ui.modules.home.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import butterknife.BindView
import butterknife.ButterKnife

import cl.lfi.cmo.R
import cl.lfi.cmo.data.models.Scientist
import cl.lfi.cmo.ui.base.RecyclerViewGenericListener

import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions

class CommunityAdapter(
    val scientists: ArrayList<Scientist>,
    val recyclerViewGenericListener: RecyclerViewGenericListener
) : RecyclerView.Adapter<CommunityAdapter.ViewHolder>() {

    /**
     * Lateinit and assigned only in onCreateViewHolder; Glide reads it on every bind.
     */
    lateinit var context: Context

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        @BindView(R.id.imageView)
        lateinit var imageView: ImageView

        @BindView(R.id.tvName)
        lateinit var tvName: TextView

        @BindView(R.id.llGeneral)
        lateinit var llGeneral: LinearLayout

        init {
            ButterKnife.bind(this, itemView)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CommunityAdapter.ViewHolder {
        context = parent.context
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_community, parent, false)

        return CommunityAdapter.ViewHolder(view)
    }


    override fun getItemCount(): Int {
        return scientists.count()
    }

    override fun onBindViewHolder(holder: CommunityAdapter.ViewHolder, position: Int) {
        // The circle-crop transform makes the thumbnail round. Loading into the same ImageView
        // replaces any earlier Glide request on it, so a recycled row does not keep the previous
        // scientist's image.
        Glide.with(context)
            .load(scientists[position].thumbnail)
            .apply(RequestOptions.circleCropTransform())
            .into(holder.imageView)

        holder.tvName.text = scientists[position].name

        // The position is captured when the row is bound: a row bound at 3 reports 3 on every tap
        // until it is bound again.
        holder.llGeneral.setOnClickListener { v: View ->
            this.recyclerViewGenericListener.onClickViewAdapterPosition(v, position)
        }
    }
}
