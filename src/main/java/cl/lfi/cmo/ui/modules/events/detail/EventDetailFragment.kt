/*
 * Shows one event passed in as JSON and lets the user send it to the calendar. newInstance
 * serializes the Event with Gson under the "event" argument, and the lazy event property reads it
 * back on first use, which happens in onViewReady when the ButterKnife-bound text views are
 * filled. Tapping the add button goes through onAddEvent to createEvent. createEvent parses the
 * event date as a UTC timestamp and opens a prefilled calendar edit screen. addInstance instead
 * writes a row through the content resolver. In both, a date that fails to parse only prints the
 * stack trace, so nothing is added and no message appears.
 */
package cl.lfi.cmo.ui.modules.events.detail

import android.content.ContentValues
import android.content.Intent
import android.os.Bundle
import android.provider.CalendarContract
import android.util.Log
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.widget.Toolbar

import butterknife.BindView
import butterknife.OnClick

import cl.lfi.cmo.R
import cl.lfi.cmo.data.models.Event
import cl.lfi.cmo.ui.base.BaseFragment
import cl.lfi.cmo.utils.DateUtil

import com.google.gson.Gson

import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.TimeZone

class EventDetailFragment : BaseFragment() {
    @BindView(R.id.toolbar)
    lateinit var toolbar: Toolbar

    @BindView(R.id.tvTitle)
    lateinit var tvTitle: TextView

    @BindView(R.id.tvDescription)
    lateinit var tvDescription: TextView

    @BindView(R.id.tvPlace)
    lateinit var tvPlace: TextView

    @BindView(R.id.tvDay)
    lateinit var tvDay: TextView

    @BindView(R.id.tvDayText)
    lateinit var tvDayText: TextView

    val dateUtil = DateUtil()
    /**
     * This needs the arguments that newInstance sets; without them the !! throws. Gson reads the
     * same "event" key that newInstance writes.
     */
    val event: Event by lazy { Gson().fromJson(arguments!!.getString("event"), Event::class.java) }

    override fun getLayoutView(): Int = R.layout.fragment_event_detail

    override fun initialize() {
        super.initialize()

        // Without this flag, onCreateOptionsMenu below is never called for this fragment.
        setHasOptionsMenu(true)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        // Clearing first drops any items already in the menu, so only the blank menu's items
        // remain.
        menu.clear()
        inflater.inflate(R.menu.menu_blank, menu)
    }

    override fun onViewReady(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?, view: View) {
        setToolbar(toolbar, hasBack = true)

        tvTitle.text = event.title
        tvPlace.text = event.place
        tvDescription.text = event.description
        // Both day views are derived from the same raw date string by DateUtil.
        tvDay.text = dateUtil.getDayFromDate(event.date)
        tvDayText.text = dateUtil.getDayTextFromDate(event.date)
        Log.d("-->event.date", event.date)
    }

    @OnClick(R.id.btnAdd)
    fun onAddEvent() {
        createEvent()
    }

    fun addInstance() {
        // This throws if the fragment is not attached to a context.
        val cr = context!!.contentResolver
        // The pattern quotes 'Z' as a literal, so the parser's zone is set to UTC, the zone that
        // 'Z' names.
        val sdf = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.forLanguageTag("es"))
        sdf.timeZone = TimeZone.getTimeZone("UTC")

        try {
            val date = sdf.parse(event.date)
            val milliseconds = date.time
            println("Date in milli :: $milliseconds")
            val values = ContentValues()
            // The event id is stored as a string, not as a number.
            values.put(CalendarContract.Reminders.EVENT_ID, event.id.toString())
            values.put(CalendarContract.Instances.BEGIN, milliseconds)
            // The insert's returned URI is not checked, so the toast below shows whatever the
            // insert did.
            cr.insert(CalendarContract.Reminders.CONTENT_URI, values)
            Toast.makeText(context!!, getString(R.string.added_event_success), Toast.LENGTH_SHORT).show()

        } catch (e: ParseException) {
            e.printStackTrace()
        }


    }

    fun createEvent() {
        // This is the same pattern and UTC zone as in addInstance, so both methods turn a given
        // string into the same millisecond value.
        val sdf = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.forLanguageTag("es"))
        sdf.timeZone = TimeZone.getTimeZone("UTC")
        try {

            val date = sdf.parse(event.date)
            val milliseconds = date.time
            println("Date in milli :: $milliseconds")

            val eventIntent = Intent(Intent.ACTION_EDIT)
            eventIntent.type = "vnd.android.cursor.item/event"
            eventIntent.putExtra(CalendarContract.EXTRA_EVENT_BEGIN_TIME, milliseconds)
            // The event is flagged all-day, yet it also gets an explicit end time. For example, a
            // begin of 0 ms gives an end of 3,600,000 ms.
            eventIntent.putExtra(CalendarContract.EXTRA_EVENT_ALL_DAY, true)
            eventIntent.putExtra(CalendarContract.EXTRA_EVENT_END_TIME, milliseconds + 60 * 60 * 1000)// 60*60*1000 is one hour
            eventIntent.putExtra(CalendarContract.Events.TITLE, event.title)
            eventIntent.putExtra(CalendarContract.Events.DESCRIPTION, event.description)

            // ACTION_EDIT with this type hands the prefilled event to a calendar app. The user
            // confirms the event there; nothing is written here.
            startActivity(eventIntent)

        } catch (e: ParseException) {
            e.printStackTrace()
        }

    }

    companion object {

        @JvmStatic
        fun newInstance(event: Event): EventDetailFragment {

            // The event goes in the arguments, so a fragment recreated by the system has it too.
            val fragment = EventDetailFragment()
            // The Gson JSON here is parsed back by the lazy event property.
            fragment.arguments = Bundle().apply { putString("event", Gson().toJson(event)) }
            return fragment
        }
    }
}
