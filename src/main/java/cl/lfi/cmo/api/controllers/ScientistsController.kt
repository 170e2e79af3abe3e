/*
 * Fetches one scientist or all of them in the stored language, subscribing on a new thread and
 * delivering the results on the Android main thread.
 */
package cl.lfi.cmo.api.controllers

import cl.lfi.cmo.api.services.ScientistsApi
import cl.lfi.cmo.utils.Preferences

import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

class ScientistsController(val scientistsApi: ScientistsApi,
                           val preferences: Preferences) {
    /**
     * The id becomes the path segment, so id 7 requests scientists/7/.
     */
    fun getScientist(id: Int) = scientistsApi.getScientist(id, preferences.getLanguage()).
            subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread())

    fun getScientists() = scientistsApi.getScientists(preferences.getLanguage()).
            subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread())
}
