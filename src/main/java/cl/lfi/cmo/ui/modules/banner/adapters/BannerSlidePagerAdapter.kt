/*
 * Feeds a pager with one BannerFragment per banner, taking the banner's content when present and
 * otherwise its new item.
 */
package cl.lfi.cmo.ui.modules.banner.adapters

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter

import cl.lfi.cmo.data.models.Banner
import cl.lfi.cmo.ui.modules.banner.BannerFragment

import java.util.ArrayList

class BannerSlidePagerAdapter(
    fm: FragmentManager,
    private val banners: ArrayList<Banner>
) :
    FragmentStatePagerAdapter(fm) {

    override fun getCount(): Int = banners.size

    override fun getItem(position: Int): Fragment {

        // A banner with neither content nor new fails on the !! in the else branch.
        return if (banners[position].content != null)
            BannerFragment.newInstance(banners[position].content!!)
        else BannerFragment.newInstance(banners[position].new!!)

    }
}
