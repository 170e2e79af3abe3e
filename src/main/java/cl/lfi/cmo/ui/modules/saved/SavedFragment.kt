/*
 * Shows the user's saved contents as a vertical list, with a placeholder layout when there are
 * none. The fragment injects its dependencies, attaches itself to the presenter and asks it for
 * contents once the view is ready. The presenter answers through setContents. Save actions raised
 * from list items come back through the ContentView callbacks and are handed to the presenter.
 */
package cl.lfi.cmo.ui.modules.saved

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
import javax.inject.Inject

class SavedFragment : BaseFragment(), SavedView, ContentView {

  @BindView(R.id.toolbar)
  lateinit var toolbar: Toolbar

  @BindView(R.id.rvSaveds)
  lateinit var rvSaveds: RecyclerView

  @BindView(R.id.llVoid)
  lateinit var llVoid: LinearLayout

  @Inject
  lateinit var contentDbController: ContentDbController

  @Inject
  lateinit var savedPresenter: SavedPresenter

  override fun getLayoutView(): Int = R.layout.fragment_saved

  /**
   * Injection must come before attachView, because savedPresenter is a lateinit field filled by
   * the component. Attaching here means the presenter already has this view when onViewReady
   * requests contents.
   */
  override fun initialize() {
    super.initialize()
    applicationComponent.inject(this)
    savedPresenter.attachView(this)

    setHasOptionsMenu(true)
  }

  /**
   * Detaching with the view's teardown keeps the presenter from calling into a destroyed layout.
   */
  override fun onDestroyView() {
    super.onDestroyView()
    savedPresenter.detachView()
  }

  /**
   * Clearing first removes items added by the host or earlier fragments, so only the blank menu
   * remains.
   */
  override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
    menu.clear()
    inflater.inflate(R.menu.menu_blank, menu)
  }

  override fun onViewReady(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?, view: View) {
    setToolbar(toolbar, null, true)

    savedPresenter.getContents(true)
  }

  /**
   * A non-empty list gets a list-type ContentsAdapter, with this fragment as the item callback and
   * the database controller. An empty list hides the RecyclerView and shows llVoid instead.
   */
  override fun setContents(contents: ArrayList<Content>) {
    if (contents.size > 0) {
      rvSaveds.setHasFixedSize(true)
      rvSaveds.layoutManager = LinearLayoutManager(rvSaveds.context)
      rvSaveds.adapter = ContentsAdapter(ContentsAdapter.TYPE_LIST, false, contentDbController, contents, this)
    } else {
      rvSaveds.visibility = View.GONE
      llVoid.visibility = View.VISIBLE
    }
  }

  /**
   * Saving is handled by the presenter, not by this fragment.
   */
  override fun savedContent(content: Content) {
    savedPresenter.savedContent(content)
  }

  override fun deleteContent(content: Content) {}

  companion object {

    @JvmStatic
    fun newInstance(): SavedFragment {
      return SavedFragment()
    }
  }
}
