/*
 * Lists community events in a vertical RecyclerView and opens a detail screen for the one tapped.
 * newInstance serializes the list to JSON in the arguments, and the lazy events property parses it
 * back. The TypeToken is what lets Gson keep Event as the element type. The adapter reports taps
 * back through this fragment as its RecyclerViewGenericListener, and the position is looked up in
 * that same list.
 */
package cl.lfi.cmo.ui.modules.scientific.events

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import butterknife.BindView

import cl.lfi.cmo.R
import cl.lfi.cmo.data.models.Event
import cl.lfi.cmo.ui.base.BaseFragment
import cl.lfi.cmo.ui.base.RecyclerViewGenericListener
import cl.lfi.cmo.ui.modules.events.detail.EventDetailFragment
import cl.lfi.cmo.ui.modules.home.adapters.EventsAdapter

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

import java.util.ArrayList

class EventsCommunityFragment : BaseFragment(), RecyclerViewGenericListener {

    @BindView(R.id.rvEvents)
    lateinit var rvEvents: RecyclerView

    /**
     * Kept in the arguments by newInstance, so a fragment recreated by the system has it too; the
     * adapter and click handler both read this same list.
     */
    val events: ArrayList<Event> by lazy { Gson().fromJson<ArrayList<Event>>(arguments!!.getString("events"), object :TypeToken<ArrayList<Event>>(){}.type) }

    override fun getLayoutView(): Int {
        return R.layout.fragment_events_community
    }

    override fun onViewReady(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?, view: View) {

        // Fixed size tells RecyclerView that content changes do not alter its own dimensions, so
        // it can skip re-measuring.
        rvEvents.setHasFixedSize(true)
        rvEvents.layoutManager = LinearLayoutManager(rvEvents.context)
        // The first access to events happens here and runs the JSON parse; the adapter and the
        // click handler then share one list, so adapter positions index it directly.
        rvEvents.adapter = EventsAdapter(events, this)
    }

    override fun onClickViewAdapterPosition(view: View, position: Int) {
        // Adding to the back stack lets Back return to this list.
        showFragment(EventDetailFragment.newInstance(events[position]),
                addToBackStack = true)
    }

    companion object {

        @JvmStatic
        fun newInstance(events: ArrayList<Event>) = EventsCommunityFragment().apply {
            arguments = Bundle().apply { putString("events", Gson().toJson(events)) } }
    }

}
