/*
 * Carries the single ShowAppBar flag for the about-us screen to and from a Bundle or a
 * SavedStateHandle. Both readers fall back to true when the key is absent, which matches the
 * constructor default.
 */
package com.bellera.vaccinlive.ui.settings.details

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs

data class AboutUsFragmentArgs(
  public val ShowAppBar: Boolean = true,
) : NavArgs {
  @Suppress("CAST_NEVER_SUCCEEDS")
  public fun toBundle(): Bundle {
    val result = Bundle()
    result.putBoolean("ShowAppBar", this.ShowAppBar)
    return result
  }

  public companion object {
    @JvmStatic
    public fun fromBundle(bundle: Bundle): AboutUsFragmentArgs {
      bundle.setClassLoader(AboutUsFragmentArgs::class.java.classLoader)
      val __ShowAppBar : Boolean
      // An absent key yields true rather than the false that getBoolean returns by default; for
      // example, an empty bundle gives ShowAppBar = true.
      if (bundle.containsKey("ShowAppBar")) {
        __ShowAppBar = bundle.getBoolean("ShowAppBar")
      } else {
        __ShowAppBar = true
      }
      return AboutUsFragmentArgs(__ShowAppBar)
    }

    @JvmStatic
    public fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): AboutUsFragmentArgs {
      val __ShowAppBar : Boolean?
      if (savedStateHandle.contains("ShowAppBar")) {
        __ShowAppBar = savedStateHandle["ShowAppBar"]
        // A key that is present but mapped to null is rejected rather than defaulted, because the
        // flag cannot hold null.
        if (__ShowAppBar == null) {
          throw IllegalArgumentException("Argument \"ShowAppBar\" of type boolean does not support null values")
        }
      } else {
        __ShowAppBar = true
      }
      return AboutUsFragmentArgs(__ShowAppBar)
    }
  }
}
