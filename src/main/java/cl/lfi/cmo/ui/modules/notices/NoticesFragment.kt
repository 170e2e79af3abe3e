/*
 * Displays a list of news items in a vertical RecyclerView under a toolbar. newInstance turns the
 * list into JSON in the arguments bundle, the news property parses it back, and onViewReady hands
 * the parsed list to NoticesAdapter.
 */
package cl.lfi.cmo.ui.modules.notices

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import butterknife.BindView

import cl.lfi.cmo.R
import cl.lfi.cmo.data.models.New
import cl.lfi.cmo.ui.base.BaseFragment
import cl.lfi.cmo.ui.modules.notices.adapter.NoticesAdapter

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

import java.util.ArrayList

import kotlin.jvm.JvmStatic

/**
 * Shows a fixed list of news items handed in by the caller; the list is kept in the arguments, so
 * a fragment the system recreates shows it too.
 */
class NoticesFragment : BaseFragment() {
    /**
     * The list is parsed once, on first read, which happens in onViewReady. The TypeToken keeps
     * the generic element type, so Gson builds New objects rather than maps. Reading it throws if
     * the fragment was made without arguments.
     */
    val news : ArrayList<New> by lazy { Gson().fromJson<ArrayList<New>>(arguments!!.getString("news"), object :TypeToken<ArrayList<New>>(){}.type) }

    @BindView(R.id.toolbar)
    lateinit var toolbar : Toolbar

    @BindView(R.id.rvNotices)
    lateinit var rvNotices : RecyclerView

    companion object {
        @JvmStatic
        fun newInstance(news: ArrayList<New>) : NoticesFragment {
            var noticesFragment = NoticesFragment()
            // The "news" key must match the one the news property reads back.
            noticesFragment.arguments = Bundle().apply { putString("news", Gson().toJson(news)) }
            return noticesFragment
        }
    }

    override fun onViewReady(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?, view: View) {
        setToolbar(toolbar, null, true)

        rvNotices.setHasFixedSize(true)
        rvNotices.layoutManager = LinearLayoutManager(rvNotices.context)
        rvNotices.adapter = NoticesAdapter(news)
    }

    override fun getLayoutView(): Int {
        return R.layout.fragment_notices
    }

}
