/*
 * Declares the two scientist GET endpoints for Retrofit: the full list and a single entry by id.
 * Both take the language as the lang query parameter and return RxJava Observables.
 */
package cl.lfi.cmo.api.services

import cl.lfi.cmo.data.responses.ScientistResponse
import cl.lfi.cmo.data.responses.ScientistsResponse

import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

import rx.Observable

interface ScientistsApi {

    @GET("scientists/{id}/")
    fun getScientist(@Path("id") id: Int, @Query("lang") lang: String): Observable<ScientistResponse>

    @GET("scientists/")
    fun getScientists(@Query("lang") lang: String): Observable<ScientistsResponse>
}
