package com.welrolor.carer.di

import com.welrolor.carer.network.ApiInterface
import com.welrolor.carer.utils.BASE_URL
import com.welrolor.carer.utils.currentAuthToken
import dagger.Module
import dagger.Provides
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory
import javax.inject.Named
import javax.inject.Singleton

/** The API base URL: the JVM system property `carer.baseUrl` when set, else [BASE_URL]. */
val apiBaseUrl: String get() = System.getProperty("carer.baseUrl") ?: BASE_URL

/**
 * The HTTP stack. Login calls go through their own client, Retrofit and ApiInterface, all
 * named "Login", which send no Authorization header; every other call sends the current token.
 */
@Module
class NetworkModule {

    /**
     * At NONE both clients log nothing. Raising the level to HEADERS or BODY would write the
     * Authorization header and request bodies to the log.
     */
    @Singleton
    @Provides
    fun provideOkHttpInterceptors(): HttpLoggingInterceptor =
        HttpLoggingInterceptor().setLevel(HttpLoggingInterceptor.Level.NONE)

    /** Adds `Authorization: <currentAuthToken>` (set at login to "Bearer " + token) while it is not empty. */
    @Singleton
    @Provides
    fun okHttpClient(httpLoggingInterceptor: HttpLoggingInterceptor): OkHttpClient =
        OkHttpClient.Builder()
            .addInterceptor { chain ->
                val request = chain.request()
                // currentAuthToken is read on every request. A token set after login therefore
                // applies through this singleton client without rebuilding it.
                chain.proceed(
                    if (currentAuthToken.isEmpty()) request
                    else request.newBuilder().header("Authorization", currentAuthToken).build()
                )
            }
            .addInterceptor(httpLoggingInterceptor)
            .build()

    /**
     * This client has no auth interceptor. A token still held from an earlier session is never
     * sent with a login call.
     */
    @Singleton
    @Provides
    @Named("Login")
    fun loginOkHttpClient(httpLoggingInterceptor: HttpLoggingInterceptor): OkHttpClient =
        OkHttpClient.Builder()
            .addInterceptor(httpLoggingInterceptor)
            .build()

    @Singleton
    @Provides
    internal fun provideRetrofitInterface(okHttpClient: OkHttpClient): Retrofit =
        retrofit(okHttpClient)

    /**
     * Dagger picks the client by qualifier. This Retrofit gets the Login client, and the
     * unqualified one above gets the token client.
     */
    @Singleton
    @Provides
    @Named("Login")
    internal fun provideLoginRetrofitInterface(@Named("Login") loginOkHttpClient: OkHttpClient): Retrofit =
        retrofit(loginOkHttpClient)

    @Singleton
    @Provides
    internal fun provideApiInterface(retrofit: Retrofit): ApiInterface =
        retrofit.create(ApiInterface::class.java)

    @Singleton
    @Provides
    @Named("Login")
    internal fun provideLoginApiInterface(@Named("Login") retrofit: Retrofit): ApiInterface =
        retrofit.create(ApiInterface::class.java)

    /**
     * The base URL is read once, when each singleton Retrofit is first built. Setting
     * carer.baseUrl later has no effect. Retrofit also rejects a base URL that does not end in
     * '/'.
     */
    private fun retrofit(client: OkHttpClient): Retrofit =
        Retrofit.Builder()
            .baseUrl(apiBaseUrl)
            .client(client)
            .addConverterFactory(GsonConverterFactory.create())
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .build()
}
