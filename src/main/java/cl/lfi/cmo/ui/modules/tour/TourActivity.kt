/*
 * Runs a slide tour over a looping background video. A page listener turns the current page into a
 * progress step, and on the last page it swaps the skip and next controls for a begin button. The
 * begin, next and skip buttons either advance the pager or close the screen. Closing also starts
 * the home screen unless the intent's isHelp extra was true.
 */
package cl.lfi.cmo.ui.modules.tour

import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.VideoView

import androidx.viewpager.widget.ViewPager

import butterknife.BindView
import butterknife.OnClick

import cl.lfi.cmo.R
import cl.lfi.cmo.ui.base.BaseActivity
import cl.lfi.cmo.ui.modules.home.HomeActivity
import cl.lfi.cmo.ui.modules.tour.adapters.TourSlidePageAdapter

import com.ToxicBakery.viewpager.transforms.DepthPageTransformer
import com.gohn.parallaxviewpager.ParallaxViewPager

class TourActivity : BaseActivity(), ViewPager.OnPageChangeListener {
    @BindView(R.id.parallaxPager)
    lateinit var pager: ParallaxViewPager

    @BindView(R.id.progressBar)
    lateinit var progressBar: ProgressBar

    @BindView(R.id.ivNextPage)
    lateinit var ivNextPage: ImageView

    @BindView(R.id.btnSkip)
    lateinit var btnSkip: Button

    @BindView(R.id.btnBegin)
    lateinit var btnBegin: Button

    @BindView(R.id.videoView)
    lateinit var videoView: VideoView

    @BindView(R.id.flGeneral)
    lateinit var flGeneral: FrameLayout

    /**
     * Set from the isHelp intent extra; when true, leaving the tour only finishes this activity
     * and does not start the home screen.
     */
    var isHelp: Boolean = false

    override fun getLayout(): Int = R.layout.activity_tour

    override fun onCreateView(savedInstanceState: Bundle?) {
        // Without the extra the flag keeps its false default, so the tour ends by opening the home
        // screen.
        if (intent.hasExtra("isHelp")) {
            isHelp = intent.getBooleanExtra("isHelp", false)
        }

        val adapter = TourSlidePageAdapter(supportFragmentManager)
        pager.adapter = adapter
        pager.addOnPageChangeListener(this)
        pager.setPageTransformer(true, DepthPageTransformer())
        // Step 1 of 5 stands for page index 0, so index 4 is the last page, which is the index
        // that onPageScrolled and next test for.
        progressBar.max = 5
        progressBar.progress = 1

        // Plays the raw tour video by its resource id.
        val videoURIString = "android.resource://" + packageName + "/" + R.raw.tour_video
        videoView.setVideoURI(Uri.parse(videoURIString))
        // Looping and container sizing wait for this callback because the player's video width and
        // height are read here, after preparation.
        videoView.setOnPreparedListener { videoPlayer ->
            // Resize the container to fit the video relative to the screen width
            val display_width = resources.displayMetrics.widthPixels
            val density = resources.displayMetrics.density
            val dpi = (display_width * density + 0.5f).toInt()
            val dpi_reserve = (videoPlayer.videoWidth - dpi) / dpi
            val rev_height = (videoPlayer.videoHeight * density + 0.5f).toInt()
            val videoParam = flGeneral.layoutParams
            videoParam.height = rev_height - dpi_reserve * rev_height
            flGeneral.requestLayout()
            videoPlayer.isLooping = true
        }
        // Called right away; VideoView defers actual playback until the video is prepared.
        videoView.start()
    }

    /**
     * position is the page at the left edge while scrolling, so progress is position plus one: at
     * position 4 it reads 5 and only the begin button shows.
     */
    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
        progressBar.progress = position + 1
        if (position + 1 == 5) {
            btnSkip.visibility = View.INVISIBLE
            ivNextPage.visibility = View.INVISIBLE
            btnBegin.visibility = View.VISIBLE
        } else {
            ivNextPage.visibility = View.VISIBLE
            btnSkip.visibility = View.VISIBLE
            btnBegin.visibility = View.INVISIBLE
        }
    }

    @OnClick(R.id.btnBegin, R.id.ivNextPage)
    fun next() {
        // On index 4 there is no further page, so this ends the tour instead of advancing.
        if (pager.currentItem == 4) {
            finish()
            // Same exit rule as skip: home is started only outside help mode.
            if (!isHelp) {
                startActivity(HomeActivity.launch(this))
            }
        } else {
            pager.currentItem = pager.currentItem + 1
        }
    }

    @OnClick(R.id.btnSkip)
    fun skip() {
        // Leaves from any page, skipping the remaining slides.
        finish()
        if (!isHelp) {
            startActivity(HomeActivity.launch(this))
        }
    }

    /**
     * All page-driven updates happen in onPageScrolled, so these callbacks stay empty.
     */
    override fun onPageSelected(position: Int) {

    }

    override fun onPageScrollStateChanged(state: Int) {

    }
}
