/*
 * Backs the tour's pager: getItem picks the row of resource ids at the page position and hands
 * them to TourFragment.newInstance, and getCount reports the number of rows.
 */
package cl.lfi.cmo.ui.modules.tour.adapters

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter

import cl.lfi.cmo.R
import cl.lfi.cmo.ui.modules.tour.TourFragment

/**
 * The five tour slides, each a title, a subtitle and an image.
 */
class TourSlidePageAdapter(fm: FragmentManager) : FragmentStatePagerAdapter(fm) {
    private val slides = arrayOf(
            intArrayOf(R.string.tour_title_1, R.string.tour_subtitle_1, R.drawable.tour_1),
            intArrayOf(R.string.tour_title_2, R.string.tour_subtitle_2, R.drawable.tour_2),
            intArrayOf(R.string.tour_title_3, R.string.tour_subtitle_3, R.drawable.tour_3),
            intArrayOf(R.string.tour_title_4, R.string.tour_subtitle_4, R.drawable.tour_4),
            intArrayOf(R.string.tour_title_5, R.string.tour_subtitle_5, R.drawable.tour_5))

    override fun getItem(position: Int): Fragment {
        // Positions run 0 to 4; position 2 builds the third slide, and an index outside that range
        // throws from the array access.
        val slide = slides[position]
        return TourFragment.newInstance(slide[0], slide[1], slide[2])
    }

    override fun getCount(): Int = slides.size
}
