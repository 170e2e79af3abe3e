/*
 * Provides the search screen. It shows lesson categories and popular lessons until the query is
 * longer than three characters, then runs a paged search through the injected presenter and lists
 * the results. The presenter answers through the SearchView callbacks: setContents for a fresh
 * query and updateContent for each further page. Both callbacks share page and searchResponse with
 * the scroll listener, which asks for the next page. The loading view's visibility doubles as the
 * marker for a request in flight. The presenter is attached in initialize and detached in
 * onDestroy, and the options menu opens the saved, downloads and settings screens.
 */
package cl.lfi.cmo.ui.modules.search

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import butterknife.BindView

import cl.lfi.cmo.R
import cl.lfi.cmo.data.models.Content
import cl.lfi.cmo.data.models.Lesson
import cl.lfi.cmo.data.models.LessonCategory
import cl.lfi.cmo.data.responses.SearchResponse
import cl.lfi.cmo.db.controllers.ContentDbController
import cl.lfi.cmo.ui.base.BaseFragment
import cl.lfi.cmo.ui.base.RecyclerViewGenericListener
import cl.lfi.cmo.ui.modules.downloads.DownloadsFragment
import cl.lfi.cmo.ui.modules.home.ContentView
import cl.lfi.cmo.ui.modules.home.adapters.contents.ContentsAdapter
import cl.lfi.cmo.ui.modules.lessons.list.LessonsFragment
import cl.lfi.cmo.ui.modules.lessons.list.adapters.LessonsAdapter
import cl.lfi.cmo.ui.modules.saved.SavedFragment
import cl.lfi.cmo.ui.modules.search.adapters.categories.SearchCategoriesAdapter
import cl.lfi.cmo.ui.modules.settings.SettingsFragment

import com.github.vellavan.LoadingView

import java.util.ArrayList

import javax.inject.Inject

import kotlin.jvm.JvmStatic

class SearchFragment : BaseFragment(), SearchView, TextWatcher, RecyclerViewGenericListener, ContentView {

    @Inject
    lateinit var contentDbController: ContentDbController

    @BindView(R.id.toolbar)
    lateinit var toolbar: Toolbar

    @BindView(R.id.etSearch)
    lateinit var etSearch: EditText

    @BindView(R.id.rvCategories)
    lateinit var rvCategories: RecyclerView

    @BindView(R.id.rvContents)
    lateinit var rvContents: RecyclerView

    @BindView(R.id.llVoid)
    lateinit var llVoid: LinearLayout

    @BindView(R.id.rvPopular)
    lateinit var rvPopular: RecyclerView

    @BindView(R.id.tvPopular)
    lateinit var tvPopular: TextView

    @BindView(R.id.loadingView)
    lateinit var loadingView: LoadingView

    @Inject
    lateinit var searchPresenter: SearchPresenter

    private lateinit var contentsAdapter: ContentsAdapter

    /**
     * Last page loaded for the current query: setContents resets it to 1, updateContent adds one,
     * and the scroll listener asks for page + 1.
     */
    var page = 1
    /**
     * Latest response for the current query; its next field tells whether more pages exist. It
     * stays null until the first search answers, so the scroll listener cannot page before then.
     */
    var searchResponse: SearchResponse? = null

    override fun initialize() {
        super.initialize()
        // Injection has to run before attachView, because searchPresenter is a lateinit filled by
        // it and would throw if read earlier.
        applicationComponent.inject(this)
        searchPresenter.attachView(this)
        // Without this flag onCreateOptionsMenu and onOptionsItemSelected are not called for this
        // fragment.
        setHasOptionsMenu(true)
    }

    override fun onDestroy() {
        super.onDestroy()
        searchPresenter.detachView()
    }

    override fun getLayoutView(): Int {
        return R.layout.fragment_search
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.menu_main, menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Each handled item adds its screen to the back stack, so Back returns to the search; any
        // other item goes to the superclass.
        when(item.itemId) {
            R.id.btnSaved -> {
                showFragment(SavedFragment.newInstance(), addToBackStack = true)
                return true
            }
            R.id.btnDownload -> {
                showFragment(DownloadsFragment.newInstance(), addToBackStack = true)
                return true
            }
            R.id.btnSetting -> {
                showFragment(SettingsFragment.newInstance(), addToBackStack = true)
                return true
            }
            else -> return super.onOptionsItemSelected(item)
        }
    }

