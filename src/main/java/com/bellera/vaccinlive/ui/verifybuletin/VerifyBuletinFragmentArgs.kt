/*
 * Carries the single ShowAppBar flag into the verify screen and rebuilds it from either a Bundle
 * or a SavedStateHandle. Both readers fall back to true when the key is absent, which matches the
 * constructor default. toBundle writes under the same key, so a write followed by fromBundle
 * returns the same value.
 */
package com.bellera.vaccinlive.ui.verifybuletin

import android.os.Bundle

import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs

import kotlin.jvm.JvmStatic

data class VerifyBuletinFragmentArgs(
        val ShowAppBar: Boolean = true
) : NavArgs {
    fun toBundle(): Bundle {
        val result = Bundle()
        result.putBoolean("ShowAppBar", this.ShowAppBar)
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): VerifyBuletinFragmentArgs {
            bundle.setClassLoader(VerifyBuletinFragmentArgs::class.java.classLoader)
            val __showAppBar : Boolean
            // Only presence is checked because getBoolean on a Bundle returns a primitive and
            // cannot yield null.
            if (bundle.containsKey("ShowAppBar")) {
                __showAppBar = bundle.getBoolean("ShowAppBar")
            } else {
                __showAppBar = true
            }
            return VerifyBuletinFragmentArgs(__showAppBar)
        }

        @JvmStatic
        fun fromSavedStateHandle(savedStateHandle: SavedStateHandle):
                VerifyBuletinFragmentArgs {
            val __showAppBar : Boolean?
            if (savedStateHandle.contains("ShowAppBar")) {
                __showAppBar = savedStateHandle["ShowAppBar"]
                // A key that is present but holds null is rejected instead of defaulting, unlike a
                // missing key, which gives true.
                if (__showAppBar == null) {
                    throw IllegalArgumentException("Argument \"ShowAppBar\" of type boolean does " +
                            "not support null values")
                }
            } else {
                __showAppBar = true
            }
            return VerifyBuletinFragmentArgs(__showAppBar)
        }
    }
}
