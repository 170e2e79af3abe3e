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

/**
 * One tour slide; zero in any field means that view keeps its layout default.
 */
class TourFragment : BaseFragment() {

    /**
     * Set by newInstance rather than arguments, so these revert to 0 if the system recreates the
     * fragment.
     */
    var title: Int = 0
    var subTitle: Int = 0
    var image: Int = 0

    @BindView(R.id.tvTitle)
    lateinit var tvTitle: TextView

    @BindView(R.id.tvSubTitle)
    lateinit var tvSubTitle: TextView

    @BindView(R.id.imageView)
    lateinit var imageView: ImageView

    override fun getLayoutView(): Int = R.layout.fragment_tour

    /**
     * Each id is applied only when nonzero, since 0 is never a valid resource id.
     */
    override fun onViewReady(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?, rootView: View) {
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
            fragment.title = title
            fragment.subTitle = subTitle
            fragment.image = image
            return fragment
        }
    }
}
