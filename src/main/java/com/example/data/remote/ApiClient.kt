/*
 * The app's one HTTP client for the CashPay server: the shared OkHttpClient, the Retrofit
 * CashPayApiService on the base URL, and the signed-in user's session token and ids. Each request
 * to the CashPay server carries the session token as "Authorization: Bearer <token>". The system
 * property cashpay.api.url (scheme://host:port), when set, replaces scheme, host and port of every
 * server URL the app names (this client's calls, the loan, banner and BTC-rate URLs, the
 * WebSocket); paths stay as written. It is read at request time.
 */
package com.example.data.remote

import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import java.util.concurrent.TimeUnit
import okhttp3.HttpUrl
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.moshi.MoshiConverterFactory

object ApiClient {
    const val BASE_URL = "https://app.walletly.example/"
    const val URL_PROPERTY = "cashpay.api.url"

    @Volatile var sessionToken: String? = null
    @Volatile var currentUserId: Long? = null
    @Volatile var currentWalletId: String? = null
    @Volatile var currentPhone: String? = null
    @Volatile var currentUserRole: String? = null

    /** The URL with scheme, host and port taken from cashpay.api.url when that is set. */
    fun serverUrl(url: HttpUrl): HttpUrl {
        val target = System.getProperty(URL_PROPERTY)?.takeIf { it.isNotBlank() }?.toHttpUrlOrNull() ?: return url
        return url.newBuilder().scheme(target.scheme).host(target.host).port(target.port).build()
    }

    fun serverUrl(url: String): String = serverUrl(url.toHttpUrl()).toString()

    private val baseHost = BASE_URL.toHttpUrl().host

    val okHttpClient: OkHttpClient = OkHttpClient.Builder()
        .connectTimeout(15, TimeUnit.SECONDS)
        .readTimeout(30, TimeUnit.SECONDS)
        .addInterceptor { chain ->
            val original = chain.request()
            val builder = original.newBuilder().url(serverUrl(original.url))
            val token = sessionToken
            // Only the CashPay server gets the token, not the outside rate sources.
            if (!token.isNullOrBlank() && original.url.host == baseHost && original.header("Authorization") == null) {
                builder.header("Authorization", "Bearer $token")
            }
            chain.proceed(builder.build())
        }
        .build()

    val moshi: Moshi = Moshi.Builder().addLast(KotlinJsonAdapterFactory()).build()

    val apiService: CashPayApiService by lazy {
        Retrofit.Builder()
            .baseUrl(BASE_URL)
            .client(okHttpClient)
            .addConverterFactory(MoshiConverterFactory.create(moshi))
            .build()
            .create(CashPayApiService::class.java)
    }
}
