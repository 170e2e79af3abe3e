/*
 * Lists events that arrive as JSON and opens the detail screen for a tapped event. newInstance
 * serializes the list with Gson into the arguments bundle under "events". The lazy events property
 * parses it back on first access, using a TypeToken so Gson builds Event elements. onViewReady
 * wires two lists: rvEvents gets the parsed events and rvNextEvents gets an adapter built without
 * a list. Both adapters report taps back here through RecyclerViewGenericListener, and the options
 * menu offers the same three screens as the error fragment.
 */
package cl.lfi.cmo.ui.modules.events

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import butterknife.BindView

import cl.lfi.cmo.R
import cl.lfi.cmo.data.models.Event
import cl.lfi.cmo.ui.base.BaseFragment
import cl.lfi.cmo.ui.base.RecyclerViewGenericListener
import cl.lfi.cmo.ui.modules.downloads.DownloadsFragment
import cl.lfi.cmo.ui.modules.events.detail.EventDetailFragment
import cl.lfi.cmo.ui.modules.home.adapters.EventsAdapter
import cl.lfi.cmo.ui.modules.saved.SavedFragment
import cl.lfi.cmo.ui.modules.settings.SettingsFragment

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

import java.util.ArrayList

class EventsFragment : BaseFragment(), RecyclerViewGenericListener {

    /**
     * Kept in the arguments by newInstance, so a fragment recreated by the system has it too.
     */
    val events: ArrayList<Event> by lazy { Gson().fromJson<ArrayList<Event>>(arguments!!.getString("events"), object :TypeToken<ArrayList<Event>>(){}.type) }

    @BindView(R.id.rvEvents)
    lateinit var rvEvents: RecyclerView
    @BindView(R.id.rvNextEvents)
    lateinit var rvNextEvents: RecyclerView
    @BindView(R.id.toolbar)
    lateinit var toolbar: Toolbar

    override fun initialize() {
        super.initialize()
        setHasOptionsMenu(true)
    }

    override fun onViewReady(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?, view: View) {

        // hasBack = true asks the base class for a back control, since this screen is pushed on
        // top of another.
        setToolbar(toolbar, hasBack = true)

        // Tells RecyclerView that item changes do not resize the view, so it can skip relayout of
        // the whole list.
        rvNextEvents.setHasFixedSize(true)
        rvNextEvents.layoutManager = LinearLayoutManager(rvNextEvents.context)
        // Only the listener is passed here, so this adapter receives none of the events.
        rvNextEvents.adapter = EventsAdapter(recyclerViewGenericListener = this@EventsFragment)

        rvEvents.setHasFixedSize(true)
        rvEvents.layoutManager = LinearLayoutManager(rvEvents.context)
        // Reading events here triggers the lazy parse of the arguments JSON.
        rvEvents.adapter = EventsAdapter(events, this@EventsFragment)
    }

    override fun onClickViewAdapterPosition(view: View, position: Int) {
        // The position indexes events, the list given to rvEvents; a position of 2 opens events[2]
        // on the back stack.
        showFragment(EventDetailFragment.newInstance(events[position]), addToBackStack = true)
    }

    override fun getLayoutView(): Int = R.layout.fragment_events

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        // Clearing first removes items that are already in the menu, so menu_main's items are not
        // added twice.
        menu.clear()
        inflater.inflate(R.menu.menu_main, menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            R.id.btnDownload -> {
                showFragment(DownloadsFragment.newInstance(), addToBackStack = true)
                true
            }
            R.id.btnSaved -> {
                showFragment(SavedFragment.newInstance(), addToBackStack = true)
                true
            }
            R.id.btnSetting -> {
                showFragment(SettingsFragment.newInstance(), addToBackStack = true)
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    companion object {

        @JvmStatic
        fun newInstance(events: ArrayList<Event> = ArrayList()): EventsFragment {
            val f = EventsFragment()
            // The "events" key must match the one the lazy events property reads.
            f.arguments = Bundle().apply { putString("events", Gson().toJson(events)) }
            return f
        }
    }
}
