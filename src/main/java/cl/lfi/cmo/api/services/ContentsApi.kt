/*
 * Declares the content endpoints as a Retrofit interface whose calls return RxJava Observables,
 * with paths relative to the Retrofit base URL. Every request passes the language as the lang
 * query parameter, and ContentsController adds the threading on top.
 */
package cl.lfi.cmo.api.services

import cl.lfi.cmo.data.models.Event
import cl.lfi.cmo.data.models.Notification
import cl.lfi.cmo.data.responses.CollectionResponse
import cl.lfi.cmo.data.responses.HomeResponse
import cl.lfi.cmo.data.responses.ObservatoriesResponse
import cl.lfi.cmo.data.responses.SearchResponse

import java.util.ArrayList

import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

import rx.Observable

interface ContentsApi {
    /**
     * Page defaults to 1, so getCollection(5, "en") requests
     * contents/collections/5/?lang=en&page=1.
     */
    @GET("contents/collections/{id}/")
    fun getCollection(@Path("id") id: Int, @Query("lang") lang: String, @Query("page") page: Int = 1): Observable<CollectionResponse>

    @GET("contents/events/")
    fun getEvents(@Query("lang") lang: String): Observable<ArrayList<Event>>

    @GET("contents/home/")
    fun getHome(@Query("lang") lang: String): Observable<HomeResponse>

    @GET("contents/notificactions/")
    fun getNotifications(@Query("lang") lang: String): Observable<ArrayList<Notification>>

    @GET("contents/observatories/")
    fun getObservatories(@Query("lang") lang: String): Observable<ObservatoriesResponse>

    /**
     * The query text goes out as the search parameter. With the defaults, an empty search for page
     * 1 is sent.
     */
    @GET("contents/search/")
    fun search(@Query("lang") lang: String, @Query("page") page: Int = 1, @Query("search") search: String = ""): Observable<SearchResponse>
}
