/*
 * Shows a collection's items as a paged list. The first page arrives as JSON in the arguments, and
 * the fragment asks for further pages when the user scrolls to the last item. The fragment
 * attaches itself to the presenter in initialize and detaches in onDestroyView. The presenter
 * answers with successCollection or one of the error callbacks. The scroll listener and
 * successCollection share the paging state through collectionResponse and page, and either error
 * finishes the activity and opens an error screen.
 */
package cl.lfi.cmo.ui.modules.collections

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView

import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import butterknife.BindView

import cl.lfi.cmo.R
import cl.lfi.cmo.data.responses.CollectionResponse
import cl.lfi.cmo.ui.base.BaseFragment
import cl.lfi.cmo.ui.modules.collections.adapters.CollectionsListAdapter
import cl.lfi.cmo.ui.modules.errorCustom.ErrorCustomActivity

import com.github.vellavan.LoadingView
import com.google.gson.Gson

import javax.inject.Inject

class CollectionsFragment : BaseFragment(), CollectionsView {

    override fun getLayoutView(): Int = R.layout.fragment_collections

    /**
     * Holds the first page from the arguments that newInstance sets, and later holds the latest
     * page received. It is null while a page request is pending.
     */
    var collectionResponse: CollectionResponse? = null
    /**
     * Collection id read from the arguments in onCreate and sent with each page request.
     */
    var idCollection: Int = 0
    /**
     * Number of the last page requested; it starts at 1 because the arguments hold the first page,
     * so the first scroll request asks for page 2.
     */
    var page = 1

    /**
     * Built in onViewReady from the first page; successCollection appends later pages to it, so it
     * must exist before any response arrives.
     */
    lateinit var collectionsListAdapter: CollectionsListAdapter

    @Inject
    lateinit var collectionsPresenter: CollectionsPresenter

    @BindView(R.id.rvCategories)
    lateinit var rvCategories: RecyclerView

    @BindView(R.id.toolbar)
    lateinit var toolbar: Toolbar

    @BindView(R.id.tvTitle)
    lateinit var tvTitle: TextView

    @BindView(R.id.loadingView)
    lateinit var loadingView: LoadingView

    @BindView(R.id.flProgress)
    lateinit var flProgress: FrameLayout


    /** The first page and the collection id come from the arguments, also after recreation. */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Both reads use arguments!!, so creating the fragment without newInstance throws here.
        collectionResponse = Gson().fromJson(arguments!!.getString("collectionResponse"), CollectionResponse::class.java)
        idCollection = arguments!!.getInt("idCollection")
    }

    override fun initialize() {

        super.initialize()
        // Injection has to come first, because collectionsPresenter is a lateinit field that it
        // sets.
        applicationComponent.inject(this)

        collectionsPresenter.attachView(this)

    }

    override fun onDestroyView() {
        super.onDestroyView()
        collectionsPresenter.detachView()
    }

    override fun onViewReady(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?, view: View) {

        setToolbar(toolbar, hasBack = true)

        loadingView.start()

        // The title comes from the first result, so an empty results list throws here.
        tvTitle.text = collectionResponse!!.results[0].collection


        val listImageCollection = collectionResponse!!.results

        collectionsListAdapter = CollectionsListAdapter(listImageCollection)


        rvCategories.setHasFixedSize(true)

        val layoutManager = LinearLayoutManager(rvCategories.context)
        rvCategories.layoutManager = layoutManager
        rvCategories.adapter = collectionsListAdapter

        rvCategories.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {

                val layoutManager = recyclerView.layoutManager as LinearLayoutManager
                val totalItem = layoutManager.itemCount
                // The last visible position is counted from one, so with 20 items and last visible
                // position 19, onNow is 20, which equals totalItem, and a request is made.
                val onNow = layoutManager.findLastVisibleItemPosition() + 1

                // Request the next page once the last item is visible and no request is pending
                if (totalItem > 0 && onNow >= totalItem && collectionResponse != null) {

                    if (collectionResponse!!.next != null) {
                        // Clearing the field marks a request as pending, so later scroll events
                        // send no duplicate request until successCollection sets it again.
                        collectionResponse = null
                        page = page + 1
                        collectionsPresenter.getCollection(idCollection, page)

                        // The progress overlay stays visible until successCollection hides it.
                        flProgress.visibility = View.VISIBLE
                    }
                }
            }
        })

    }


    override fun successCollection(collectionResponse: CollectionResponse) {

        // Storing the new page makes paging possible again, and its next field decides whether the
        // next scroll sends a request.
        this.collectionResponse = collectionResponse
        collectionsListAdapter.addData(collectionResponse.results)

        flProgress.visibility = View.GONE

    }


    override fun onNetworkError() {
        // The activity is finished before the error screen starts, so this screen is not shown
        // again after the error.
        finishActivity()
        startActivity(ErrorCustomActivity.launch(context!!, ErrorCustomActivity.ERROR_CONNECTION))
    }


    override fun onUnknownError() {
        finishActivity()
        startActivity(ErrorCustomActivity.launch(context!!, ErrorCustomActivity.ERROR_404))
    }

    companion object {

        @JvmStatic
        fun newInstance(collectionResponse: CollectionResponse, idCollection: Int): CollectionsFragment {
            val fragment = CollectionsFragment()
            // The response is stored as a JSON string in the arguments, so onCreate can rebuild it
            // after the fragment is recreated.
            fragment.arguments = Bundle().apply {
                putString("collectionResponse", Gson().toJson(collectionResponse))
                putInt("idCollection", idCollection)
            }
            return fragment
        }
    }
}
