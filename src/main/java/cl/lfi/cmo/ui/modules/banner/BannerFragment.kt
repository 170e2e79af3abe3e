/*
 * Renders one banner tile: a title, a collection label and a Glide-loaded image, with a click
 * anywhere on the frame opening ContentActivity. newInstance sets content or new directly on the
 * instance rather than in the arguments. onViewReady reads only content, so when content is null
 * every view keeps its layout defaults and no click listener is set.
 */
package cl.lfi.cmo.ui.modules.banner

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import butterknife.BindView

import cl.lfi.cmo.R
import cl.lfi.cmo.data.models.Content
import cl.lfi.cmo.data.models.New
import cl.lfi.cmo.ui.base.BaseFragment
import cl.lfi.cmo.ui.modules.content.activity.ContentActivity

import com.bumptech.glide.Glide

class BannerFragment : BaseFragment() {

    @BindView(R.id.imageView) lateinit var imageView: ImageView
    @BindView(R.id.flGeneral) lateinit var flGeneral: FrameLayout
    @BindView(R.id.tvTitle) lateinit var tvTitle: TextView
    @BindView(R.id.tvCollection) lateinit var tvCollection: TextView

    var content: Content? = null
    var new: New? = null

    override fun onViewReady(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?, view: View) {
        content?.let {
            tvTitle.text = it.title
            // context!! relies on the fragment being attached while its view is being set up.
            Glide.with(context!!).load(it.image).into(imageView)

            flGeneral.setOnClickListener {
                // This reads the content field at click time rather than the captured it, so it
                // uses whatever content holds then.
                startActivity(ContentActivity.launch(context!!, content!!))
            }

            tvCollection.text = it.collection
        }
    }

    override fun getLayoutView(): Int = R.layout.fragment_banner


    companion object {
        fun newInstance(n: New) = BannerFragment().apply {
            this.new = n
        }
        @JvmStatic
        fun newInstance(content: Content) = BannerFragment().apply {
            this.content = content
        }
    }
}
