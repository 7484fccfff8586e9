/*
 * Passes bulletin requests straight to ApiService: certificate upload, QR generation and QR
 * checking.
 */
package com.bellera.vaccinlive.ui.buletin

import com.bellera.vaccinlive.data.ApiService
import com.bellera.vaccinlive.data.model.requests.CheckQRRequest
import com.bellera.vaccinlive.data.model.requests.UploadCertificateRequest
import com.bellera.vaccinlive.data.model.responses.CheckQRResponse
import com.bellera.vaccinlive.data.model.responses.GenerateQRResponse
import com.bellera.vaccinlive.data.model.responses.GenericMessageResponse
import com.skydoves.sandwich.ApiResponse

class BuletinRepository(private val apiService: ApiService) {

    /**
     * Each call is a suspend function that returns the service's Sandwich ApiResponse unchanged,
     * so callers tell success from error on the returned value and must call from a coroutine.
     */
    suspend fun uploadCertificate(uploadCertificateRequest : UploadCertificateRequest): ApiResponse<GenericMessageResponse> = apiService.uploadCertificate(uploadCertificateRequest)

    suspend fun generateQR(): ApiResponse<GenerateQRResponse> = apiService.generateQR()

    suspend fun checkQR(request: CheckQRRequest): ApiResponse<CheckQRResponse> = apiService.checkQR(request)

}
