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

class LessonsFragment : BaseFragment() {

    @BindView(R.id.toolbar)
    lateinit var  toolbar: Toolbar

    @BindView(R.id.tvTitle)
    lateinit var tvTitle: TextView

    @BindView(R.id.rvCategories)
    lateinit var rvCategories:RecyclerView

    /**
     * Set only through newInstance and never put in arguments, so a fragment recreated by the
     * system has null here and shows an empty list.
     */
    var lessons:ArrayList<LessonCategory>? = null

    companion object {
        @JvmStatic
        fun newInstance(lessons:ArrayList<LessonCategory>) = LessonsFragment().apply {
            this.lessons = lessons
        }

    }

    override fun getLayoutView(): Int {
        return R.layout.fragment_lessons
    }


    override fun onViewReady(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?, view: View) {
        setToolbar(toolbar, hasBack = true)
        // When lessons is null the list gets no layout manager or adapter, leaving only the
        // toolbar with its back button.
        if (lessons != null){
            val context = rvCategories.context
            rvCategories.layoutManager = LinearLayoutManager(context)
            // The adapter receives this same list object, so changing it later changes what the
            // list shows.
            rvCategories.adapter = LessonsAdapter(lessons!!)
        }
    }
}
