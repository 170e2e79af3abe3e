/*
 * Shows the downloaded contents as a list, leaving loading, saving and deleting to
 * DownloadsPresenter. initialize injects the dependencies and attaches the fragment as the
 * presenter's view before onViewReady asks for the contents. The presenter answers through
 * setContents, which either builds a list adapter or shows the empty placeholder. Each deletion is
 * confirmed in a dialog, and successDelete reloads the list.
 */
package cl.lfi.cmo.ui.modules.downloads

import android.app.AlertDialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import butterknife.BindView
import cl.lfi.cmo.R
import cl.lfi.cmo.data.models.Content
import cl.lfi.cmo.db.controllers.ContentDbController
import cl.lfi.cmo.ui.base.BaseFragment
import cl.lfi.cmo.ui.modules.home.ContentView
import cl.lfi.cmo.ui.modules.home.adapters.contents.ContentsAdapter
import java.util.ArrayList
import javax.inject.Inject

class DownloadsFragment : BaseFragment(), DownloadsView, ContentView {

    // BIND VIEWS

    @BindView(R.id.toolbar)
    lateinit var toolbar: Toolbar

    @BindView(R.id.rvDownloads)
    lateinit var rvDownloads: RecyclerView

    @BindView(R.id.llVoid)
    lateinit var llVoid: LinearLayout

    // INJECTS

    @Inject
    lateinit var contentDbController: ContentDbController

    @Inject
    lateinit var downloadsPresenter: DownloadsPresenter

    /**
     * Android lifecycle
     */

    override fun initialize() {
        super.initialize()
        // Without this, onCreateOptionsMenu below would never be called for this fragment.
        setHasOptionsMenu(true)
        // Injection must come before attachView, because downloadsPresenter stays uninitialized
        // until then and reading it would throw.
        applicationComponent.inject(this)
        downloadsPresenter.attachView(this)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        // Clearing first drops items added earlier, so only the blank menu's items remain.
        menu.clear()
        inflater.inflate(R.menu.menu_blank, menu)
    }

    override fun onViewReady(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
        view: View
    ) {
        setToolbar(toolbar, null, true)
        downloadsPresenter.getContents()
    }

    /**
     * MVP View methods implementation
     * */

    override fun setContents(contents: ArrayList<Content>) {
        // Each non-empty result creates a new adapter, so a reload replaces the whole list; an
        // empty result hides the list and shows llVoid instead.
        if(contents.isNotEmpty()) {
            rvDownloads.setHasFixedSize(true)
            rvDownloads.layoutManager = LinearLayoutManager(rvDownloads.context)
            rvDownloads.adapter =
                ContentsAdapter(ContentsAdapter.TYPE_LIST, true, contentDbController, contents, this)
        } else {
            rvDownloads.visibility = View.GONE
            llVoid.visibility = View.VISIBLE
        }
    }

    override fun savedContent(content: Content) {
        downloadsPresenter.savedContent(content)
    }

    override fun deleteContent(content: Content) {
        val builder = AlertDialog.Builder(activity)
        builder.setMessage(R.string.dialog_delete)
            .setPositiveButton(R.string.delete) { _, _ ->
                if(this.activity != null) {
                    // The null check skips the deletion if the fragment was detached before the
                    // button was tapped.
                    this.activity!!.runOnUiThread { downloadsPresenter.deleteContent(content, this.context!!) }
                }
            }
            .setNegativeButton(R.string.cancel) { dialog, _ -> dialog.dismiss() }
        builder.create().show()
    }

    override fun successDelete() {
        // Reloading calls setContents again, which shows the updated list or the placeholder once
        // the last item is gone.
        downloadsPresenter.getContents()
    }

    override fun getLayoutView() = R.layout.fragment_downloads

    companion object {
        @JvmStatic
        fun newInstance() = DownloadsFragment()
    }
}
