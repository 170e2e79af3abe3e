/*
 * Home screen that asks its presenter for one home payload and builds every section from it: a
 * shuffled banner pager, the first news item, a welcome block, collections, the next event, an
 * astronomical event countdown and a horizontal list of scientists. The flow is initialize, which
 * injects and attaches the presenter, then onViewReady, which creates the countdown helper and
 * requests the payload, then the presenter calls back successHome. successHome stores
 * homeResponse, astronomicalevent and scientists, and the click handlers read them later. Taps
 * that need more data show flProgress, call the presenter, and open the next fragment in the
 * matching success callback.
 */
package cl.lfi.cmo.ui.modules.home

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.widget.Toolbar
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import butterknife.BindView
import butterknife.OnClick

import cl.lfi.cmo.R
import cl.lfi.cmo.data.models.AstronomicalEvent
import cl.lfi.cmo.data.models.Banner
import cl.lfi.cmo.data.models.Content
import cl.lfi.cmo.data.models.Event
import cl.lfi.cmo.data.models.Scientist
import cl.lfi.cmo.data.responses.CollectionResponse
import cl.lfi.cmo.data.responses.HomeResponse
import cl.lfi.cmo.db.controllers.ContentDbController
import cl.lfi.cmo.ui.base.BaseFragment
import cl.lfi.cmo.ui.base.RecyclerViewGenericListener
import cl.lfi.cmo.ui.modules.banner.adapters.BannerSlidePagerAdapter
import cl.lfi.cmo.ui.modules.collections.CollectionsFragment
import cl.lfi.cmo.ui.modules.community.CommunityFragment
import cl.lfi.cmo.ui.modules.downloads.DownloadsFragment
import cl.lfi.cmo.ui.modules.eclipse.EclipseDialogFragment
import cl.lfi.cmo.ui.modules.errorCustom.ErrorCustomActivity
import cl.lfi.cmo.ui.modules.events.EventsFragment
import cl.lfi.cmo.ui.modules.events.detail.EventDetailFragment
import cl.lfi.cmo.ui.modules.home.adapters.CollectionsAdapter
import cl.lfi.cmo.ui.modules.home.adapters.CommunityAdapter
import cl.lfi.cmo.ui.modules.home.adapters.EventsAdapter
import cl.lfi.cmo.ui.modules.notices.NoticesFragment
import cl.lfi.cmo.ui.modules.saved.SavedFragment
import cl.lfi.cmo.ui.modules.scientific.main.ScientificFragment
import cl.lfi.cmo.ui.modules.settings.SettingsFragment
import cl.lfi.cmo.utils.DateUtil

import com.bumptech.glide.Glide
import com.gohn.parallaxviewpager.ParallaxViewPager

import io.supercharge.shimmerlayout.ShimmerLayout

import java.util.Collections

import javax.inject.Inject

import me.relex.circleindicator.CircleIndicator

/**
 * Implements several callback interfaces so one instance serves as the presenter's view, the
 * adapters' click and save listener, the countdown's tick receiver and the listener for its own
 * two animations.
 */
class HomeFragment : BaseFragment(), RecyclerViewGenericListener, HomeView, DateUtil.DateUtilListener, ContentView, Animation.AnimationListener {

    /**
     * Loaded in successHome. onAnimationEnd compares against this field, so it must be set before
     * any animation callback arrives.
     */
    lateinit var animationHide: Animation

    lateinit var animationShow: Animation

    @BindView(R.id.tvSeconds)
    lateinit var tvSeconds: TextView

    @BindView(R.id.tvMinutes)
    lateinit var tvMinutes: TextView

    @BindView(R.id.tvHours)
    lateinit var tvHours: TextView

    @BindView(R.id.tvDays)
    lateinit var tvDays: TextView

    @BindView(R.id.tvDateAstronomical)
    lateinit var tvDateAstronomical: TextView

    @BindView(R.id.tvAstronomicalEvent)
    lateinit var tvAstronomicalEvent: TextView

    @BindView(R.id.ivEclipse)
    lateinit var ivEclipse: ImageView

    @BindView(R.id.tvNotices)
    lateinit var tvNotices: TextView

