/*
 * Builds the pages for one scientist: a bio page always, plus video and event pages only when
 * those lists are non-empty. getCount sets how many pages exist, and tab maps a page position to a
 * fixed tab kind. getItem and getPageTitle both use tab, so each page's fragment and title agree.
 */
package cl.lfi.cmo.ui.modules.scientific.main.adapters

import android.content.Context
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import cl.lfi.cmo.R
import cl.lfi.cmo.data.responses.ScientistResponse
import cl.lfi.cmo.ui.modules.scientific.bio.BioFragment
import cl.lfi.cmo.ui.modules.scientific.events.EventsCommunityFragment
import cl.lfi.cmo.ui.modules.scientific.video.VideoCommunityFragment

class ScientificPagerAdapter(
  fm: FragmentManager,
  private val scientistResponse: ScientistResponse,
  val context: Context
) : FragmentStatePagerAdapter(fm) {

  /**
   * Position 0 is the bio; 1 is videos when there are videos, else events; 2 is events.
   */
  override fun getItem(position: Int): Fragment {
    return when (tab(position)) {
      0 -> BioFragment.newInstance(scientistResponse.biography)
      1 -> VideoCommunityFragment.newInstance(scientistResponse.videos)
      else -> EventsCommunityFragment.newInstance(scientistResponse.events)
    }
  }

  override fun getPageTitle(position: Int): CharSequence? {
    return when (tab(position)) {
      0 -> context.getString(R.string.bio)
      1 -> context.getString(R.string.videos)
      else -> context.getString(R.string.events)
    }
  }

  /**
   * With no videos the second page shows events; for example, 0 videos and 3 events give a count
   * of 2, and position 1 maps to tab 2.
   */
  private fun tab(position: Int) = if (position == 1 && scientistResponse.videos.isEmpty()) 2 else position

  override fun getCount(): Int {

    var totalTabs = 1

    if (scientistResponse.videos.size > 0) {
      totalTabs++
    }

    if (scientistResponse.events.size > 0) {
      totalTabs++
    }

    return totalTabs
  }
}
