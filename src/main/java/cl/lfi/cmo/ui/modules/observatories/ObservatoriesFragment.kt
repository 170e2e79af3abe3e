/*
 * Setup is split in two. initialize injects the presenter and attaches this view, then onViewReady
 * sets up the toolbar and list and asks for data. The presenter answers through
 * successObservatories or one of the two error callbacks, and the view is detached in
 * onDestroyView. Menu items open the downloads, settings or saved screens on the back stack.
 */
package cl.lfi.cmo.ui.modules.observatories

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import butterknife.BindView
import cl.lfi.cmo.R
import cl.lfi.cmo.data.responses.ObservatoriesResponse
import cl.lfi.cmo.ui.base.BaseFragment
import cl.lfi.cmo.ui.modules.collections.adapters.CollectionsListAdapter
import cl.lfi.cmo.ui.modules.downloads.DownloadsFragment
import cl.lfi.cmo.ui.modules.errorCustom.ErrorCustomActivity
import cl.lfi.cmo.ui.modules.saved.SavedFragment
import cl.lfi.cmo.ui.modules.settings.SettingsFragment
import java.util.ArrayList
import javax.inject.Inject

/**
 * Second tab: lists the observatories, each feature's properties shown as a content; a tap opens
 * the content pager on it.
 */
class ObservatoriesFragment : BaseFragment(), ObversatoriesView {

    @Inject
    lateinit var observatoriesPresenter: ObservatoriesPresenter

    @BindView(R.id.toolbar)
    lateinit var toolbar: Toolbar

    @BindView(R.id.tvTitle)
    lateinit var tvTitle: TextView

    @BindView(R.id.rvCategories)
    lateinit var rvCategories: RecyclerView

    companion object {
        @JvmStatic
        fun newInstance(): ObservatoriesFragment {
            return ObservatoriesFragment()
        }
    }

    /**
     * Reuses the collections layout, so it must hold the toolbar, tvTitle and rvCategories ids
     * bound here.
     */
    override fun getLayoutView(): Int = R.layout.fragment_collections

    override fun initialize() {
        super.initialize()
        // Injection must come before attachView; reading the lateinit presenter earlier throws
        // UninitializedPropertyAccessException.
        applicationComponent.inject(this)
        observatoriesPresenter.attachView(this)
        // Without this, onCreateOptionsMenu below is never called.
        setHasOptionsMenu(true)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Pairs with attachView in initialize.
        observatoriesPresenter.detachView()
    }

    override fun onViewReady(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?, view: View) {
        setToolbar(toolbar)
        tvTitle.setText(R.string.tab_2)
        rvCategories.layoutManager = LinearLayoutManager(rvCategories.context)
        // The request starts only after the layout manager is set, so a response can fill the list
        // at once.
        observatoriesPresenter.getObservatories()
    }

    override fun successObservatories(observatoriesResponse: ObservatoriesResponse) {
        // Builds a new adapter on every success, replacing the old list; an empty features list
        // gives an empty list.
        rvCategories.adapter = CollectionsListAdapter(ArrayList(observatoriesResponse.features.map { it.properties }))
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.menu_main, menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Each handled item returns true to mark it consumed; other ids go to super.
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

    override fun onNetworkError() {
        finishActivity()
        // context!! throws NullPointerException if the fragment is detached by the time this runs.
        startActivity(ErrorCustomActivity.launch(context!!, ErrorCustomActivity.ERROR_CONNECTION))
    }

    override fun onUnknownError() {
        finishActivity()
        startActivity(ErrorCustomActivity.launch(context!!, ErrorCustomActivity.ERROR_404))
    }
}
