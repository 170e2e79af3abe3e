/*
 * Declares the lesson endpoints for Retrofit, each returning an RxJava Observable. Requests tied
 * to a learner take the full Authorization header value as a parameter, which LessonsController
 * builds from the stored token; getToken and getLessons take none. getToken and answer are POSTs
 * with no body.
 */
package cl.lfi.cmo.api.services

import cl.lfi.cmo.data.models.Lesson
import cl.lfi.cmo.data.models.LessonCategory
import cl.lfi.cmo.data.responses.AnswerResponse
import cl.lfi.cmo.data.responses.LessonTokenResponse
import cl.lfi.cmo.data.responses.MyLessonResponse

import java.util.ArrayList

import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

import rx.Observable

interface LessonsApi {
    /**
     * The chosen option's id goes into the path, so option 12 posts to lessons/answer/12/, and the
     * reply is parsed as an AnswerResponse.
     */
    @POST("lessons/answer/{id_option}/")
    fun answer(@Header("Authorization") authHeader: String, @Path("id_option") id_option: Int): Observable<AnswerResponse>

    @GET("lessons/{category}/")
    fun getLesson(@Header("Authorization") authHeader: String, @Path("category") category: Int, @Query("lang") lang:String): Observable<ArrayList<LessonCategory>>

    @GET("lessons/")
    fun getLessons(@Query("lang") lang:String): Observable<ArrayList<Lesson>>

    @GET("lessons/popular/")
    fun getLessonsPopular(@Header("Authorization") authHeader: String, @Query("lang") lang:String): Observable<ArrayList<LessonCategory>>

    @GET("lessons/my-lessons/")
    fun getMyLessons(@Header("Authorization") authHeader: String, @Query("lang") lang:String): Observable<MyLessonResponse>

    @POST("lessons/token/")
    fun getToken(@Query("lang") lang:String): Observable<LessonTokenResponse>

    @GET("lessons/status/{id}/")
    fun status(@Header("Authorization") authHeader: String, @Path("id") id: Int): Observable<LessonCategory>
}
