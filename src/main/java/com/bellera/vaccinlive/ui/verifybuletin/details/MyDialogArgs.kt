/*
 * Packs three dialog arguments under fixed string keys: the int confirmed, the nullable cnp and
 * the non-null message. toBundle writes the keys, and fromBundle and fromSavedStateHandle read the
 * same keys back, so all three methods must keep the keys identical. Every key must be present,
 * even cnp, whose value may be null. A missing key, or a null message, ends in
 * IllegalArgumentException instead of a default value.
 */
package com.bellera.vaccinlive.ui.verifybuletin.details

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs

data class MyDialogArgs(
    val confirmed: Int,
    val cnp: String?,
    val message: String
) : NavArgs {
    fun toBundle(): Bundle {
        val result = Bundle()
        // The key names used here are the ones fromBundle and fromSavedStateHandle look up, so
        // renaming one breaks the round trip.
        result.putInt("confirmed", this.confirmed)
        result.putString("cnp", this.cnp)
        result.putString("message", this.message)
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): MyDialogArgs {
            bundle.classLoader = MyDialogArgs::class.java.classLoader
            val __confirmed : Int
            // The presence check comes first because getInt returns 0 for an absent key, so a
            // missing argument could not be told apart from confirmed = 0.
            if (bundle.containsKey("confirmed")) {
                __confirmed = bundle.getInt("confirmed")
            } else {
                throw IllegalArgumentException("Required argument \"confirmed\" is missing and does not have an android:defaultValue")
            }
            val __cnp : String?
            if (bundle.containsKey("cnp")) {
                // Only the key has to exist; a stored null is kept, so putString("cnp", null)
                // followed by fromBundle gives cnp = null.
                __cnp = bundle.getString("cnp")
            } else {
                throw IllegalArgumentException("Required argument \"cnp\" is missing and does not have an android:defaultValue")
            }
            val __message : String?
            if (bundle.containsKey("message")) {
                __message = bundle.getString("message")
                // message is non-null in the constructor, so a stored null is rejected here rather
                // than being passed on.
                if (__message == null) {
                    throw IllegalArgumentException("Argument \"message\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"message\" is missing and does not have an android:defaultValue")
            }
            return MyDialogArgs(__confirmed, __cnp, __message)
        }

        @JvmStatic
        fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): MyDialogArgs {
            val __confirmed : Int?
            if (savedStateHandle.contains("confirmed")) {
                // The handle returns a boxed value, so a stored null has to be rejected explicitly
                // before it becomes the Int confirmed.
                __confirmed = savedStateHandle["confirmed"]
                if (__confirmed == null) {
                    throw IllegalArgumentException("Argument \"confirmed\" of type integer does not support null values")
                }
            } else {
                throw IllegalArgumentException("Required argument \"confirmed\" is missing and does not have an android:defaultValue")
            }
            val __cnp : String?
            if (savedStateHandle.contains("cnp")) {
                // As in fromBundle, cnp may be null here, but its key must still exist.
                __cnp = savedStateHandle["cnp"]
            } else {
                throw IllegalArgumentException("Required argument \"cnp\" is missing and does not have an android:defaultValue")
            }
            val __message : String?
            if (savedStateHandle.contains("message")) {
                __message = savedStateHandle["message"]
                if (__message == null) {
                    throw IllegalArgumentException("Argument \"message\" is marked as non-null but was passed a null value")
                }
            } else {
                throw IllegalArgumentException("Required argument \"message\" is missing and does not have an android:defaultValue")
            }
            return MyDialogArgs(__confirmed, __cnp, __message)
        }
    }
}
