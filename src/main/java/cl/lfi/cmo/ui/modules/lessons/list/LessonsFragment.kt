/*
 * Shows a list of lesson categories under a toolbar with a back button. The categories arrive as a
 * JSON string in the fragment arguments: newInstance writes them with Gson, and the lazy lessons
 * property parses them back the first time onViewReady reads it. If the argument is missing, Gson
 * gives null and the list gets no adapter.
 */
package cl.lfi.cmo.ui.modules.lessons.list

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import butterknife.BindView

import cl.lfi.cmo.R
import cl.lfi.cmo.data.models.LessonCategory
import cl.lfi.cmo.ui.base.BaseFragment
import cl.lfi.cmo.ui.modules.lessons.list.adapters.LessonsAdapter

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

class LessonsFragment : BaseFragment() {

    @BindView(R.id.toolbar)
    lateinit var  toolbar: Toolbar

    @BindView(R.id.tvTitle)
    lateinit var tvTitle: TextView

    @BindView(R.id.rvCategories)
    lateinit var rvCategories:RecyclerView

    /**
     * Kept in the arguments by newInstance, so a fragment recreated by the system has it too.
     */
    val lessons:ArrayList<LessonCategory>? by lazy { Gson().fromJson<ArrayList<LessonCategory>>(arguments?.getString("lessons"), object :TypeToken<ArrayList<LessonCategory>>(){}.type) }

    companion object {
        @JvmStatic
        fun newInstance(lessons:ArrayList<LessonCategory>) = LessonsFragment().apply {
            // The key "lessons" must match the one read by the lazy property, or the list comes
            // back null.
            arguments = Bundle().apply { putString("lessons", Gson().toJson(lessons)) }
        }

    }

    override fun getLayoutView(): Int {
        return R.layout.fragment_lessons
    }


    override fun onViewReady(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?, view: View) {
        setToolbar(toolbar, hasBack = true)
        // A delegated val can't be smart cast, so the check is followed by the !! below. The lazy
        // value is computed once, so it is still non-null there.
        if (lessons != null){
            val context = rvCategories.context
            // LinearLayoutManager defaults to a vertical list.
            rvCategories.layoutManager = LinearLayoutManager(context)
            rvCategories.adapter = LessonsAdapter(lessons!!)
        }
    }
}
