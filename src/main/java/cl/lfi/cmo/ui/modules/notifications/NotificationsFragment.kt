/*
 * Shows a list of notifications and, when there are events, a section of upcoming events, and
 * routes taps to the event detail, collections, events, downloads, settings and saved screens. The
 * fragment serves as NotificationsPresenter's view. onViewReady asks the presenter for
 * notifications and events, and the results come back through successNotifications, successEvents,
 * successCollection or the two error callbacks. Both lists report taps through
 * onClickViewAdapterPosition. The events list is kept so later taps and the see-all link can use
 * it.
 */
package cl.lfi.cmo.ui.modules.notifications

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout

import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import butterknife.BindView
import butterknife.OnClick

import cl.lfi.cmo.R
import cl.lfi.cmo.data.models.Event
import cl.lfi.cmo.data.models.Notification
import cl.lfi.cmo.data.responses.CollectionResponse
import cl.lfi.cmo.ui.base.BaseFragment
import cl.lfi.cmo.ui.base.RecyclerViewGenericListener
import cl.lfi.cmo.ui.modules.collections.CollectionsFragment
import cl.lfi.cmo.ui.modules.downloads.DownloadsFragment
import cl.lfi.cmo.ui.modules.errorCustom.ErrorCustomActivity
import cl.lfi.cmo.ui.modules.events.EventsFragment
import cl.lfi.cmo.ui.modules.events.detail.EventDetailFragment
import cl.lfi.cmo.ui.modules.home.adapters.EventsAdapter
import cl.lfi.cmo.ui.modules.notifications.adapters.NotificationsAdapter
import cl.lfi.cmo.ui.modules.saved.SavedFragment
import cl.lfi.cmo.ui.modules.settings.SettingsFragment
import cl.lfi.cmo.utils.Preferences

import java.util.ArrayList

import javax.inject.Inject

import kotlin.jvm.JvmStatic

class NotificationsFragment : BaseFragment(), RecyclerViewGenericListener, NotificationsView{

    @Inject
    lateinit var notificationsPresenter: NotificationsPresenter

    @Inject
    lateinit var preferences: Preferences

    /**
     * Set only in successEvents. goToEvents and taps on an event card read it, so they throw if
     * they happen before that callback.
     */
    lateinit var events: ArrayList<Event>

    @BindView(R.id.toolbar)
    lateinit var toolbar: Toolbar

    @BindView(R.id.rvNextEvent)
    lateinit var rvNextEvent: RecyclerView

    @BindView(R.id.rvNotifications)
    lateinit var rvNotifications: RecyclerView

    @BindView(R.id.llEvents)
    lateinit var llEvents: LinearLayout


    companion object {
        @JvmStatic
        fun newInstance(): NotificationsFragment {
            return NotificationsFragment()
        }
    }

    /**
     * Injection must run before attachView, because notificationsPresenter stays uninitialized
     * until inject fills it. setHasOptionsMenu makes the system call onCreateOptionsMenu.
     */
    override fun initialize() {
        super.initialize()
        applicationComponent.inject(this)
        notificationsPresenter.attachView(this)
        setHasOptionsMenu(true)
    }

    override fun onViewReady(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?, view: View) {
        setToolbar(toolbar)

        notificationsPresenter.getNotifications()
        notificationsPresenter.getEvents()
        // The events block stays hidden until successEvents receives a non-empty list.
        llEvents.visibility = View.GONE
        rvNextEvent.visibility = View.GONE

    }

    override fun successNotifications(notifications: ArrayList<Notification>) {
        rvNotifications.setHasFixedSize(true)
        rvNotifications.layoutManager = LinearLayoutManager(rvNotifications.context)
        rvNotifications.adapter = NotificationsAdapter(notifications, preferences, this)
    }

    override fun successEvents(events: ArrayList<Event>) {
        this.events = events
        // With an empty list the section stays hidden and no adapter is attached.
        if(events.size == 0){
            llEvents.visibility = View.GONE
        }else{
            rvNextEvent.setHasFixedSize(true)
            rvNextEvent.layoutManager = LinearLayoutManager(rvNextEvent.context)
            rvNextEvent.adapter = EventsAdapter(events, this)
            llEvents.visibility = View.VISIBLE
            rvNextEvent.visibility = View.VISIBLE
        }
    }

    override fun onClickViewAdapterPosition(view: View, position: Int) {
        // The view's tag selects the action. A view tagged cardViewEvent indexes into events, and
        // any other tagged view sends its position to the presenter to load a collection. A view
        // without a tag throws here.
        when(view.tag!!){
            "cardViewEvent" -> {
                showFragment(EventDetailFragment.newInstance(events[position]), addToBackStack = true)
            }
            else -> {
                notificationsPresenter.getCollection(position)
            }
        }
    }

    /**
     * idCollection comes with the response and is passed on unchanged.
     */
    override fun successCollection(collectionResponse: CollectionResponse, idCollection: Int) {
        showFragment(CollectionsFragment.newInstance(collectionResponse, idCollection), addToBackStack = true)
    }

    @OnClick(R.id.tvSeeEvents)
    fun goToEvents(){
        showFragment(EventsFragment.newInstance(events), addToBackStack = true)
    }

    override fun getLayoutView(): Int {
        return R.layout.fragment_notifications
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.menu_main, menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Returns true for the three menu items handled here, which ends the event. Other items go
        // to the default handling.
        return when (item.itemId) {
            R.id.btnDownload -> {
                showFragment(DownloadsFragment.newInstance(), addToBackStack = true)
                true
            }
            R.id.btnSetting -> {
                showFragment(SettingsFragment.newInstance(), addToBackStack = true)
                true
            }
            R.id.btnSaved -> {
                showFragment(SavedFragment.newInstance(), addToBackStack = true)
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    /**
     * Ends the host activity and opens the error screen with the connection error code;
     * onUnknownError below does the same with the 404 code.
     */
    override fun onNetworkError() {
        finishActivity()
        startActivity(ErrorCustomActivity.launch(context!!, ErrorCustomActivity.ERROR_CONNECTION))
    }

    override fun onUnknownError() {
        finishActivity()
        startActivity(ErrorCustomActivity.launch(context!!, ErrorCustomActivity.ERROR_404))
    }

}