    @BindView(R.id.ivNotices)
    lateinit var ivNotices: ImageView

    @BindView(R.id.scrollView)
    lateinit var scrollView: NestedScrollView

    @BindView(R.id.toolbar)
    lateinit var toolbar: Toolbar

    @BindView(R.id.flEclipse)
    lateinit var flEclipse: FrameLayout

    @BindView(R.id.flProgress)
    lateinit var flProgress: FrameLayout

    @BindView(R.id.indicator)
    lateinit var indicator: CircleIndicator

    @BindView(R.id.pager)
    lateinit var pager: ParallaxViewPager

    @BindView(R.id.llSkeleton)
    lateinit var llSkeleton: LinearLayout

    @BindView(R.id.llNotices)
    lateinit var llNotices: LinearLayout

    @BindView(R.id.rvCommunity)
    lateinit var rvCommunity: RecyclerView

    @BindView(R.id.rvCategories)
    lateinit var rvCategories: RecyclerView

    @BindView(R.id.rvNextEvent)
    lateinit var rvNextEvent: RecyclerView

    @BindView(R.id.llEvents)
    lateinit var llEvents: LinearLayout

    @BindView(R.id.tvWelcome)
    lateinit var tvWelcome: TextView

    @BindView(R.id.ivWelcome)
    lateinit var ivWelcome: ImageView

    private lateinit var collectionsAdapter: CollectionsAdapter

    @BindView(R.id.shimmer_view_container)
    lateinit var shimmer_view_container: ShimmerLayout

    @BindView(R.id.shimmer_view_container2)
    lateinit var shimmer_view_container2: ShimmerLayout

    @BindView(R.id.shimmer_view_container3)
    lateinit var shimmer_view_container3: ShimmerLayout

    @Inject
    lateinit var homePresenter: HomePresenter

    /**
     * Set only in successHome. goToNotices and onClickViewAdapterPosition read it, so a tap before
     * the payload arrives throws UninitializedPropertyAccessException.
     */
    private lateinit var homeResponse: HomeResponse
    /**
     * Stays null when the payload has no astronomical event, and goToEclipse then does nothing.
     */
    private var astronomicalevent: AstronomicalEvent? = null
    /**
     * Indexed by adapter position when a community card is tapped, so it must be the same list
     * given to CommunityAdapter.
     */
    private lateinit var scientists: ArrayList<Scientist>

    /**
     * Created in onViewReady. onDestroyView calls removeHandler on it, so it needs onViewReady to
     * have run first.
     */
    private lateinit var dateUtil: DateUtil

    @Inject
    lateinit var contentDbController: ContentDbController

    companion object {
        @JvmStatic
        fun newInstance() = HomeFragment()
    }

    override fun getLayoutView(): Int {
        return R.layout.fragment_home
    }

    /**
     * Injection must come before attachView and onCreate, because homePresenter is a lateinit
     * field filled by inject.
     */
    override fun initialize() {
        super.initialize()
        setHasOptionsMenu(true)
        applicationComponent.inject(this)
        homePresenter.attachView(this)
        homePresenter.onCreate()
    }

