/*
 * Tests the settings screen, which every test reaches through the home toolbar menu once the
 * lesson token is stored. The tests cover the lessons learned from the token's answers, a language
 * change that restarts home in that language, and the terms, report, clean data, help and about
 * rows. They also cover the about page after recreation, the error screens for a 404 reply and for
 * a lost connection, and the presenter's content deletion. `Preferences.getLanguage` is checked
 * for its fallback order. Tests change the default locale, so it is read at construction and
 * restored after each test.
 */
package cl.lfi.cmo.ui.modules.settings

import android.app.Activity
import android.app.AlertDialog
import android.content.DialogInterface
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.Window
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView
import bugbattle.io.bugbattle.BugBattle
import cl.lfi.cmo.AppTest
import cl.lfi.cmo.R
import cl.lfi.cmo.db.DbHelper
import cl.lfi.cmo.db.controllers.ContentDbController
import cl.lfi.cmo.di.modules.ApiModule
import cl.lfi.cmo.ui.modules.about.AboutFragment
import cl.lfi.cmo.ui.modules.errorCustom.ErrorCustomActivity
import cl.lfi.cmo.ui.modules.home.HomeActivity
import cl.lfi.cmo.ui.modules.lessons.learned.LessonsLearnedFragment
import cl.lfi.cmo.ui.modules.lessons.lesson.LessonActivity
import cl.lfi.cmo.ui.modules.splash.SplashActivity
import cl.lfi.cmo.ui.modules.tour.TourActivity
import cl.lfi.cmo.utils.Preferences
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.fakes.RoboMenuItem
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowToast
import java.io.File
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.TimeZone

@RunWith(RobolectricTestRunner::class)
class SettingsJobsTest : AppTest() {
    private val app get() = RuntimeEnvironment.getApplication()
    /**
     * The device locale is captured when the test instance is built, before any test changes the
     * default.
     */
    private val device = Locale.getDefault()

    @After
    fun restoreLocale() = Locale.setDefault(device)

    /** Settings from the toolbar menu of a home screen (by default a first run's). */
    private fun settings(home: HomeActivity = home()): HomeActivity {
        waitFor("the lesson token") { Preferences(app).getLessonToken() != "" }
        // The menu item is passed straight to `onMenuItemSelected` instead of opening the overflow
        // menu.
        home.onMenuItemSelected(Window.FEATURE_OPTIONS_PANEL, RoboMenuItem(R.id.btnSetting))
        waitFor("the settings") { home.supportFragmentManager.findFragmentById(R.id.container) is SettingsFragment }
        return home
    }

    /** Picks a language in the dialog of the settings row; returns the home screen started next. */
    private fun choose(home: HomeActivity, language: Int): HomeActivity {
        tap(home, R.id.settings_changeLanguage)
        // The language picker is the last fragment added to home.
        val dialog = home.supportFragmentManager.fragments.last() as DialogFragment
        dialog.requireView().findViewById<View>(language)!!.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // Choosing a language finishes home and starts a new one, which is started from the
        // recorded intent and waited on until loaded.
        assertTrue(home.isFinishing)
        return loaded(start(nextStarted(home)))
    }

    /** A tap on a view of the screen; the looper then runs, as between a user's taps. */
    private fun tap(activity: Activity, id: Int) {
        find<View>(activity, id).performClick()
        // Idling after each tap runs what the click posted, as happens between a user's taps.
        shadowOf(Looper.getMainLooper()).idle()
    }

    /**
     * `use` closes the cursor after counting the rows of the content table.
     */
    private fun rows(): Int = DbHelper(app).readableDatabase.rawQuery("SELECT id FROM content", null).use { it.count }

    @Test
    fun lessonsLearnedShowsTheAnswersOfTheToken() {
        val home = settings()
        val api = ApiModule().let { it.lessonsApi(it.retrofit()) }
        val token = "Token " + Preferences(app).getLessonToken()
        // Answers three questions with the stored token, so the learned list reflects exactly
        // these answers: two lessons, "25%" complete and "1/2" challenges.
        listOf(402, 405, 408).forEach { api.answer(token, it).toBlocking().first() }

        tap(home, R.id.settings_lessonsLearned)
        val list = find<RecyclerView>(home, R.id.rvLessons)
        waitFor("the lessons learned") { list.adapter != null && list.childCount == 2 }
        val learned = home.supportFragmentManager.findFragmentById(R.id.container) as LessonsLearnedFragment
        assertEquals(listOf("25%", "1/2"), listOf(learned.tvComplete.text.toString(), learned.tvChallenges.text.toString()))
        assertEquals(listOf("The planets", "5 min"), texts(list.getChildAt(0)))
        assertEquals(listOf("The Moon", "4 min"), texts(list.getChildAt(1)))

        // The second row is lesson 12, which the started `LessonActivity` receives.
        list.getChildAt(1).performClick()
        val lesson = start<LessonActivity>(nextStarted(home))
        assertEquals(12, lesson.lessonCategory.id)
    }

