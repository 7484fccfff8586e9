/*
 * Builds the buletin view models for ViewModelProvider. Each view model gets its own new
 * BuletinRepository wrapping the shared ApiService.
 */
package com.bellera.vaccinlive.ui.buletin

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.bellera.vaccinlive.data.ApiService
import com.bellera.vaccinlive.ui.buletin.details.CreateBuletinViewModel
import com.bellera.vaccinlive.ui.verifybuletin.VerifyBuletinViewModel

class BuletinViewModelFactory(private val apiService: ApiService) : ViewModelProvider.Factory {
    /**
     * The cast to T is unchecked, but each branch creates exactly the class it tested for. Any
     * other requested class throws IllegalArgumentException.
     */
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return when {
            modelClass.isAssignableFrom(CreateBuletinViewModel::class.java) -> {
                CreateBuletinViewModel(BuletinRepository(apiService)) as T
            }
            modelClass.isAssignableFrom(BuletinViewModel::class.java) -> {
                BuletinViewModel(BuletinRepository(apiService)) as T
            }
            modelClass.isAssignableFrom(VerifyBuletinViewModel::class.java) -> {
                VerifyBuletinViewModel(BuletinRepository(apiService)) as T
            }
            else -> throw IllegalArgumentException("Unknown ViewModel class")
        }
    }
}
