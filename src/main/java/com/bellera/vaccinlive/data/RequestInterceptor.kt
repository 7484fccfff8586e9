/*
 * Runs for each outgoing request. It fails fast with connectivity exceptions, forwards requests
 * marked No-Authentication without credentials, and otherwise attaches the stored bearer token. If
 * the token is expired by its stored timestamp, or the server answers 401 or 403, it refreshes the
 * tokens once through ApiService.refresh, saves them and retries. A failed refresh clears the
 * credentials and throws LogOutException.
 */
package com.bellera.vaccinlive.data

import com.bellera.vaccinlive.shared.LogOutException
import com.bellera.vaccinlive.shared.MyApplication
import com.bellera.vaccinlive.shared.NoConnectivityException
import com.bellera.vaccinlive.shared.NoInternetException
import com.bellera.vaccinlive.shared.SharedPreferencesManager
import com.bellera.vaccinlive.shared.Utils
import kotlinx.coroutines.runBlocking
import okhttp3.Interceptor
import okhttp3.Response

class RequestInterceptor : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val originalRequest = chain.request()

        if (!Utils.isConnectionOn()) {
            RetrofitBuilder.cancelAllRequests()
            throw NoConnectivityException()
        }

        if (!Utils.isInternetAvailable()) {
            RetrofitBuilder.cancelAllRequests()
            throw NoInternetException()
        }

        // Locking on this interceptor lets only one thread at a time send an authenticated request
        // and possibly refresh, so refreshes never run in parallel.
        synchronized(this) {
            MyApplication.appContext

            if (originalRequest.header("No-Authentication") != null) {
                val newRequest =
                    originalRequest.newBuilder().removeHeader("No-Authentication").build()
                // The marker header is only an internal flag, so it is stripped before the request
                // leaves.
                return chain.proceed(newRequest)
            }

            val sharedPreferencesManager = SharedPreferencesManager()

            val accessToken = sharedPreferencesManager.getAccessToken()
            val request = chain.request()
            val response = chain.proceed(
                request.newBuilder().addHeader("Authorization", "Bearer $accessToken").build()
            )

            if (sharedPreferencesManager.isTokenExpired() || (response.code == 403 || response.code == 401)) {
                // The first response is closed before the refresh, which may throw, and before
                // proceed is called again on the same chain.
                response.close()
                val refreshResponse = runBlocking {
                    RetrofitBuilder.api!!.refresh("Bearer ${sharedPreferencesManager.getRefreshToken()}")
                        .execute()
                }
                // Only a 200 counts as success; any other code, including other 2xx codes, logs
                // the user out.
                if (refreshResponse.code() == 200) {
                    // If the body or its auth part is null, the stored tokens stay as they were
                    // and the retry reuses the old access token.
                    refreshResponse.body()?.auth?.apply {
                        sharedPreferencesManager.saveTokenExpirationTimestamp(expires)
                        sharedPreferencesManager.saveAccessToken(access_token)
                        sharedPreferencesManager.saveRefreshToken(refresh_token)
                    }
                    // Built from the untouched chain request, so addHeader yields a single
                    // Authorization header rather than adding to the one from the first attempt.
                    val newRequest =
                        request.newBuilder().addHeader(
                            "Authorization",
                            "Bearer ${sharedPreferencesManager.getAccessToken()}"
                        ).build()
                    return chain.proceed(newRequest)
                } else {
                    RetrofitBuilder.cancelAllRequests()
                    sharedPreferencesManager.deleteCredentials()
                    throw LogOutException()
                }
            }
            return response
        }
    }
}
