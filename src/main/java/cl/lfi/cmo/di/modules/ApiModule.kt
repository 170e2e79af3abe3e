package cl.lfi.cmo.di.modules

import cl.lfi.cmo.api.services.ContentsApi
import cl.lfi.cmo.api.services.LessonsApi
import cl.lfi.cmo.api.services.ScientistsApi
import cl.lfi.cmo.data.contants.ApiContants

import dagger.Module
import dagger.Provides

import javax.inject.Singleton

import retrofit2.Retrofit
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

/**
 * Builds the Retrofit client and the three API services on top of it. Every service talks to the
 * URL from ApiContants, using Gson for bodies and RxJava 1 for call results.
 */
@Module
class ApiModule {

    /**
     * Not scoped, so each request builds a new Retrofit. Only the scoped services below ask for
     * one, so at most one is built per service.
     */
    @Provides
    fun retrofit(): Retrofit =
        Retrofit.Builder()
            .baseUrl(ApiContants.getURL())
            .addConverterFactory(GsonConverterFactory.create())
            .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
            .build()

    /**
     * retrofit.create returns a proxy implementing the interface. With the RxJava adapter, a call
     * goes over HTTP only when its Observable is subscribed.
     */
    @Provides
    @Singleton
    fun contentsApi(retrofit: Retrofit): ContentsApi = retrofit.create(ContentsApi::class.java)

    @Provides
    @Singleton
    fun lessonsApi(retrofit: Retrofit): LessonsApi = retrofit.create(LessonsApi::class.java)

    @Provides
    @Singleton
    fun scientistsApi(retrofit: Retrofit): ScientistsApi = retrofit.create(ScientistsApi::class.java)
}
