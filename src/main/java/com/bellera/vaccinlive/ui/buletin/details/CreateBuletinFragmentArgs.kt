/*
 * Holds the single navigation argument ShowAppBar and converts it to and from a Bundle or a
 * SavedStateHandle under the key "ShowAppBar". Both readers fall back to true when the key is
 * absent, which matches the constructor default.
 */
package com.bellera.vaccinlive.ui.buletin.details

import android.os.Bundle

import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs

data class CreateBuletinFragmentArgs(
    val ShowAppBar: Boolean = true
) : NavArgs {
    fun toBundle(): Bundle {
        val result = Bundle()
        result.putBoolean("ShowAppBar", this.ShowAppBar)
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): CreateBuletinFragmentArgs {
            // The class loader is set before any value is read from the bundle.
            bundle.setClassLoader(CreateBuletinFragmentArgs::class.java.classLoader)
            val __showAppBar : Boolean
            if (bundle.containsKey("ShowAppBar")) {
                __showAppBar = bundle.getBoolean("ShowAppBar")
            } else {
                __showAppBar = true
            }
            return CreateBuletinFragmentArgs(__showAppBar)
        }

        @JvmStatic
        fun fromSavedStateHandle(savedStateHandle: SavedStateHandle):
                CreateBuletinFragmentArgs {
            val __showAppBar : Boolean?
            if (savedStateHandle.contains("ShowAppBar")) {
                // A key that is present but holds null is rejected with an exception rather than
                // given the default.
                __showAppBar = savedStateHandle["ShowAppBar"]
                if (__showAppBar == null) {
                    throw IllegalArgumentException("Argument \"ShowAppBar\" of type boolean does not support null values")
                }
            } else {
                __showAppBar = true
            }
            return CreateBuletinFragmentArgs(__showAppBar)
        }
    }
}
