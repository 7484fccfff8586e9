/*
 * Holds the settings destination's single boolean argument and converts it to and from a Bundle or
 * a SavedStateHandle under the key "ShowAppBar". A missing key in either source yields true.
 */
package com.bellera.vaccinlive.ui.settings

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs

data class SettingsFragmentArgs(
    val ShowAppBar: Boolean = true
) : NavArgs {
    fun toBundle(): Bundle {
        val result = Bundle()
        result.putBoolean("ShowAppBar", this.ShowAppBar)
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): SettingsFragmentArgs {
            // Sets this class's loader on the bundle so its contents are unparcelled with it.
            bundle.setClassLoader(SettingsFragmentArgs::class.java.classLoader)
            val __ShowAppBar : Boolean
            if (bundle.containsKey("ShowAppBar")) {
                __ShowAppBar = bundle.getBoolean("ShowAppBar")
            } else {
                // Absent key falls back to the declared default, true.
                __ShowAppBar = true
            }
            return SettingsFragmentArgs(__ShowAppBar)
        }

        @JvmStatic
        fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): SettingsFragmentArgs {
            val __ShowAppBar : Boolean?
            if (savedStateHandle.contains("ShowAppBar")) {
                __ShowAppBar = savedStateHandle["ShowAppBar"]
                // A key that is present with a null value is rejected rather than defaulted,
                // unlike a missing key.
                if (__ShowAppBar == null) {
                    throw IllegalArgumentException("Argument \"ShowAppBar\" of type boolean does not support null values")
                }
            } else {
                __ShowAppBar = true
            }
            return SettingsFragmentArgs(__ShowAppBar)
        }
    }
}
