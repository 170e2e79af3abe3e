/*
 * Creates one presenter per screen, each a component-wide singleton wired from the controllers in
 * ControllersModule and, for Home, Preferences. Because presenters are @Singleton, a fragment that
 * is destroyed and recreated, then injected again from the same component, receives the same
 * presenter instance, so any state a presenter holds outlives its view. HomePresenter and
 * SearchPresenter combine several sources; every other presenter wraps a single controller.
 */
package cl.lfi.cmo.di.modules

import cl.lfi.cmo.api.controllers.ContentsController
import cl.lfi.cmo.api.controllers.LessonsController
import cl.lfi.cmo.api.controllers.ScientistsController
import cl.lfi.cmo.db.controllers.ContentDbController
import cl.lfi.cmo.ui.modules.collections.CollectionsPresenter
import cl.lfi.cmo.ui.modules.community.CommunityPresenter
import cl.lfi.cmo.ui.modules.content.fragment.ContentPresenter
import cl.lfi.cmo.ui.modules.downloads.DownloadsPresenter
import cl.lfi.cmo.ui.modules.home.HomePresenter
import cl.lfi.cmo.ui.modules.lessons.learned.LessonsLearnedPresenter
import cl.lfi.cmo.ui.modules.lessons.lesson.LessonPresenter
import cl.lfi.cmo.ui.modules.lessons.questions.QuestionPresenter
import cl.lfi.cmo.ui.modules.notifications.NotificationsPresenter
import cl.lfi.cmo.ui.modules.observatories.ObservatoriesPresenter
import cl.lfi.cmo.ui.modules.saved.SavedPresenter
import cl.lfi.cmo.ui.modules.scientific.main.ScientificPresenter
import cl.lfi.cmo.ui.modules.search.SearchPresenter
import cl.lfi.cmo.ui.modules.settings.SettingsPresenter
import cl.lfi.cmo.utils.Preferences

import dagger.Module
import dagger.Provides

import javax.inject.Singleton

@Module
class PresentersModule {

    /**
     * Home is the only presenter given Preferences directly, alongside the lessons, contents and
     * database controllers.
     */
    @Provides
    @Singleton
    fun homePresenter(
        preferences: Preferences,
        lessonsController: LessonsController,
        contentsController: ContentsController,
        contentDbController: ContentDbController
    ): HomePresenter {
        return HomePresenter(preferences, lessonsController, contentsController, contentDbController)
    }

    /**
     * Observatories, notifications and collections each take only the shared ContentsController.
     */
    @Provides
    @Singleton
    fun observatoriesPresenter(contentsController: ContentsController): ObservatoriesPresenter {
        return ObservatoriesPresenter(contentsController)
    }

    @Provides
    @Singleton
    fun notificationsPresenter(contentsController: ContentsController): NotificationsPresenter {
        return NotificationsPresenter(contentsController)
    }

    /**
     * Saved, content and downloads presenters all wrap the same ContentDbController instance, so
     * they read and write one database.
     */
    @Provides
    @Singleton
    fun savedPresenter(contentDbController: ContentDbController): SavedPresenter {
        return SavedPresenter(contentDbController)
    }

    @Provides
    @Singleton
    fun contentPresenter(contentDbController: ContentDbController): ContentPresenter {
        return ContentPresenter(contentDbController)
    }

    @Provides
    @Singleton
    fun downloadsPresenter(contentDbController: ContentDbController): DownloadsPresenter {
        return DownloadsPresenter(contentDbController)
    }

    /**
     * Search combines the database controller with the contents and lessons controllers; it
     * receives no ScientistsController.
     */
    @Provides
    @Singleton
    fun searchPresenter(
        contentDbController: ContentDbController,
        contentsController: ContentsController,
        lessonsController: LessonsController
    ): SearchPresenter {
        return SearchPresenter(contentDbController, contentsController, lessonsController)
    }

    /**
     * Named communityDetailPresenter but returns ScientificPresenter; Dagger binds by return type,
     * so renaming the method does not change what gets injected.
     */
    @Provides
    @Singleton
    fun communityDetailPresenter(scientistsController: ScientistsController): ScientificPresenter {
        return ScientificPresenter(scientistsController)
    }

    /**
     * Uses the same ScientistsController singleton as ScientificPresenter.
     */
    @Provides
    @Singleton
    fun communityPresenter(scientistsController: ScientistsController): CommunityPresenter {
        return CommunityPresenter(scientistsController)
    }

    @Provides
    @Singleton
    fun collectionsPresenter(contentsController: ContentsController): CollectionsPresenter {
        return CollectionsPresenter(contentsController)
    }

    /**
     * Lessons-learned, question and lesson presenters all wrap the one LessonsController, so any
     * state it keeps is seen by all three screens.
     */
    @Provides
    @Singleton
    fun lessonsLearnedPresenter(lessonsController: LessonsController): LessonsLearnedPresenter {
        return LessonsLearnedPresenter(lessonsController)
    }

    @Provides
    @Singleton
    fun questionPresenter(lessonsController: LessonsController): QuestionPresenter {
        return QuestionPresenter(lessonsController)
    }

    @Provides
    @Singleton
    fun lessonPresenter(lessonsController: LessonsController): LessonPresenter {
        return LessonPresenter(lessonsController)
    }

    /**
     * Settings gets only the database controller, the same instance used by the saved and
     * downloads presenters.
     */
    @Provides
    @Singleton
    fun settingsPresenter(contentDbController: ContentDbController): SettingsPresenter {
        return SettingsPresenter(contentDbController)
    }
}
