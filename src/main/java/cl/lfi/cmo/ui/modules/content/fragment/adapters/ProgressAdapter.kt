/*
 * Items are the indices 0 until size; a dot is lit when its index is at most position, and
 * changeProgress rebinds every dot.
 */
package cl.lfi.cmo.ui.modules.content.fragment.adapters

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import butterknife.BindView
import butterknife.ButterKnife
import cl.lfi.cmo.R
import cl.lfi.cmo.ui.base.BaseRecyclerAdapter

/**
 * The dot row of ContentActivity: one dot per page, lit up to the current position.
 */
class ProgressAdapter(size: Int, var position: Int) : BaseRecyclerAdapter<Int>(ArrayList((0 until size).toList())) {

    override fun getLayout(viewType: Int): Int = R.layout.item_progress

    override fun getViewHolder(view: View, viewType: Int): RecyclerView.ViewHolder = ViewHolder(view)

    /**
     * Example: size 4 and position 1 light dots 0 and 1 and leave 2 and 3 dark; a negative
     * position lights none.
     */
    override fun onBindData(holder: RecyclerView.ViewHolder, item: Int, position: Int) {
        (holder as ViewHolder).vProgress.setBackgroundResource(
                if (item <= this.position) R.color.progress_active else R.color.progress_inactive)
    }

    fun changeProgress(position: Int) {
        this.position = position
        // Redraws all rows, since any number of dots may change state.
        notifyDataSetChanged()
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        @BindView(R.id.vProgress)
        lateinit var vProgress: View

        init {
            ButterKnife.bind(this, itemView)
        }
    }
}
