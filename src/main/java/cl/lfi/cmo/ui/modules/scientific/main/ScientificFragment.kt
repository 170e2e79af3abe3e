/*
 * Shows one scientist's profile. The image and name come at once from the Scientist passed through
 * newInstance, while the tabbed details appear only after the presenter answers. initialize
 * injects dependencies and attaches the presenter before the view exists. onViewReady then styles
 * the toolbar and requests full data by id. The presenter calls back either setDataScientist,
 * which builds the pager and tabs, or an error method that leaves for an error screen; onDestroy
 * detaches it.
 */
package cl.lfi.cmo.ui.modules.scientific.main

import android.graphics.PorterDuff
import android.graphics.Typeface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.viewpager.widget.ViewPager

import butterknife.BindView

import cl.lfi.cmo.R
import cl.lfi.cmo.data.models.Scientist
import cl.lfi.cmo.data.responses.ScientistResponse
import cl.lfi.cmo.ui.base.BaseFragment
import cl.lfi.cmo.ui.modules.errorCustom.ErrorCustomActivity
import cl.lfi.cmo.ui.modules.scientific.main.adapters.ScientificPagerAdapter

import com.bumptech.glide.Glide
import com.google.android.material.tabs.TabLayout
import com.google.gson.Gson

import javax.inject.Inject

class ScientificFragment : BaseFragment(), ScientificView {

    @Inject
    lateinit var scientificPresenter: ScientificPresenter

    @BindView(R.id.toolbar)
    lateinit var toolbar: Toolbar

    @BindView(R.id.pager)
    lateinit var pager: ViewPager

    @BindView(R.id.tabs)
    lateinit var tabLayout: TabLayout

    @BindView(R.id.imageView)
    lateinit var imageView: ImageView

    @BindView(R.id.tvName)
    lateinit var tvName: TextView

    /**
     * Parsed once from the JSON stored by newInstance and forced non-null, so a fragment created
     * without that argument throws on first use in onViewReady.
     */
    val scientist: Scientist by lazy { Gson().fromJson(arguments!!.getString("scientist"), Scientist::class.java) }

    override fun getLayoutView(): Int {
        return R.layout.fragment_scientific
    }

    override fun initialize() {
        super.initialize()
        // Must come before attachView, because scientificPresenter is lateinit and unset until
        // injection.
        applicationComponent.inject(this)
        scientificPresenter.attachView(this)

        setHasOptionsMenu(true)
    }

    override fun onDestroy() {
        super.onDestroy()
        scientificPresenter.detachView()
    }

    override fun onViewReady(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?, view: View) {
        setToolbar(toolbar, hasBack = true)
        // setToolbar must run first with hasBack true, otherwise navigationIcon is null and
        // the !! throws.
        toolbar.navigationIcon!!.setColorFilter(ContextCompat.getColor(context!!, R.color.white), PorterDuff.Mode.SRC_ATOP)

        Glide.with(context!!).load(scientist.image).into(imageView)

        tvName.text = scientist.name

        // Only the id is sent; the answer arrives later through setDataScientist or an error
        // callback.
        scientificPresenter.getScientist(scientist.id)
    }

    override fun setDataScientist(scientistResponse: ScientistResponse) {
        // The pager uses childFragmentManager, so its tab pages are nested inside this fragment;
        // setupWithViewPager then creates one tab per adapter page.
        pager.adapter = ScientificPagerAdapter(childFragmentManager, scientistResponse, context!!)
        tabLayout.setupWithViewPager(pager)

        // Must follow setupWithViewPager, since the tab views it walks exist only after the tabs
        // are created.
        setCustomFont()
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        // Clearing first removes items added by the activity or other fragments, leaving only the
        // blank menu's items.
        menu.clear()
        inflater.inflate(R.menu.menu_blank, menu)
    }

    // Applies the custom font to the text of every tab
    private fun setCustomFont() {
        // This depends on TabLayout's internal view tree: its first child holds one view group per
        // tab, and each of those contains the title TextView; the casts assume that shape.
        val vg = tabLayout.getChildAt(0) as ViewGroup
        val tabsCount = vg.childCount
        for (j in 0 until tabsCount) {
            val vgTab = vg.getChildAt(j) as ViewGroup
            val tabChildCount = vgTab.childCount
            for (i in 0 until tabChildCount) {
                val tabViewChild = vgTab.getChildAt(i)
                if (tabViewChild is TextView) {
                    tabViewChild.typeface = Typeface.createFromAsset(context!!.assets, "fonts/Chilena-Bold.otf")
                }
            }
        }
    }

    override fun onNetworkError() {
        // Both error paths differ only in the error code passed to the launched screen.
        finishActivity()
        startActivity(ErrorCustomActivity.launch(context!!, ErrorCustomActivity.ERROR_CONNECTION))
    }

    override fun onUnknownError() {
        finishActivity()
        startActivity(ErrorCustomActivity.launch(context!!, ErrorCustomActivity.ERROR_404))
    }

    companion object {

        @JvmStatic
        fun newInstance(scientist: Scientist) = ScientificFragment().apply {
            arguments = Bundle().apply { putString("scientist", Gson().toJson(scientist)) } }
    }
}
