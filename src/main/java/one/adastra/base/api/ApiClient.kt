package one.adastra.base.api

import android.content.Context

import com.google.gson.Gson
import com.google.gson.GsonBuilder

import io.reactivex.rxjava3.schedulers.Schedulers

import okhttp3.OkHttpClient

import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 * An abstract class with useful functions to build an API client
 */
abstract class ApiClient (private val context: Context) {

    /**
     * Holds the context passed at construction; it is kept for the client's whole lifetime.
     */
    fun getContext(): Context {
        return context
    }

    /**
     * Create a GSON object with a dateformat string
     */
    fun createGson(dateFormat: String?): Gson {
        // build GSON
        return GsonBuilder()
            .setDateFormat(dateFormat)
            .create()
    }

    /**
     * Create a default GSON object
     */
    open fun createDefaultGson(): Gson {
        // Every Date read or written through the default Gson uses this day-first pattern, for
        // example 05/03/2024 14:30:00; a server sending another format will fail to parse.
        return createGson("dd/MM/yyyy HH:mm:ss")
    }

    // --- Utility methods

    fun getString(resId: Int): String {
        return context.getString(resId)
    }

    /**
     * Create the Retrofit API client with the given
     * endpoint and OkHttp client
     */
    fun createRetrofit(endpoint: String, httpClient: OkHttpClient): Retrofit {
        // baseUrl must be a valid URL, and Retrofit requires it to end with a slash if it has path
        // segments.
        return Retrofit.Builder()
            .baseUrl(endpoint)
            .addConverterFactory(GsonConverterFactory.create(createDefaultGson()))
            .client(httpClient)
            .addCallAdapterFactory(RxErrorHandlingCallAdapterFactory.createWithScheduler(Schedulers.io()))
            .build()
    }

    companion object
}
