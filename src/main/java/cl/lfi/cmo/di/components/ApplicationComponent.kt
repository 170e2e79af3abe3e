/*
 * Declares the app's single Dagger graph, assembled from the application, API, controller and
 * presenter modules; Dagger generates DaggerApplicationComponent from it, which App builds. Each
 * inject overload fills the @Inject members of one activity, fragment or dialog, or of App itself.
 * A screen's injected fields stay unset until its matching overload is called on this component.
 * All @Singleton bindings live as long as this component instance, so screens injected from the
 * same component share controllers and presenters.
 */
package cl.lfi.cmo.di.components

import cl.lfi.cmo.di.App
import cl.lfi.cmo.di.modules.ApiModule
import cl.lfi.cmo.di.modules.ApplicationModule
import cl.lfi.cmo.di.modules.ControllersModule
import cl.lfi.cmo.di.modules.PresentersModule
import cl.lfi.cmo.ui.modules.about.AboutFragment
import cl.lfi.cmo.ui.modules.collections.CollectionsFragment
import cl.lfi.cmo.ui.modules.community.CommunityFragment
import cl.lfi.cmo.ui.modules.content.dialogFragment.ContentDialogFragment
import cl.lfi.cmo.ui.modules.content.fragment.ContentFragment
import cl.lfi.cmo.ui.modules.downloads.DownloadsFragment
import cl.lfi.cmo.ui.modules.home.HomeFragment
import cl.lfi.cmo.ui.modules.lessons.learned.LessonsLearnedFragment
import cl.lfi.cmo.ui.modules.lessons.lesson.LessonFragment
import cl.lfi.cmo.ui.modules.lessons.questions.QuestionsFragment
import cl.lfi.cmo.ui.modules.notifications.NotificationsFragment
import cl.lfi.cmo.ui.modules.observatories.ObservatoriesFragment
import cl.lfi.cmo.ui.modules.saved.SavedFragment
import cl.lfi.cmo.ui.modules.scientific.main.ScientificFragment
import cl.lfi.cmo.ui.modules.search.SearchFragment
import cl.lfi.cmo.ui.modules.settings.SettingsFragment
import cl.lfi.cmo.ui.modules.splash.SplashActivity

import com.raldavia.triviapolis.ui.modules.changeLanguage.ChangeLanguajeDialogFragment

import dagger.Component

import javax.inject.Singleton

@Singleton
@Component(
    modules = [
        ApplicationModule::class,
        ApiModule::class,
        ControllersModule::class,
        PresentersModule::class
    ]
)
/**
 * Dagger members-injection uses the declared parameter type, so passing a subclass fills only the
 * fields that this exact type declares.
 */
interface ApplicationComponent {

    //****************************************************************************************************************//
    //                                                 ACTIVITYS                                                      //
    //****************************************************************************************************************//
    fun inject(splashActivity: SplashActivity)

    //****************************************************************************************************************//
    //                                                 FRAGMENTS                                                      //
    //****************************************************************************************************************//
    fun inject(homeFragment: HomeFragment)

    fun inject(observatoriesFragment: ObservatoriesFragment)

    fun inject(notificationsFragment: NotificationsFragment)

    fun inject(savedFragment: SavedFragment)

    fun inject(downloadsFragment: DownloadsFragment)

    fun inject(scientificFragment: ScientificFragment)

    fun inject(searchFragment: SearchFragment)

    fun inject(communityFragment: CommunityFragment)

    fun inject(collectionsFragment: CollectionsFragment)

    fun inject(lessonsLearnedFragment: LessonsLearnedFragment)

    fun inject(questionsFragment: QuestionsFragment)

    fun inject(lessonFragment: LessonFragment)

    fun inject(settingsFragment: SettingsFragment)

    fun inject(aboutFragment: AboutFragment)

    /**
     * ContentFragment and ContentDialogFragment are separate types, so each needs its own
     * overload; injecting one never fills the other.
     */
    fun inject(contentFragment: ContentFragment)

    /**
     * This dialog sits outside the cl.lfi.cmo package tree but is injected from this same graph.
     */
    fun inject(changeLanguajeDialogFragment: ChangeLanguajeDialogFragment)

    fun inject(contentDialogFragment: ContentDialogFragment)

    //****************************************************************************************************************//
    //                                                  OTHERS                                                        //
    //****************************************************************************************************************//
    fun inject(app: App)
}
