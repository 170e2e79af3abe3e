/*
 * Shows one tour slide: a title, a subtitle and an image, each given as a resource id. newInstance
 * stores the ids in the fragment's arguments bundle, the lazy properties read them back on first
 * access, and onViewReady applies each one to its bound view.
 */
package cl.lfi.cmo.ui.modules.tour

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import butterknife.BindView

import cl.lfi.cmo.R
import cl.lfi.cmo.ui.base.BaseFragment

import kotlin.jvm.JvmStatic

class TourFragment : BaseFragment() {

    /**
     * Put in the arguments by newInstance, so a fragment the system recreates keeps them.
     */
    val title: Int by lazy { arguments!!.getInt("title") }
    /**
     * Each value is read once, on first access; a fragment built without newInstance has null
     * arguments and throws here, while a missing key yields 0.
     */
    val subTitle: Int by lazy { arguments!!.getInt("subTitle") }
    val image: Int by lazy { arguments!!.getInt("image") }

    @BindView(R.id.tvTitle)
    lateinit var tvTitle: TextView

    @BindView(R.id.tvSubTitle)
    lateinit var tvSubTitle: TextView

    @BindView(R.id.imageView)
    lateinit var imageView: ImageView

    override fun getLayoutView(): Int = R.layout.fragment_tour

    override fun onViewReady(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?, rootView: View) {
        // 0 is the getInt default and is never a valid resource id, so a 0 leaves that view as the
        // layout defines it.
        if (image != 0) {
            imageView.setImageResource(image)
        }
        if (subTitle != 0) {
            tvSubTitle.setText(subTitle)
        }
        if (title != 0) {
            tvTitle.setText(title)
        }
    }

    companion object {
        @JvmStatic
        fun newInstance(title: Int, subTitle: Int, image: Int): TourFragment {
            val fragment = TourFragment()
            fragment.arguments = Bundle().apply {
                putInt("title", title)
                putInt("subTitle", subTitle)
                putInt("image", image)
            }
            return fragment
        }
    }
}
