/*
 * Holds the single ShowAppBar navigation argument and converts it to and from a Bundle or a
 * SavedStateHandle, falling back to true whenever the key is absent.
 */
package com.bellera.vaccinlive.ui.buletin

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs

data class BuletinFragmentArgs(
  val ShowAppBar: Boolean = true
) : NavArgs {
  fun toBundle(): Bundle {
    val result = Bundle()
    result.putBoolean("ShowAppBar", this.ShowAppBar)
    return result
  }

  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other == null || this::class != other::class) return false

    other as BuletinFragmentArgs

    if (ShowAppBar != other.ShowAppBar) return false

    return true
  }

  override fun hashCode(): Int {
    // Matches equals, which compares only ShowAppBar, so equal instances hash alike.
    return if (ShowAppBar) 1 else 0
  }

  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): BuletinFragmentArgs {
      // Sets the loader used to unpack any parcelled contents of the bundle.
      bundle.setClassLoader(BuletinFragmentArgs::class.java.classLoader)
      val _showAppBar : Boolean
      _showAppBar = if (bundle.containsKey("ShowAppBar")) {
        bundle.getBoolean("ShowAppBar")
      } else {
        true
      }
      return BuletinFragmentArgs(_showAppBar)
    }

    @JvmStatic
    fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): BuletinFragmentArgs {
      val _showAppBar : Boolean?
      if (savedStateHandle.contains("ShowAppBar")) {
        _showAppBar = savedStateHandle["ShowAppBar"]
        // Unlike the Bundle path, a key that is present with a null value is rejected with
        // IllegalArgumentException, since a Boolean argument has no null form.
        if (_showAppBar == null) {
          throw IllegalArgumentException("Argument \"ShowAppBar\" of type boolean does not support null values")
        }
      } else {
        _showAppBar = true
      }
      return BuletinFragmentArgs(_showAppBar)
    }
  }
}
