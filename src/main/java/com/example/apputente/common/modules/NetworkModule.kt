package com.example.apputente.common.modules

import com.example.apputente.common.services.api.APIService
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import java.util.concurrent.TimeUnit
import javax.inject.Singleton
import okhttp3.ConnectionPool
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

@Module
@InstallIn(SingletonComponent::class)
object NetworkModule {

    @Singleton
    @Provides
    fun provideOkHttpClient(): OkHttpClient {
        // The pool keeps zero idle connections, so each connection closes once it goes idle and
        // calls seldom reuse one.
        return OkHttpClient.Builder()
            .connectionPool(ConnectionPool(0, 1, TimeUnit.SECONDS)) // 1 second keep-alive
            .retryOnConnectionFailure(true)
            .connectTimeout(
                30,
                TimeUnit.SECONDS
            ) // Optional: Set a custom timeout for establishing a connection
            .readTimeout(30, TimeUnit.SECONDS) // Optional: Set a custom read timeout
            .writeTimeout(30, TimeUnit.SECONDS) // Optional: Set a custom write timeout
            .build()
    }


    @Singleton
    @Provides
    fun provideRetrofit(okHttpClient: OkHttpClient): Retrofit {
        // Retrofit needs the base URL to end in "/", and relative endpoint paths resolve under
        // gateway/. The setting apputente.server (a JVM system property) points it at another
        // server, e.g. the stand-in on this machine.
        return Retrofit.Builder()
            .baseUrl(System.getProperty("apputente.server") ?: "https://api.care-backend.example/gateway/")
            .client(okHttpClient)
            .addConverterFactory(GsonConverterFactory.create())
            .build()
    }

    @Singleton
    @Provides
    fun provideApiService(retrofit: Retrofit): APIService {
        return retrofit.create(APIService::class.java)
    }
}
