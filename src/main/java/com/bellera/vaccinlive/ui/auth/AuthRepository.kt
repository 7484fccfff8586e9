/*
 * Forwards login and registration straight to ApiService and hands back its ApiResponse, so
 * success and failure reach the ViewModels as values they branch on.
 */
package com.bellera.vaccinlive.ui.auth

import com.bellera.vaccinlive.data.ApiService
import com.bellera.vaccinlive.data.model.requests.AuthRequest
import com.bellera.vaccinlive.data.model.responses.AuthResponse
import com.bellera.vaccinlive.data.model.responses.GenericMessageResponse
import com.skydoves.sandwich.ApiResponse

/**
 * Each call goes straight to ApiService, wrapped in ApiResponse, as in BuletinRepository.
 */
class AuthRepository(private val apiService: ApiService) {

    suspend fun login(authRequest: AuthRequest): ApiResponse<AuthResponse> = apiService.login(authRequest)

    /**
     * Registration answers with GenericMessageResponse, whose message and id may each be null.
     */
    suspend fun register(authRequest: AuthRequest): ApiResponse<GenericMessageResponse> = apiService.register(authRequest)

}
