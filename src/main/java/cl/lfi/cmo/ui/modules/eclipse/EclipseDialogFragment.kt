/*
 * Shows one astronomical event in a dialog: newInstance stores the event as JSON in the arguments,
 * and the lazy property turns it back into an object the first time onViewReady reads it.
 * onViewReady fills the title, date, optional author row, icon, headline and HTML story, and
 * starts a DateUtil countdown to the event date. DateUtil then calls onTimeChanged with the
 * remaining days, hours, minutes and seconds. onDestroy removes DateUtil's handler so these
 * updates stop with the fragment.
 */
package cl.lfi.cmo.ui.modules.eclipse

import android.os.Build
import android.os.Bundle
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import butterknife.BindView
import butterknife.OnClick

import cl.lfi.cmo.R
import cl.lfi.cmo.data.models.AstronomicalEvent
import cl.lfi.cmo.ui.base.BaseDialogFragment
import cl.lfi.cmo.utils.DateUtil

import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.google.gson.Gson

class EclipseDialogFragment : BaseDialogFragment(), DateUtil.DateUtilListener {

    /**
     * Built on first access from the arguments, so the fragment must be created through
     * newInstance; without that key the non-null assertion throws.
     */
    val astronomicalevent: AstronomicalEvent by lazy { Gson().fromJson(arguments!!.getString("astronomicalevent"), AstronomicalEvent::class.java) }
    private lateinit var dateUtil: DateUtil

    /* Define here the View Objects */
    @BindView(R.id.ivAuthor)
    lateinit var ivAuthor: ImageView
    @BindView(R.id.ivEclipse)
    lateinit var ivEclipse: ImageView
    @BindView(R.id.llAuthor)
    lateinit var llAuthor: LinearLayout
    @BindView(R.id.tvAuthor)
    lateinit var tvAuthor: TextView
    @BindView(R.id.tvDate)
    lateinit var tvDate: TextView
    @BindView(R.id.tvDays)
    lateinit var tvDays: TextView
    @BindView(R.id.tvHeadline)
    lateinit var tvHeadline: TextView
    @BindView(R.id.tvHours)
    lateinit var tvHours: TextView
    @BindView(R.id.tvMinutes)
    lateinit var tvMinutes: TextView
    @BindView(R.id.tvOccupancies)
    lateinit var tvOccupancies: TextView
    @BindView(R.id.tvSeconds)
    lateinit var tvSeconds: TextView
    @BindView(R.id.tvStory)
    lateinit var tvStory: TextView
    @BindView(R.id.tvTitle)
    lateinit var tvTitle: TextView

    override fun getLayoutView(): Int {
        return R.layout.fragment_dialog_eclipse
    }

    /**
     * Method that initialises the View Objects and starts the countdown
     */
    override fun onViewReady(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?, view: View) {
        // DateUtil gets this fragment as its listener, so its countdown ticks reach onTimeChanged.
        dateUtil = DateUtil(this)
        dateUtil.countDownStart(astronomicalevent.date)

        tvTitle.text = astronomicalevent.title
        tvDate.text = dateUtil.convertDate(astronomicalevent.date)

        // With no author, the whole author row is removed from the layout instead of being left
        // with empty text.
        if (astronomicalevent.author != null) {
            tvAuthor.text = astronomicalevent.author!!.name
            tvOccupancies.text = astronomicalevent.author!!.occupancies

            // The author image is cropped to a circle before it goes into ivAuthor.
            Glide.with(context!!)
                    .load(astronomicalevent.author!!.image)
                    .apply(RequestOptions.circleCropTransform())
                    .into(ivAuthor)
        } else {
            llAuthor.visibility = View.GONE
        }

        Glide.with(context!!)
                .load(astronomicalevent.icon)
                .into(ivEclipse)

        tvHeadline.text = astronomicalevent.headline

        // From API 24 the story's HTML is parsed in compact mode; older versions use the
        // single-argument parser.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            tvStory.text = Html.fromHtml(astronomicalevent.story, Html.FROM_HTML_MODE_COMPACT)
        } else {
            tvStory.text = Html.fromHtml(astronomicalevent.story)
        }

    }

    /**
     * Factory method
     */
    companion object {
        @JvmStatic
        fun newInstance(astronomicalevent: AstronomicalEvent): EclipseDialogFragment {
            val eclipseDialogFragment = EclipseDialogFragment()
            // The event is kept in the arguments Bundle, so a fragment recreated by the system has
            // it too.
            eclipseDialogFragment.arguments = Bundle().apply { putString("astronomicalevent", Gson().toJson(astronomicalevent)) }
            return eclipseDialogFragment
        }
    }

    /**
     * Method to close this fragment
     */
    @OnClick(R.id.btnBack)
    fun close() {
        // Unlike dismiss, this also works after the host's state has been saved.
        dismissAllowingStateLoss()
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // The dialog window exists here, so the enter and exit animation style is set on its
        // attributes.
        val window = dialog!!.window
        window!!.attributes.windowAnimations = R.style.DialogAnimation
    }

    /**
     * Each value comes as a string already formatted by DateUtil and is shown as it is.
     */
    override fun onTimeChanged(days: String, hours: String, minutes: String, seconds: String) {
        tvDays.text = days
        tvHours.text = hours
        tvMinutes.text = minutes
        tvSeconds.text = seconds
    }

    override fun onDestroy() {
        super.onDestroy()

        // Stops the countdown so that no more onTimeChanged calls arrive after the fragment is
        // destroyed.
        dateUtil.removeHandler()
    }
}
