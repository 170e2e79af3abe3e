/*
 * Shows a scientist's videos in a vertical list. newInstance serializes the list to JSON under the
 * "videos" argument. The lazy videos property parses it back with Gson the first time onViewReady
 * reads it, and the RecyclerView then gets a linear layout and a VideoAdapter over that list.
 */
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
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

class VideoCommunityFragment : BaseFragment() {

  @BindView(R.id.rvVideos)
  lateinit var rvVideos: RecyclerView

  /**
   * Kept in the arguments by newInstance, so a fragment the system recreates has it too.
   */
  val videos: ArrayList<ScientistVideo> by lazy {
    // Throws if the fragment was created without arguments; the generic TypeToken makes Gson build
    // ScientistVideo elements rather than maps.
    Gson().fromJson<ArrayList<ScientistVideo>>(arguments!!.getString("videos"), object : TypeToken<ArrayList<ScientistVideo>>() {}.type)
  }

  override fun onViewReady(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?,
    view: View
  ) {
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
      VideoCommunityFragment().apply { arguments = Bundle().apply { putString("videos", Gson().toJson(videos)) } }
  }
}
