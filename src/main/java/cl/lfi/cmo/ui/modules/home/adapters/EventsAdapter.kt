/*
 * Lists events as cards that show a title, a converted date, a day value and a day text, and
 * reports card taps to a shared listener. onCreateViewHolder inflates the card and stores the
 * parent's context. onBindViewHolder reads the event at its position and passes its date through
 * the adapter's single DateUtil to fill the three date labels.
 */
package cl.lfi.cmo.ui.modules.home.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView

import butterknife.BindView
import butterknife.ButterKnife

import cl.lfi.cmo.R
import cl.lfi.cmo.data.models.Event
import cl.lfi.cmo.ui.base.RecyclerViewGenericListener
import cl.lfi.cmo.utils.DateUtil

/**
 * Events default to an empty list, which gives zero items and no rows until a list is supplied.
 */
class EventsAdapter(
    val events: ArrayList<Event> = arrayListOf(),
    val recyclerViewGenericListener: RecyclerViewGenericListener
) :
    RecyclerView.Adapter<EventsAdapter.ViewHolder>() {

    lateinit var context: Context

    /**
     * One DateUtil instance is shared by all bindings rather than created for each row.
     */
    val dateUtil = DateUtil()

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        @BindView(R.id.tvTitle)
        lateinit var tvTitle: TextView

        @BindView(R.id.tvDate)
        lateinit var tvDate: TextView

        @BindView(R.id.tvDayText)
        lateinit var tvDayText: TextView

        @BindView(R.id.tvDay)
        lateinit var tvDay: TextView

        @BindView(R.id.cardViewEvent)
        lateinit var cardViewEvent: CardView

        init {
            ButterKnife.bind(this, itemView)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): EventsAdapter.ViewHolder {
        this.context = parent.context
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_event, parent, false)

        return EventsAdapter.ViewHolder(view)
    }


    override fun getItemCount(): Int {
        return this.events.count()
    }

    override fun onBindViewHolder(holder: EventsAdapter.ViewHolder, position: Int) {
        var event = this.events[position]

        holder.tvTitle.text = event.title
        // The same event.date feeds all three date labels; how each one is formatted is left to
        // DateUtil.
        holder.tvDate.text = this.dateUtil.convertDate(event.date)
        holder.tvDay.text = this.dateUtil.getDayFromDate(event.date)
        holder.tvDayText.text = this.dateUtil.getDayTextFromDate(event.date)
        // Reports the adapter position captured at bind time, not the event object itself.
        holder.cardViewEvent.setOnClickListener { v: View ->
            this.recyclerViewGenericListener.onClickViewAdapterPosition(v, position)
        }
    }
}