    /**
     * Detaches the presenter so later responses no longer reach this destroyed view, and hands the
     * countdown helper its removeHandler call.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        homePresenter.detachView()
        dateUtil.removeHandler()
    }

    override fun onViewReady(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?, view: View) {
        setToolbar(toolbar)

        // Must exist before getHome, because successHome uses it for convertDate and
        // countDownStart.
        dateUtil = DateUtil(this)

        homePresenter.getHome()

        // Gives the banner image and the title different movement factors, 0.8 and 0.2, so they
        // shift by different amounts while paging.
        pager.addMovementToView(R.id.imageView, 0.8f)
        pager.addMovementToView(R.id.tvTitle, 0.2f)
    }

    override fun successHome(homeResponse: HomeResponse) {
        flProgress.visibility = View.GONE
        this.homeResponse = homeResponse

        // Each highlight becomes one Banner with a null first argument. The shuffle then changes
        // the slide order on every load.
        val banners: ArrayList<Banner> = ArrayList()
        homeResponse.highlight.forEach {
            banners.add(Banner(null, it))
        }

        Collections.shuffle(banners)

        // Only the first news item is shown, and tapping its image opens its link through an
        // ACTION_VIEW intent. With no news the whole notices block is hidden.
        if (homeResponse.news.size > 0) {
            Glide.with(context!!)
                    .load(homeResponse.news[0].image)
                    .into(ivNotices)

            tvNotices.text = homeResponse.news[0].title

            ivNotices.setOnClickListener {
                val intent = Intent(Intent.ACTION_VIEW)
                intent.data = Uri.parse(homeResponse.news[0].link)
                startActivity(intent)
            }
        } else {
            llNotices.visibility = View.GONE
        }

        // The welcome block is optional. When it is null, tvWelcome and ivWelcome keep whatever
        // the layout gives them.
        if (homeResponse.welcome != null) {
            tvWelcome.text = homeResponse.welcome!!.message
            Glide.with(context!!)
                    .load(homeResponse.welcome!!.image)
                    .into(ivWelcome)
        }

        // The indicator is bound after the adapter is set, so it reads the banner pages from the
        // pager.
        pager.adapter = BannerSlidePagerAdapter(fragmentManager!!, banners)
        indicator.setViewPager(pager)

        // This fragment is passed twice, once for item clicks and once for content saves, which
        // arrive in savedContent.
        collectionsAdapter = CollectionsAdapter(contentDbController, homeResponse.collections, this, this)
        rvCategories.setHasFixedSize(true)
        rvCategories.layoutManager = LinearLayoutManager(rvCategories.context)
        rvCategories.adapter = collectionsAdapter

        // The list holds at most one event. An event whose title is empty counts as missing, so
        // the section is hidden and EventsAdapter gets an empty list.
        val events = ArrayList<Event>()
        if (homeResponse.events != null && homeResponse.events!!.title != "") {
            events.add(homeResponse.events!!)
        } else {
            llEvents.visibility = View.GONE
        }

        rvNextEvent.setHasFixedSize(true)
        rvNextEvent.layoutManager = LinearLayoutManager(rvNextEvent.context)
        rvNextEvent.adapter = EventsAdapter(events, this)

        // Fills the eclipse card, formats the date, and starts the countdown that calls
        // onTimeChanged. The event is then stored so goToEclipse can open it.
        if (homeResponse.astronomicalevent != null) {
            Glide.with(context!!)
                    .load(homeResponse.astronomicalevent!!.icon)
                    .into(ivEclipse)
            tvAstronomicalEvent.text = homeResponse.astronomicalevent!!.title

            tvDateAstronomical.text = dateUtil.convertDate(homeResponse.astronomicalevent!!.date)
            dateUtil.countDownStart(homeResponse.astronomicalevent!!.date)

            astronomicalevent = homeResponse.astronomicalevent!!
        } else {
            flEclipse.visibility = View.GONE
        }

        scientists = homeResponse.scientists
        rvCommunity.setHasFixedSize(true)
        // Horizontal, unlike the two vertical lists above.
        rvCommunity.layoutManager = LinearLayoutManager(rvCommunity.context, LinearLayoutManager.HORIZONTAL, false)
        rvCommunity.adapter = CommunityAdapter(homeResponse.scientists, this)

        // Fade out the loading skeleton while fading in the loaded content
        animationHide = AnimationUtils.loadAnimation(context, R.anim.hide)
        animationShow = AnimationUtils.loadAnimation(context, R.anim.show)
        llSkeleton.startAnimation(animationHide)
        scrollView.startAnimation(animationShow)
        animationHide.setAnimationListener(this@HomeFragment)
        animationShow.setAnimationListener(this@HomeFragment)
        Log.d("-->", "alskjdalksd2")
        animationHide.start()
        animationShow.start()
    }

    override fun onAnimationRepeat(p0: Animation?) {
    }

    /**
     * Both animations share this listener, so the identity check tells them apart. When the hide
     * animation ends the skeleton goes away, and any other ending makes the content visible.
     */
    override fun onAnimationEnd(animation: Animation?) {
        Log.d("-->", "alskjdalksd")

        if (animation!! == animationHide) {
            llSkeleton.visibility = View.GONE
        } else {
            scrollView.visibility = View.VISIBLE
        }
    }

