package com.bellera.vaccinlive.data

import com.skydoves.sandwich.coroutines.CoroutinesResponseCallAdapterFactory

import okhttp3.Dispatcher
import okhttp3.OkHttpClient

import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.converter.scalars.ScalarsConverterFactory

/**
 * Singleton instance of object to manage our retrofit communication.
 */
object RetrofitBuilder {

    private val BASE_URL = System.getProperty("vaccinlive.api.url", "https://api.service.example/")

    /**
     * Singleton instance of retrofit
     */
    private var retrofit: Retrofit? = null
    /**
     * Singleton instance of API service
     */
    private var apiService: ApiService? = null

    /**
     * Creates an HTTP client provider for the retrofit builder
     * @return [OkHttpClient] object with given parameters
     */
    private fun getClient(): OkHttpClient {
        // A dispatcher owned by this client lets cancelAllRequests cancel only this client's
        // calls.
        val dispatcher = Dispatcher()
        // Queued calls run one at a time, so requests reach the server in the order they were
        // enqueued.
        dispatcher.maxRequests = 1
        return OkHttpClient.Builder()
            .dispatcher(dispatcher)
            .addInterceptor(RequestInterceptor())
            .build()
    }

    /**
     * Creates an instance of retrofit with its own http client, multiple converters and a call adapter
     * @return [Retrofit] instance
     */
    fun getRetrofitInstance(): Retrofit? {
        if (retrofit == null) {
            // Retrofit tries converters in the order they are added, so String and primitive
            // bodies are sent as plain text before Gson can JSON-encode them.
            retrofit = Retrofit.Builder()
                .baseUrl(BASE_URL)
                .client(getClient())
                .addConverterFactory(ScalarsConverterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(CoroutinesResponseCallAdapterFactory.create())
                .build()
        }
        return retrofit
    }

    /**
     * Get our singleton instance of API service
     * @return [ApiService] instance
     */
    val api: ApiService?
        get() {
            if (apiService == null) {
                apiService = getRetrofitInstance()?.create(ApiService::class.java)
            }
            return apiService
        }

    /**
     * Does nothing if no Retrofit instance has been built yet.
     */
    fun cancelAllRequests() {
        // Cancel on the client actually used by retrofit, not on a freshly built one
        (retrofit?.callFactory() as? OkHttpClient)?.dispatcher?.cancelAll()
    }
}
