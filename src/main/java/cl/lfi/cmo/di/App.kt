/*
 * Sets up app-wide services when the process starts. It builds the Dagger graph from an
 * ApplicationModule wrapping this Application, starts BugBattle with activation method NONE,
 * injects itself, then calls Branch.getAutoInstance.
 */
package cl.lfi.cmo.di

import android.app.Application

import bugbattle.io.bugbattle.BugBattle
import bugbattle.io.bugbattle.controller.BugBattleActivationMethod

import cl.lfi.cmo.di.components.ApplicationComponent
import cl.lfi.cmo.di.components.DaggerApplicationComponent
import cl.lfi.cmo.di.modules.ApplicationModule

import io.branch.referral.Branch

class App : Application() {

    /**
     * Built once on first read through either property, then reused for the life of the process.
     */
    val component: ApplicationComponent by lazy {
        DaggerApplicationComponent.builder().applicationModule(ApplicationModule(this)).build()
    }

    val applicationComponent: ApplicationComponent
        get() = component

    override fun onCreate() {
        super.onCreate()

        BugBattle.initialise("YOUR_BUGBATTLE_SDK_KEY", BugBattleActivationMethod.NONE, this)

        component.inject(this)

        Branch.getAutoInstance(this)
    }
}