    override fun onAnimationStart(p0: Animation?) {
    }

    /**
     * Receives the four already-formatted parts of each countdown tick from DateUtil.
     */
    override fun onTimeChanged(days: String, hours: String, minutes: String, seconds: String) {
        tvDays.text = days
        tvHours.text = hours
        tvMinutes.text = minutes
        tvSeconds.text = seconds
    }

    @OnClick(R.id.flEclipse)
    fun goToEclipse() {
        if (astronomicalevent != null) {
            pushFragment(EclipseDialogFragment.newInstance(astronomicalevent!!), true)
        }
    }

    @OnClick(R.id.llEvents)
    fun goToEvents() {
        // The progress overlay stays up until successEvents hides it.
        flProgress.visibility = View.VISIBLE
        homePresenter.getEvents()
    }

    /**
     * Opens the list of events the presenter returned for goToEvents, on the back stack.
     */
    override fun successEvents(events: ArrayList<Event>) {
        flProgress.visibility = View.GONE
        showFragment(EventsFragment.newInstance(events), addToBackStack = true)
    }

    @OnClick(R.id.rvCommunity)
    fun goToCommunity() {
        showFragment(CommunityFragment.newInstance(), addToBackStack = true)
    }

    @OnClick(R.id.llNotices)
    fun goToNotices() {
        // Relies on homeResponse already being set. The size check matches successHome, which
        // hides the block when there is no news.
        if (homeResponse.news.size > 0) {
            showFragment(NoticesFragment.newInstance(homeResponse.news), addToBackStack = true)
        }
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.menu_main, menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Each known item opens its screen on the back stack and returns true to consume the
        // event. Other ids go to the default handling.
        return when (item.itemId) {
            R.id.btnDownload -> {
                showFragment(DownloadsFragment.newInstance(), addToBackStack = true)
                true
            }
            R.id.btnSetting -> {
                showFragment(SettingsFragment.newInstance(), addToBackStack = true)
                true
            }
            R.id.btnSaved -> {
                showFragment(SavedFragment.newInstance(), addToBackStack = true)
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    /**
     * Routes taps by the view tag the adapters set. A tag of btnSeeAll sends the row position to
     * the presenter, and the result arrives in successCollection. A tag of cardViewEvent opens the
     * single event. A tag of community opens scientists[position]: for example, position 2 opens
     * the third scientist.
     */
    override fun onClickViewAdapterPosition(view: View, position: Int) {
        if (view.tag == "btnSeeAll") {
            homePresenter.getCollection(position)
            flProgress.visibility = View.VISIBLE
        } else if (view.tag == "cardViewEvent") {
            showFragment(EventDetailFragment.newInstance(homeResponse.events!!), addToBackStack = true)
        } else if (view.tag == "community") {
            showFragment(ScientificFragment.newInstance(scientists[position]), addToBackStack = true)
        }
    }

    override fun deleteContent(content: Content) {
    }

    override fun savedContent(content: Content) {
        // Hands the save request on to the presenter. The fragment does not change its own lists
        // here.
        homePresenter.savedContent(content)
    }

    /**
     * Ends the progress overlay started by a btnSeeAll tap, and passes the collection id on to the
     * new fragment.
     */
    override fun successCollection(collectionResponse: CollectionResponse, idCollection: Int) {
        flProgress.visibility = View.GONE
        showFragment(CollectionsFragment.newInstance(collectionResponse, idCollection), addToBackStack = true)
    }

    /**
     * A network failure closes the current activity and opens the error screen with the
     * ERROR_CONNECTION key.
     */
    override fun onNetworkError() {
        finishActivity()
        startActivity(ErrorCustomActivity.launch(context!!, ErrorCustomActivity.ERROR_CONNECTION))
    }

    /**
     * Any other failure takes the same path with the ERROR_404 key.
     */
    override fun onUnknownError() {
        finishActivity()
        startActivity(ErrorCustomActivity.launch(context!!, ErrorCustomActivity.ERROR_404))
    }
}
