/*
 * Hosts the four-tab home screen, showing the home fragment first and swapping fragments as tabs
 * are picked in the bottom bar. onCreateView pushes HomeFragment, then builds and styles four
 * items. It registers a listener that maps positions 0 to 3 to new home, observatories, search and
 * notifications fragments. Positions follow the order of the addItem calls, so reordering items
 * means changing the when branches too. wasSelected is ignored, so reselecting the current tab
 * also pushes a fresh instance. launch only builds the starting intent, and
 * logSentFriendRequestEvent records one named analytics event.
 */
package cl.lfi.cmo.ui.modules.home

import android.content.Context
import android.content.Intent
import android.os.Bundle

import androidx.core.content.ContextCompat

import butterknife.BindView

import cl.lfi.cmo.R
import cl.lfi.cmo.ui.base.BaseActivity
import cl.lfi.cmo.ui.modules.notifications.NotificationsFragment
import cl.lfi.cmo.ui.modules.observatories.ObservatoriesFragment
import cl.lfi.cmo.ui.modules.search.SearchFragment

import com.aurelhubert.ahbottomnavigation.AHBottomNavigation
import com.aurelhubert.ahbottomnavigation.AHBottomNavigationItem
import com.facebook.appevents.AppEventsLogger

class HomeActivity : BaseActivity() {
    @BindView(R.id.bottom_navigation)
    lateinit var bottomNavigation: AHBottomNavigation

    override fun getLayout(): Int {
        return R.layout.activity_home
    }

    override fun onCreateView(savedInstance: Bundle?) {
        // The home fragment is shown before any tab is chosen, matching position 0 in the listener
        // below.
        pushFragment(HomeFragment.newInstance())

        // Each item takes a title string, an icon drawable and a color resource.
        val tab1 = AHBottomNavigationItem(R.string.tab_1, R.drawable.ic_home, R.color.white)
        val tab2 = AHBottomNavigationItem(R.string.tab_2, R.drawable.ic_observatory, R.color.white)
        val tab3 = AHBottomNavigationItem(R.string.tab_3, R.drawable.ic_search_, R.color.white)
        val tab4 = AHBottomNavigationItem(R.string.tab_4, R.drawable.ic_notifications, R.color.white)

// Add items
        bottomNavigation.addItem(tab1)
        bottomNavigation.addItem(tab2)
        bottomNavigation.addItem(tab3)
        bottomNavigation.addItem(tab4)

        bottomNavigation.defaultBackgroundColor = ContextCompat.getColor(this, R.color.blue_toolbar)
        bottomNavigation.setBehaviorTranslationEnabled(false)
        // With titles hidden, only the icons identify the tabs.
        bottomNavigation.titleState = AHBottomNavigation.TitleState.ALWAYS_HIDE

// Change colors
        bottomNavigation.accentColor = ContextCompat.getColor(this, R.color.blue_toolbar_selected)
        bottomNavigation.inactiveColor = ContextCompat.getColor(this, R.color.white)

// Set listeners
        bottomNavigation.setOnTabSelectedListener(AHBottomNavigation.OnTabSelectedListener { position, wasSelected ->
            when(position) {
                0 -> pushFragment(HomeFragment.newInstance())
                1 -> pushFragment(ObservatoriesFragment.newInstance())
                2 -> pushFragment(SearchFragment.newInstance())
                3 -> pushFragment(NotificationsFragment.newInstance())
            }
            // Returning true accepts the selection for every position, including any outside 0 to
            // 3.
            true
        })
    }

    fun logSentFriendRequestEvent() {
        // A new logger is created on each call.
        val logger = AppEventsLogger.newLogger(this)
        logger.logEvent("sentFriendRequest")
    }

    companion object {

        @JvmStatic
        fun launch(context: Context): Intent {
            // The caller must start the returned intent itself.
            return Intent(context, HomeActivity::class.java)
        }
    }
}
