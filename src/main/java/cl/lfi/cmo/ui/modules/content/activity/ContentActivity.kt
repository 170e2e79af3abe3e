/*
 * Shows one or more Content items as swipeable pages, with a horizontal progress row under them.
 * Callers build the Intent with a launch method, which serialises a list to JSON under "content"
 * and can add a starting "position". onCreateView parses that list, sets up the pager and its
 * starting page, and creates ProgressAdapter with the item count and that position. The activity
 * listens for page changes so that each selected page updates the progress row. The progress row
 * is hidden when there is only one item.
 */
package cl.lfi.cmo.ui.modules.content.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager

import butterknife.BindView

import cl.lfi.cmo.R
import cl.lfi.cmo.data.models.Content
import cl.lfi.cmo.ui.base.BaseActivity
import cl.lfi.cmo.ui.modules.content.activity.adapters.ContentSlidePageAdapter
import cl.lfi.cmo.ui.modules.content.fragment.adapters.ProgressAdapter

import com.github.vellavan.LoadingView
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

class ContentActivity : BaseActivity(), ViewPager.OnPageChangeListener {
    @BindView(R.id.loadingView)
    lateinit var loadingView: LoadingView

    @BindView(R.id.pager)
    lateinit var pager: ViewPager

    @BindView(R.id.rvProgress)
    lateinit var rvProgress: RecyclerView

    /**
     * Filled once in onCreateView by parsing the "content" extra.
     */
    lateinit var contents: ArrayList<Content>

    lateinit var progressAdapter: ProgressAdapter

    companion object {
        @JvmStatic
        fun launch(context: Context, content: Content): Intent {
            val i = Intent(context, ContentActivity::class.java)
            var contentList = ArrayList<Content>()
            contentList.add(content)
            val json = Gson().toJson(contentList)
            i.putExtra("content", json)
            return i
        }

        fun launch(context: Context, contents: ArrayList<Content>, position: Int): Intent {
            val i = Intent(context, ContentActivity::class.java)
            val json = Gson().toJson(contents)
            i.putExtra("content", json)
            i.putExtra("position", position)
            return i
        }
    }

    override fun getLayout(): Int = R.layout.activity_content

    override fun onCreateView(savedInstanceState: Bundle?) {
        loadingView.start()
        val json = intent.getStringExtra("content")
        // The anonymous TypeToken subclass keeps the generic ArrayList<Content> type at runtime,
        // so Gson builds Content objects rather than untyped maps.
        contents = Gson().fromJson(json, object :TypeToken<ArrayList<Content>>(){}.type)
        val position = intent.getIntExtra("position", 0)
        pager.adapter = ContentSlidePageAdapter(supportFragmentManager, contents)
        // Set after the adapter is assigned so that the requested page exists in the pager.
        pager.currentItem = position
        val size = contents.size
        // Must be created before the listener is registered on the next lines, because
        // onPageSelected reads progressAdapter.
        progressAdapter = ProgressAdapter(size, position)
        rvProgress.layoutManager = LinearLayoutManager(this, RecyclerView.HORIZONTAL, false)
        rvProgress.adapter = progressAdapter
        pager.addOnPageChangeListener(this)
        // With a single page there is nothing to track, so the progress row is hidden.
        if (contents.size == 1){
            rvProgress.visibility = View.GONE
        }
    }

    /**
     * Left empty; it exists only because ViewPager.OnPageChangeListener requires it.
     */
    override fun onPageScrollStateChanged(state: Int) {

    }

    /**
     * Left empty; only page selection affects the progress row.
     */
    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

    }

    override fun onPageSelected(position: Int) {
        // Passes the newly selected page index to the adapter so the progress row follows swipes.
        progressAdapter.changeProgress(position)
    }

}
