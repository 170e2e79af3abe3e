package cl.lfi.cmo.ui.modules.scientific.video

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import butterknife.BindView
import cl.lfi.cmo.R
import cl.lfi.cmo.data.models.ScientistVideo
import cl.lfi.cmo.ui.base.BaseFragment
import cl.lfi.cmo.ui.modules.scientific.video.adapters.VideoAdapter

class VideoCommunityFragment : BaseFragment() {

  @BindView(R.id.rvVideos)
  lateinit var rvVideos: RecyclerView

  /**
   * Set only through newInstance; not stored in arguments, so a fragment the system recreates has
   * it uninitialized and onViewReady would throw.
   */
  lateinit var videos: ArrayList<ScientistVideo>

  override fun onViewReady(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?,
    view: View
  ) {
    // Fixed size holds because the list never changes after the adapter is set.
    rvVideos.setHasFixedSize(true)
    rvVideos.layoutManager = LinearLayoutManager(rvVideos.context)
    rvVideos.adapter = VideoAdapter(videos)
  }

  override fun getLayoutView(): Int {
    return R.layout.fragment_video_community
  }

  companion object {

    @JvmStatic
    fun newInstance(videos: ArrayList<ScientistVideo>) =
      VideoCommunityFragment().apply { this.videos = videos }
  }
}
