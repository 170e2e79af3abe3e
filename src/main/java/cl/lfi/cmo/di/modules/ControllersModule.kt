/*
 * Builds the controllers that sit between presenters and their data sources, each a component-wide
 * singleton. Three take an API service, supplied by another module of the component, plus
 * Preferences; ContentDbController wraps DbHelper.
 */
package cl.lfi.cmo.di.modules

import cl.lfi.cmo.api.controllers.ContentsController
import cl.lfi.cmo.api.controllers.LessonsController
import cl.lfi.cmo.api.controllers.ScientistsController
import cl.lfi.cmo.api.services.ContentsApi
import cl.lfi.cmo.api.services.LessonsApi
import cl.lfi.cmo.api.services.ScientistsApi
import cl.lfi.cmo.db.DbHelper
import cl.lfi.cmo.db.controllers.ContentDbController
import cl.lfi.cmo.utils.Preferences

import dagger.Module
import dagger.Provides

import javax.inject.Singleton

@Module
class ControllersModule {

    @Provides
    @Singleton
    fun contentsController(
        contentsApi: ContentsApi,
        preferences: Preferences
    ): ContentsController {
        return ContentsController(contentsApi, preferences)
    }

    /**
     * Every presenter that uses the database shares this one ContentDbController, and through it
     * the single DbHelper.
     */
    @Provides
    @Singleton
    fun contentDbController(dbHelper: DbHelper): ContentDbController {
        return ContentDbController(dbHelper)
    }

    @Provides
    @Singleton
    fun scientistsController(
        scientistsApi: ScientistsApi,
        preferences: Preferences
    ): ScientistsController {
        return ScientistsController(scientistsApi, preferences)
    }

    /**
     * Arguments are positional, so this order must match LessonsController's constructor, which
     * takes Preferences first, unlike the other two API controllers.
     */
    @Provides
    @Singleton
    fun lessonsController(
        preferences: Preferences,
        lessonsApi: LessonsApi
    ): LessonsController {
        return LessonsController(preferences, lessonsApi)
    }
}
