package cl.lfi.cmo

import android.content.Intent
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import cl.lfi.cmo.data.models.Content
import com.google.gson.Gson
import org.robolectric.RuntimeEnvironment

/** Helpers for the browse screens: the screen on top, list rows. */
abstract class BrowseTest : AppTest() {
    val app get() = RuntimeEnvironment.getApplication()

    /**
     * This is the fragment the manager currently reports for the container id.
     */
    fun top(activity: FragmentActivity): Fragment? = activity.supportFragmentManager.findFragmentById(R.id.container)

    /** Waits until a fragment of type T with its view is on top of the container. */
    inline fun <reified T : Fragment> shown(activity: FragmentActivity): T {
        // The check also requires the view, because a fragment that has been added but not yet
        // created has a null view.
        waitFor(T::class.java.simpleName) { (top(activity) as? T)?.view != null }
        return top(activity) as T
    }

    fun row(list: RecyclerView, position: Int): View {
        // Only laid-out rows have a holder. A position that is off screen times out unless the
        // list is scrolled to it first.
        waitFor("row $position") { list.findViewHolderForAdapterPosition(position) != null }
        return list.findViewHolderForAdapterPosition(position)!!.itemView
    }

    /**
     * Every row has to be laid out at once, and the !! throws if the list has no adapter.
     */
    fun rows(list: RecyclerView): List<List<String>> = (0 until list.adapter!!.itemCount).map { texts(row(list, it)) }

    /** Titles of the contents a ContentActivity intent carries. */
    fun contentTitles(intent: Intent): List<String> =
            Gson().fromJson(intent.getStringExtra("content"), Array<Content>::class.java).map { it.title }
}
