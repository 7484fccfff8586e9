/*
 * Declares the Retrofit endpoints for account creation, login, token refresh, QR generation and
 * checking, and certificate upload. RequestInterceptor sends endpoints that carry the
 * No-Authentication header without a bearer token and with that marker removed. All other
 * endpoints get the stored access token and the interceptor's refresh-on-failure handling.
 */
package com.bellera.vaccinlive.data

import com.bellera.vaccinlive.data.model.requests.AuthRequest
import com.bellera.vaccinlive.data.model.requests.CheckQRRequest
import com.bellera.vaccinlive.data.model.requests.UploadCertificateRequest
import com.bellera.vaccinlive.data.model.responses.AuthResponse
import com.bellera.vaccinlive.data.model.responses.CheckQRResponse
import com.bellera.vaccinlive.data.model.responses.GenerateQRResponse
import com.bellera.vaccinlive.data.model.responses.GenericMessageResponse
import com.bellera.vaccinlive.data.model.responses.RefreshTokenResponse
import com.skydoves.sandwich.ApiResponse
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.PUT

interface ApiService {

    @Headers(
        "Accept: application/json",
        "Content-Type: application/json",
        "No-Authentication: true"
    )
    /**
     * The leading slash makes Retrofit resolve the path from the host root, ignoring any path in
     * the base URL.
     */
    @PUT("/v2/user/add")
    suspend fun register(@Body authRequest: AuthRequest): ApiResponse<GenericMessageResponse>

    @Headers(
        "Accept: application/json",
        "Content-Type: application/json",
        "No-Authentication: true"
    )
    @POST("/v2/user/auth")
    suspend fun login(@Body authRequest: AuthRequest): ApiResponse<AuthResponse>

    @GET("/v2/token/refresh")
    @Headers(
        "Accept: application/json",
        "Content-Type: application/json",
        "No-Authentication: true"
    )
    /**
     * Non-suspending and returns a Call so RequestInterceptor can execute it synchronously while
     * refreshing tokens; the token is passed explicitly because the interceptor adds none to
     * marked requests.
     */
    fun refresh(@Header("Authorization") authToken: String): Call<RefreshTokenResponse>

    @POST("/v2/user/checkQR")
    suspend fun checkQR(@Body checkQRRequest: CheckQRRequest): ApiResponse<CheckQRResponse>

    @GET("/v2/user/QR")
    suspend fun generateQR(): ApiResponse<GenerateQRResponse>

    @POST("/v2/user/uploadCertificate")
    suspend fun uploadCertificate(@Body uploadCertificateRequest: UploadCertificateRequest): ApiResponse<GenericMessageResponse>

}