    override fun onViewReady(inflater: LayoutInflater, container: ViewGroup?,
                             savedInstanceState: Bundle?, view: View) {
        setToolbar(toolbar)
        // The loading view starts shown while the categories load; setLessons hides it.
        loadingView.start()

        // The adapter starts empty, with this fragment as its ContentView, so save actions from a
        // row arrive at savedContent.
        contentsAdapter = ContentsAdapter(ContentsAdapter.TYPE_LIST, false, contentDbController, ArrayList(), this)
        rvContents.setHasFixedSize(true)
        rvContents.layoutManager = LinearLayoutManager(rvContents.context)
        rvContents.adapter = contentsAdapter

        // Categories are laid out in a two-column grid; its adapter is set later in setLessons.
        rvCategories.layoutManager = GridLayoutManager(this.context!!, 2)
        // Every edit of the query reaches afterTextChanged.
        etSearch.addTextChangedListener(this)

        // Both requests run at once; their answers arrive in setLessons and setLessonsPopular.
        searchPresenter.getLessons()
        searchPresenter.getLessonsPopular()

        // Requests the next page of results once the end of the list is reached
        rvContents.addOnScrollListener(object : RecyclerView.OnScrollListener(){
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                val layoutManager = recyclerView.layoutManager as LinearLayoutManager?
                val totalItemCount =  layoutManager!!.itemCount
                val lastVisible = layoutManager.findLastVisibleItemPosition()

                // With 20 items and item 19 the last visible one, 19 + 1 >= 20, so the end counts
                // as reached.
                val endHasBeenReached = lastVisible + 1 >= totalItemCount
                // An empty list or no search yet never pages; the "next" check below stops paging
                // once the response reports no further page, and the loading view check while a
                // page is on its way.
                if (totalItemCount > 0 && endHasBeenReached && searchResponse != null) {
                    if(searchResponse!!.next != null && loadingView.visibility != View.VISIBLE) {
                        // The page advances when it arrives, so the first scroll past a fresh
                        // result set asks for page 2, and a failed page is asked again.
                        searchPresenter.search(etSearch.text.toString(), page + 1)
                        loadingView.visibility = View.VISIBLE
                    }
                }
            }
        })
    }

    /**
     * A new adapter is built on each call, and the tapped position is reported back to
     * onClickViewAdapterPosition.
     */
    override fun setLessons(lessons: ArrayList<Lesson>) {
        rvCategories.adapter = SearchCategoriesAdapter(lessons, this)
        loadingView.visibility = View.GONE
        rvCategories.visibility = View.VISIBLE
    }

    /**
     * The tapped category position is passed to the presenter, which answers through setLesson or
     * failureLesson; progress stays shown until then.
     */
    override fun onClickViewAdapterPosition(view: View, position: Int) {
        searchPresenter.getLesson(position)
        showProgress()
    }

    /**
     * Opens the lessons list for the chosen category, then clears the progress started by the tap.
     */
    override fun setLesson(lesson: ArrayList<LessonCategory>) {
        showFragment(LessonsFragment.newInstance(lesson), addToBackStack = true)
        hideProgress()
    }

    override fun failureLesson() {
        hideProgress()
    }

    override fun afterTextChanged(text: Editable?) {
        // "math" (four characters) starts a search, while "mat" brings back the categories. Each
        // further keystroke above the limit sends a new first-page search and hides every section
        // until it answers.
        if (text.toString().length > 3) {
            loadingView.visibility = View.VISIBLE
            tvPopular.visibility = View.GONE
            rvCategories.visibility = View.GONE
            rvPopular.visibility = View.GONE
            llVoid.visibility = View.GONE
            rvContents.visibility = View.GONE
            // The answer arrives in setContents, which replaces the list and resets page.
            searchPresenter.search(text.toString())
        } else {
            // A search still pending would show its results over the categories.
            searchPresenter.cancelSearch()
            llVoid.visibility = View.GONE
            rvContents.visibility = View.GONE
            loadingView.visibility = View.GONE
            rvCategories.visibility = View.VISIBLE
            tvPopular.visibility = View.VISIBLE
            rvPopular.visibility = View.VISIBLE
        }
    }

    override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
    }

    override fun onTextChanged(s: CharSequence?, p1: Int, p2: Int, p3: Int) {
    }

    /**
     * With results the list replaces any earlier one; with none, the empty view shows and the list
     * stays hidden as afterTextChanged left it.
     */
    override fun setContents(searchResponse: SearchResponse) {
        page = 1
        loadingView.visibility = View.GONE
        this.searchResponse = searchResponse
        if (searchResponse.results.size > 0) {
            rvContents.visibility = View.VISIBLE
            contentsAdapter.setData(searchResponse.results)
        } else {
            llVoid.visibility = View.VISIBLE
        }
    }

    /**
     * Appends a further page to the list instead of replacing it, and counts it in page.
     */
    override fun updateContent(searchResponse: SearchResponse) {
        // After setContents page is 1, a scroll asks for 2, and this call raises page to 2, so the
        // next scroll asks for 3.
        page += 1
        loadingView.visibility = View.GONE
        this.searchResponse = searchResponse
        if (searchResponse.results.size > 0) {
            rvContents.visibility = View.VISIBLE
            contentsAdapter.addData(searchResponse.results)
        } else {
            llVoid.visibility = View.VISIBLE
        }
    }

    /**
     * Hiding the loading view also lets the scroll listener send a request again, so a failed page
     * is retried on the next scroll past the end.
     */
    override fun failureSearch() {
        loadingView.visibility = View.GONE
    }

    /**
     * The layout manager is set here, together with the adapter, rather than in onViewReady.
     */
    override fun setLessonsPopular(lessons: ArrayList<LessonCategory>) {
        rvPopular.layoutManager = LinearLayoutManager(rvPopular.context)
        rvPopular.adapter = LessonsAdapter(lessons)
    }

    /**
     * Save actions from the contents adapter go straight to the presenter; the list is not changed
     * here.
     */
    override fun savedContent(content: Content) {
        searchPresenter.savedContent(content)
    }

    override fun deleteContent(content: Content) {
    }

    companion object {

        /**
         * JvmStatic makes newInstance callable as a static method from Java code.
         */
        @JvmStatic
        fun newInstance(): SearchFragment {
            return SearchFragment()
        }
    }
}
