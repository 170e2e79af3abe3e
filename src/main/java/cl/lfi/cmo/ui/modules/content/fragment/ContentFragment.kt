/*
 * Shows one Content full-screen, with its collection label, title and image, and a "see more"
 * panel. The content arrives as JSON in the arguments and is parsed lazily. An upward fling or a
 * tap on the panel calls up, which slides the panel down, opens ContentDialogFragment and hides
 * the close button. A ContentDismissDialogEvent on RxBus reverses this. The subscription lives
 * from onViewReady until onDestroyView.
 */
package cl.lfi.cmo.ui.modules.content.fragment

import android.animation.ObjectAnimator
import android.annotation.SuppressLint
import android.graphics.BitmapFactory
import android.os.Bundle
import android.os.Handler
import android.view.GestureDetector
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import butterknife.BindView
import butterknife.OnClick

import cl.lfi.cmo.R
import cl.lfi.cmo.data.events.ContentDismissDialogEvent
import cl.lfi.cmo.data.models.Content
import cl.lfi.cmo.ui.base.BaseFragment
import cl.lfi.cmo.ui.modules.content.dialogFragment.ContentDialogFragment
import cl.lfi.cmo.utils.RxBus

import com.bumptech.glide.Glide
import com.google.gson.Gson

import java.io.File

import rx.Subscription

class ContentFragment : BaseFragment(), View.OnTouchListener, GestureDetector.OnGestureListener {

    /**
     * Parses the "content" argument on first access; it is null when that argument is absent.
     */
    val content: Content? by lazy { Gson().fromJson(arguments?.getString("content"), Content::class.java) }

    private var dismissSubscription: Subscription? = null

    @BindView(R.id.imageView)
    lateinit var imageView: ImageView

    @BindView(R.id.ivClose)
    lateinit var ivClose: ImageView

    @BindView(R.id.tvCollection)
    lateinit var tvCollection: TextView

    @BindView(R.id.tvTitle)
    lateinit var tvTitle: TextView

    @BindView(R.id.llSeeMore)
    lateinit var llSeeMore: LinearLayout

    @BindView(R.id.llContent)
    lateinit var llContent: LinearLayout

    lateinit var gestureScanner: GestureDetector

    companion object {
        @JvmStatic
        fun newInstance(content: Content) = ContentFragment().also {
            // The Content travels as a JSON string under key "content", which the content property
            // parses back.
            it.arguments = Bundle().apply { putString("content", Gson().toJson(content)) } }
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onViewReady(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?, view: View) {

        // With null content nothing is bound and no touch listener is set, so gestureScanner is
        // never read uninitialized.
        content?.let { content ->

            if (content.collection == null) {
                // A type of "C" or "c" selects the science label. Any other type, including null,
                // gives the tourist label, because the extension equals on null returns false.
                if (content.type?.toLowerCase().equals("c"))
                    tvCollection.text = getString(R.string.observatory_science)
                else
                    tvCollection.text = getString(R.string.observatory_tourist)
            } else {
                tvCollection.text = content.collection
            }
            tvTitle.text = content.title

            // A local copy is preferred when imagePath is non-empty and the file exists; otherwise
            // Glide loads the remote image.
            if (content.imagePath != null && content.imagePath != "") {
                val imageFile = File(content.imagePath)

                if (imageFile.exists()) {
                    val bitmap = BitmapFactory.decodeFile(imageFile.absolutePath)
                    imageView.setImageBitmap(bitmap)
                } else {
                    Glide.with(this).load(content.image).into(imageView)
                }

            } else {
                Glide.with(this).load(content.image).into(imageView)
            }

            // When a content dialog is dismissed, waits 300 ms, then slides the panel back to
            // translation 0 and shows the close button again; released with the view.
            dismissSubscription = RxBus.listen(ContentDismissDialogEvent::class.java).subscribe({
                Handler().postDelayed({
                    val animation = ObjectAnimator.ofFloat(llContent, "translationY", 0f)
                    animation.duration = 300
                    animation.start()
                    ivClose.visibility = View.VISIBLE
                }, 300)
            })

            // Touches on the panel go to onTouch, which feeds the detector created on the next
            // line, before any touch can arrive.
            llSeeMore.setOnTouchListener(this)

            gestureScanner = GestureDetector(this)
        }

    }

    internal var SWIPE_MIN_DISTANCE = 100
    internal var SWIPE_THRESHOLD_VELOCITY = 100

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouch(view: View?, e: MotionEvent?): Boolean {
        // Throws if the framework passes a null event.
        return gestureScanner.onTouchEvent(e!!)
    }

    override fun onShowPress(p0: MotionEvent) {
    }

    override fun onSingleTapUp(p0: MotionEvent): Boolean {
        // A tap opens the detail view just as an upward fling does.
        up()
        return false
    }

    override fun onDown(p0: MotionEvent): Boolean {
        return false
    }

    override fun onFling(e1: MotionEvent?, e2: MotionEvent, velocityX: Float, velocityY: Float): Boolean {
        // A downward swipe is ignored. An upward one opens the detail view when it covers more
        // than 100 px at a vertical speed over 100 px/s. For example, a fling from y=500 to y=350
        // moves 150 px and qualifies.
        if (e2.y - e1!!.y > SWIPE_MIN_DISTANCE && Math.abs(velocityY) > SWIPE_THRESHOLD_VELOCITY) {
        } else if (e1.y - e2.y > SWIPE_MIN_DISTANCE && Math.abs(velocityY) > SWIPE_THRESHOLD_VELOCITY) {
            up()
        }
        return false
    }

    override fun onLongPress(p0: MotionEvent) {
    }


    override fun onScroll(p0: MotionEvent?, p1: MotionEvent, p2: Float, p3: Float) = false


    /**
     * Slides the panel 1000 px down over 300 ms. At 250 ms, just before the slide ends, it pushes
     * the dialog and hides the close button. The dismiss-event handler undoes both. content!!
     * holds because this is only reachable after the non-null branch of onViewReady.
     */
    fun up() {
        val animation = ObjectAnimator.ofFloat(llContent, "translationY", 1000f)
        animation.duration = 300
        animation.start()

        Handler().postDelayed({
            pushFragment(ContentDialogFragment.newInstance(content!!), true)
            ivClose.visibility = View.GONE
        }, 250)
    }

    @OnClick(R.id.ivClose)
    fun close() {
        finishActivity()
    }

    override fun getLayoutView(): Int = R.layout.fragment_content

    override fun onDestroyView() {
        super.onDestroyView()
        // Stops dismiss events from scheduling animations on views of a destroyed layout.
        dismissSubscription?.unsubscribe()
    }


    @OnClick(R.id.llSeeMore)
    fun goToSeeMore() {
    }

}
