package app.network

import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.jakewharton.retrofit2.adapter.kotlin.coroutines.CoroutineCallAdapterFactory
import com.drasara.nextgp_f1motogp.Application
import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import java.io.File
import java.util.concurrent.TimeUnit
import okhttp3.Cache
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.converter.moshi.MoshiConverterFactory
import timber.log.Timber

object RaceService {

    init {
        // Reads the data source key from remote config; the value is not used.
        FirebaseRemoteConfig.getInstance().getString("data_source")
    }

    // The JVM system property nextgp.base_url, read once, points runs and tests at another data server.
    val BASE_URL = System.getProperty("nextgp.base_url") ?: "https://racedata.example/json/"

    val api: RaceApi = with(Retrofit.Builder())
    {
        // Retrofit rejects a base URL without a trailing "/", and relative paths in RaceApi
        // resolve after it.
        baseUrl(BASE_URL)

        val moshi = Moshi.Builder()
            .add(KotlinJsonAdapterFactory())
            .build()

        val loggingInterceptor = HttpLoggingInterceptor().apply {
            // BASIC logs only request and response lines, without headers or bodies.
            level = HttpLoggingInterceptor.Level.BASIC
        }

        // The HTTP cache is only enabled when an application context is available.
        val context = Application.context?.applicationContext
        // This object initializes once, so a null context at first use leaves the client uncached
        // for the rest of the process.
        val cache: Cache? = if (context == null) {
            Timber.tag("RaceNetworkService").e("Application context is null. OkHttp cache will not be enabled.")
            null
        } else {
            val cacheDir = File(context.cacheDir, "http-cache")
            // Size limit is 10 × 1024 × 1024 = 10,485,760 bytes.
            Cache(cacheDir, 10L * 1024 * 1024)
        }

        val client = OkHttpClient.Builder()
            .cache(cache)
            .addInterceptor(loggingInterceptor)
            .connectTimeout(60, TimeUnit.SECONDS)
            .readTimeout(60, TimeUnit.SECONDS)
            .writeTimeout(60, TimeUnit.SECONDS)
            .build()

        client(client)
        addConverterFactory(MoshiConverterFactory.create(moshi))
        // Without this factory the Deferred return types in RaceApi have no call adapter.
        addCallAdapterFactory(CoroutineCallAdapterFactory())
    }.build().create(RaceApi::class.java)
}
