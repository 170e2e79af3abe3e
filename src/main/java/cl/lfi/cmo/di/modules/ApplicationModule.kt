/*
 * Supplies the Application and two stores built from it, DbHelper and Preferences, each created
 * once per component.
 */
package cl.lfi.cmo.di.modules

import android.app.Application

import cl.lfi.cmo.db.DbHelper
import cl.lfi.cmo.utils.Preferences

import dagger.Module
import dagger.Provides

import javax.inject.Singleton

@Module
class ApplicationModule(val application: Application) {

    /**
     * Other providers here and in other modules receive the Application through this binding.
     */
    @Provides
    @Singleton
    fun provideApplicationContext(): Application = application

    @Provides
    @Singleton
    fun provideDbHelper(application: Application): DbHelper =
        DbHelper(application)

    @Provides
    @Singleton
    fun providePreferences(application: Application): Preferences =
        Preferences(application)
}
