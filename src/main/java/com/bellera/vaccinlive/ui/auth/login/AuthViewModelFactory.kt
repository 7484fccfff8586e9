/*
 * Builds the two auth ViewModels for ViewModelProvider, giving each a fresh AuthRepository over
 * the one ApiService passed in; any other class is refused with an IllegalArgumentException.
 */
package com.bellera.vaccinlive.ui.auth.login

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.bellera.vaccinlive.data.ApiService
import com.bellera.vaccinlive.ui.auth.AuthRepository
import com.bellera.vaccinlive.ui.auth.register.RegisterViewModel

/**
 * Each created ViewModel gets its own AuthRepository over the shared apiService.
 */
class AuthViewModelFactory(private val apiService: ApiService) : ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // The first branch whose requested class accepts the concrete ViewModel wins, and that
        // match is what lets the unchecked cast to T hold.
        return when {
            modelClass.isAssignableFrom(LoginViewModel::class.java) -> {
                LoginViewModel(AuthRepository(apiService)) as T
            }
            modelClass.isAssignableFrom(RegisterViewModel::class.java) -> {
                RegisterViewModel(AuthRepository(apiService)) as T
            }
            else -> throw IllegalArgumentException("Unknown ViewModel class")
        }
    }
}
