/*
 * Supplies a pager with one ContentFragment per Content, in list order; as a state pager adapter
 * it may destroy off-screen pages and rebuild them later.
 */
package cl.lfi.cmo.ui.modules.content.activity.adapters

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter

import cl.lfi.cmo.data.models.Content
import cl.lfi.cmo.ui.modules.content.fragment.ContentFragment

import java.util.ArrayList

class ContentSlidePageAdapter(fm: FragmentManager, val contents: ArrayList<Content>) : FragmentStatePagerAdapter(fm) {
    override fun getItem(position: Int): Fragment {
        // Builds a fresh fragment on each call, for positions 0 through contents.size - 1 as
        // bounded by getCount.
        return ContentFragment.newInstance(contents[position])
    }

    override fun getCount(): Int = contents.size
}
