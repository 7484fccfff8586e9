/*
 * Exposes a fixed placeholder string as read-only LiveData; the mutable backing value is set once,
 * at construction.
 */
package com.bellera.vaccinlive.ui.settings

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

class SettingsViewModel : ViewModel() {

    private val _text = MutableLiveData<String>().apply {
        value = "This is notifications Fragment"
    }
    val text: LiveData<String> = _text
}
