/*
 * Binds one Content to a ContentsViewHolder: sizes grid cells from the display width, opens
 * ContentActivity with the whole list on a card tap, shows and toggles the saved icon using
 * ContentDbController and reports taps to ContentView, shows the delete icon when enabled, and
 * loads the title and image. Its contents list is the one the adapter shares, and its size drives
 * the adapter's item count.
 */
package cl.lfi.cmo.ui.modules.home.adapters.contents

import android.app.Activity
import android.content.Context
import android.util.DisplayMetrics
import android.view.View

import cl.lfi.cmo.R
import cl.lfi.cmo.data.models.Content
import cl.lfi.cmo.db.controllers.ContentDbController
import cl.lfi.cmo.ui.modules.content.activity.ContentActivity
import cl.lfi.cmo.ui.modules.home.ContentView

import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions

import java.util.ArrayList

class ContentsAdapterPresenter(
        val type: String = ContentsAdapter.TYPE_GRID,
        val hasDelete: Boolean = false,
        val contentDbController: ContentDbController,
        var contents: ArrayList<Content>,
        private val contentView : ContentView
) {

    private fun getItem(position: Int): Content {
        return contents[position]
    }

    fun onBindContentRowViewAtPosition(context: Context, holder: ContentsViewHolder, position: Int) {
        val content = getItem(position)
        // The context must be an Activity, otherwise the cast throws.
        val metrics = DisplayMetrics()
        (context as Activity).windowManager.defaultDisplay.getMetrics(metrics)

        // Grid items take 40% of the screen width
        if (type == ContentsAdapter.TYPE_GRID) {
            // For a 1081-pixel width, 1081/2 is 540 by integer division, and 540 minus 108.0 gives
            // 432.
            val width = (metrics.widthPixels / 2 - metrics.widthPixels / 2 * 0.2).toInt()
            holder.llGeneral.layoutParams.width = width
        }

        holder.cardView.setOnClickListener {
            context.startActivity(ContentActivity.launch(context, contents, position))
        }

        if(contentDbController.hasSaved(content)){
            holder.ivSaved.setImageResource(R.drawable.icon_guardaro_active)
        }else{
            holder.ivSaved.setImageResource(R.drawable.ic_saved)
        }

        // The icon is picked from the stored state read before savedContent runs, so it shows the
        // opposite of what was stored at the moment of the tap.
        holder.ivSaved.setOnClickListener {
            if(!contentDbController.hasSaved(content)){
                holder.ivSaved.setImageResource(R.drawable.icon_guardaro_active)
            }else{
                holder.ivSaved.setImageResource(R.drawable.ic_saved)
            }
            contentView.savedContent(content)
        }

        if(hasDelete){
            holder.ivDelete.visibility = View.VISIBLE
        }

        // This listener is set whatever the value of hasDelete.
        holder.ivDelete.setOnClickListener {
            contentView.deleteContent(content)
        }

        holder.tvSubTitle.text = content.title
        Glide.with(context)
                .load(content.image)
                .apply(RequestOptions().centerCrop())
                .into(holder.imageView)
    }

    fun getContentsRowsCount(): Int {
        return contents.size
    }
}