    @Test
    fun languageIsStoredAndHomeRestartsInIt() {
        val spanish = choose(settings(), R.id.ll_spain)
        assertEquals("es", Preferences(app).getUserIdiome())
        assertEquals("¡Bienvenido! Esta noche es buena para mirar el cielo.", find<TextView>(spanish, R.id.tvWelcome).text.toString())
        assertEquals("es", spanish.resources.configuration.locales[0].language)
        assertTrue(texts(spanish.window.decorView).contains("Próximo evento astronómico"))
        // The expected date is built from the same home reply, read as UTC and formatted with
        // Spanish month names, so the test does not depend on the fixture's date.
        val date = ApiModule().let { it.contentsApi(it.retrofit()) }.getHome("es").toBlocking().first().astronomicalevent!!.date
        val es = Locale("es")
        assertEquals(SimpleDateFormat("dd MMM yyyy", es).format(SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", es).apply { timeZone = TimeZone.getTimeZone("UTC") }.parse(date)!!),
                find<TextView>(spanish, R.id.tvDateAstronomical).text.toString())

        val english = choose(settings(spanish), R.id.ll_english)
        assertEquals("en", Preferences(app).getUserIdiome())
        assertEquals("Welcome! Tonight is a good night to look up.", find<TextView>(english, R.id.tvWelcome).text.toString())
        assertTrue(texts(english.window.decorView).contains("Next astronomical event"))
    }

    @Test
    fun rowsOpenTermsReportCleanDataHelpAndAbout() {
        val home = settings()
        tap(home, R.id.settings_terms)
        val terms = shadowOf(home).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, terms.action)
        assertEquals("http://app.fieldnotes.example/api/privacy/en/", terms.dataString)

        // The reporting library's start count is read before the tap, so only the increase of one
        // is checked.
        val reports = BugBattle.getReportingStartCount()
        tap(home, R.id.settings_reportProblem)
        assertEquals(reports + 1, BugBattle.getReportingStartCount())

        // A saved row points at a real file so the file's deletion can be checked as well as the
        // row's.
        val image = File(app.filesDir, "101.png").apply { writeText("png") }
        DbHelper(app).writableDatabase.execSQL("INSERT INTO content (id, title, image_path, saved) VALUES (?, ?, ?, 1)", arrayOf<Any>(101, "Jupiter", image.path))
        tap(home, R.id.settings_cleanData)
        // Clean data first asks for confirmation; nothing is removed until the positive button is
        // pressed.
        ShadowAlertDialog.getLatestDialog().let { it as AlertDialog }.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // Both the toast and the empty table are awaited, because the deletion finishes after the
        // dialog closes.
        waitFor("the data to be cleared") { ShadowToast.getTextOfLatestToast() == "Local data cleared" && rows() == 0 }
        assertFalse(image.exists())

        tap(home, R.id.settings_help)
        val help = start<TourActivity>(nextStarted(home))
        // The help tour opens in help mode, and skipping it only finishes the tour, with no other
        // activity started.
        assertTrue(help.isHelp)
        help.btnSkip.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(help.isFinishing)
        assertNull(shadowOf(help).nextStartedActivity)

        tap(home, R.id.settings_about)
        waitFor("the about page") { home.supportFragmentManager.findFragmentById(R.id.container) is AboutFragment }
        assertEquals("http://app.fieldnotes.example/about/en/", shadowOf(find<android.webkit.WebView>(home, R.id.webview)).lastLoadedUrl)
    }

