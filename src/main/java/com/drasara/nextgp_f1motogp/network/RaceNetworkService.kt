package com.drasara.nextgp_f1motogp.network

import com.jakewharton.retrofit2.adapter.kotlin.coroutines.CoroutineCallAdapterFactory
import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.converter.moshi.MoshiConverterFactory
import java.util.concurrent.TimeUnit

// RetroFit object for API endpoint definition
object RaceNetworkService {
    /**
     * Retrofit rejects a base URL whose path does not end with a slash.
     */
    const val BASE_API_URL = "https://data.example/races/main/"

    // MOSHI | Modern API for all objects mapping
    private val moshi = Moshi.Builder().add(KotlinJsonAdapterFactory()).build()

    // OKHTTP | HTTP client with basic request logging and timeouts
    private val interceptor = HttpLoggingInterceptor().apply { level = HttpLoggingInterceptor.Level.BASIC }
    /**
     * callTimeout limits the whole call to 10 seconds, so a slow body fails even when no single
     * read hits its own limit.
     */
    private val client = OkHttpClient.Builder()
            .addInterceptor(interceptor)
            .readTimeout(10, TimeUnit.SECONDS)
            .connectTimeout(10, TimeUnit.SECONDS)
            .callTimeout(10, TimeUnit.SECONDS)
            .build()

    // RETROFIT | Applying Client for URI
    private val retrofit = Retrofit.Builder()
            .client(client)
            .baseUrl(BASE_API_URL)
            .addConverterFactory(MoshiConverterFactory.create(moshi))
            .addCallAdapterFactory(CoroutineCallAdapterFactory()) // Add Coroutine support to retrofit
            .build()

    // API Service definition
    val service: RaceNetworkApi = retrofit.create(RaceNetworkApi::class.java)
}
