/*
 * Holds the register destination's one boolean argument, ShowAppBar, and converts it to and from a
 * Bundle or a SavedStateHandle under the key "ShowAppBar". Both readers fall back to false when
 * the key is absent.
 */
package com.bellera.vaccinlive.ui.auth.register

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs

data class RegisterFragmentArgs(
    val ShowAppBar: Boolean = false
) : NavArgs {
    @Suppress("CAST_NEVER_SUCCEEDS")
    fun toBundle(): Bundle {
        val result = Bundle()
        result.putBoolean("ShowAppBar", this.ShowAppBar)
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): RegisterFragmentArgs {
            bundle.classLoader = RegisterFragmentArgs::class.java.classLoader
            val __showAppBar : Boolean
            if (bundle.containsKey("ShowAppBar")) {
                __showAppBar = bundle.getBoolean("ShowAppBar")
            } else {
                __showAppBar = false
            }
            return RegisterFragmentArgs(__showAppBar)
        }

        @JvmStatic
        fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): RegisterFragmentArgs {
            val __showAppBar : Boolean?
            if (savedStateHandle.contains("ShowAppBar")) {
                // A key that is present but holds null is rejected with an exception rather than
                // defaulted; only a missing key becomes false.
                __showAppBar = savedStateHandle["ShowAppBar"]
                if (__showAppBar == null) {
                    throw IllegalArgumentException("Argument \"ShowAppBar\" of type boolean does not support null values")
                }
            } else {
                __showAppBar = false
            }
            return RegisterFragmentArgs(__showAppBar)
        }
    }
}