    @Test
    fun aboutPageComesBackWhenTheActivityIsRecreated() {
        val controller = Robolectric.buildActivity(HomeActivity::class.java).setup()
        tap(settings(loaded(controller.get())), R.id.settings_about)
        // `single()` checks that recreation restored one about fragment whose web view loads the
        // same page again.
        val about = controller.recreate().get().supportFragmentManager.fragments.filterIsInstance<AboutFragment>().single()
        assertEquals("http://app.fieldnotes.example/about/en/", shadowOf(about.webview).lastLoadedUrl)
    }

    @Test
    fun errorRepliesAndNetworkFailuresOpenTheErrorScreens() {
        val home = settings()
        // An unknown token makes the lessons learned request fail with a 404 reply, which opens
        // the 404 error screen and finishes home.
        Preferences(app).setLessonToken("unknown")
        tap(home, R.id.settings_lessonsLearned)
        val notFound = start<ErrorCustomActivity>(nextStarted(home))
        assertTrue(home.isFinishing)
        assertTrue(texts(notFound.window.decorView).containsAll(listOf("Something went wrong", "This page fell into a black hole.",
                "We could not find what you were looking for. Please try again later.")))
        assertEquals(R.drawable.ic_error_404, shadowOf(find<ImageView>(notFound, R.id.imageView).drawable).createdFromResId)

        // The error screen has its own settings menu, so the second failure starts from there.
        notFound.onMenuItemSelected(Window.FEATURE_OPTIONS_PANEL, RoboMenuItem(R.id.btnSetting))
        waitFor("the settings") { notFound.supportFragmentManager.findFragmentById(R.id.container) is SettingsFragment }
        // With the server stopped, the same row leads to the connection error screen instead.
        server!!.stop()
        tap(notFound, R.id.settings_lessonsLearned)
        val offline = start<ErrorCustomActivity>(nextStarted(notFound))
        assertTrue(texts(offline.window.decorView).containsAll(listOf("No connection", "A meteor shower seems to have knocked out the signal.",
                "Check your internet connection and try again.")))
        assertEquals(R.drawable.ic_error_connection, shadowOf(find<ImageView>(offline, R.id.imageView).drawable).createdFromResId)

        // Restart finishes the error screen and starts the app again from the splash screen.
        tap(offline, R.id.btnRestart)
        assertTrue(offline.isFinishing)
        assertEquals(SplashActivity::class.java.name, nextStarted(offline).component!!.className)
    }

    @Test
    fun deleteContentsRemovesEveryRowAndFileAndReportsAnEmptyTable() {
        // Counts `successDeleteData` calls so each deletion is confirmed exactly once.
        var done = 0
        val presenter = SettingsPresenter(ContentDbController(DbHelper(app)))
        presenter.attachView(object : SettingsView { override fun successDeleteData() { done++ } })
        // On an empty table the view is still told once that deletion succeeded.
        presenter.deleteContents()
        waitFor("an empty table to be reported") { done == 1 }

        val db = DbHelper(app).writableDatabase
        // Two saved rows with real files, one unsaved row whose file does not exist, and three
        // saved rows with no image path at all; every row must go, and both files with them.
        val files = listOf("102.png", "103.png").map { File(app.filesDir, it).apply { writeText("png") } }
        files.forEachIndexed { i, file -> db.execSQL("INSERT INTO content (id, title, image_path, saved) VALUES (?, ?, ?, 1)", arrayOf<Any>(102 + i, "Saturn", file.path)) }
        db.execSQL("INSERT INTO content (id, title, image_path, saved) VALUES (?, ?, ?, 0)", arrayOf<Any>(104, "Venus", File(app.filesDir, "gone.png").path))
        listOf(105, 106, 107).forEach { db.execSQL("INSERT INTO content (id, title, saved) VALUES (?, ?, 1)", arrayOf<Any>(it, "Mars")) }
        presenter.deleteContents()
        waitFor("the rows to be removed") { done == 2 && rows() == 0 }
        assertTrue(files.none { it.exists() })
    }

    @Test
    fun languageFallsBackToTheDeviceThenEnglish() {
        val preferences = Preferences(app)
        // With no stored choice, a supported device language ("es") is used, an unsupported one
        // (French) falls back to "en", and a stored choice wins over the device.
        Locale.setDefault(Locale("es"))
        assertEquals("es", preferences.getLanguage())
        Locale.setDefault(Locale.FRENCH)
        assertEquals("en", preferences.getLanguage())
        preferences.setUserIdiome("es")
        assertEquals("es", preferences.getLanguage())
    }
}
