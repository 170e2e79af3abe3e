/*
 * Binds notification rows in a recycler list, showing either a piece of content or a collection
 * depending on the item type, plus a relative send time. The base adapter takes the layout from
 * getLayout, builds holders through getViewHolder and calls onBindData for each row.
 */
package cl.lfi.cmo.ui.modules.notifications.adapters

import android.util.Log
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import cl.lfi.cmo.R
import cl.lfi.cmo.data.models.Notification
import cl.lfi.cmo.ui.base.BaseRecyclerAdapter
import cl.lfi.cmo.ui.base.RecyclerViewGenericListener
import cl.lfi.cmo.ui.modules.content.activity.ContentActivity
import cl.lfi.cmo.utils.Preferences
import com.bumptech.glide.Glide
import com.github.marlonlom.utilities.timeago.TimeAgo
import com.github.marlonlom.utilities.timeago.TimeAgoMessages
import java.text.DateFormat
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Locale
import java.util.TimeZone

class NotificationsAdapter(notifications: ArrayList<Notification>, val preferences: Preferences, recyclerViewGenericListener: RecyclerViewGenericListener): BaseRecyclerAdapter<Notification>(notifications, recyclerViewGenericListener) {
    /**
     * Reads send_date as UTC text such as 2020-01-31T14:05:00Z; the Z is matched literally, so the
     * parser's zone is set to UTC.
     */
    var format: DateFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.forLanguageTag(preferences.getLanguage())).apply { timeZone = TimeZone.getTimeZone("UTC") }

    override fun getViewHolder(view: View, viewType: Int): RecyclerView.ViewHolder {
        return NotificationViewHolder(view)
    }

    override fun onBindData(holder: RecyclerView.ViewHolder, item: Notification, position: Int) {
        (holder as NotificationViewHolder).also {
            // Any type other than CL is treated as content and needs item.content to be non-null.
            // CL items need item.collection to be non-null, or the !! throws.
            if (item.type != "CL") {
                Glide.with(context!!).load(item.content!!.image).into(it.imageView)
                it.tvTitle.text = item.content!!.title
                it.tvCollection.visibility = View.VISIBLE
                it.tvCollection.text = item.content!!.collection
            } else {
                it.tvTitle.text = item.collection!!.title
                it.tvCollection.visibility = View.GONE
                Glide.with(context!!).load(item.collection!!.image).into(it.imageView)
            }
        }.llGeneral.setOnClickListener { view->
            if (item.type != "CL") {
                // Content taps open ContentActivity directly with the item's content.
                context!!.startActivity(ContentActivity.launch(context!!, item.content!!))
            } else {
                // Collection taps go to the listener with the collection id in the position
                // argument, not the adapter position.
                recyclerViewGenericListener?.onClickViewAdapterPosition(view, item.collection!!.id)
            }
        }
        holder.tvDate.text = convertDate(item.send_date)
    }

    /**
     * Turns send_date into relative-time text by passing the parsed UTC instant's epoch millis to
     * TimeAgo. Text that does not match the format yields an empty string, which leaves the date
     * blank.
     */
    fun convertDate(date: String): String {
        try {
            val sendDate = format.parse(date)
            // Messages are rebuilt on every call, so they follow the current language preference,
            // while format keeps the locale read when the adapter was created.
            val messages = TimeAgoMessages.Builder().withLocale(Locale.forLanguageTag(preferences.getLanguage())).build()
            return TimeAgo.using(sendDate.time, messages)
        } catch (ex: ParseException) {
            Log.d("-->", ex.message.toString())
            return ""
        }

    }

    override fun getLayout(viewType: Int): Int {
        return R.layout.item_notification
    }
}
