package com.bellera.vaccinlive.ui.settings.details

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs

/**
 * title and url are required; ShowAppBar is true unless the caller sets it.
 */
data class CustomWebViewFragmentArgs(
  val title: String,
  val url: String,
  val ShowAppBar: Boolean = true
) : NavArgs {
  fun toBundle(): Bundle {
    val result = Bundle()
    result.putString("title", this.title)
    result.putString("url", this.url)
    result.putBoolean("ShowAppBar", this.ShowAppBar)
    return result
  }

  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): CustomWebViewFragmentArgs {
      bundle.setClassLoader(CustomWebViewFragmentArgs::class.java.classLoader)
      val __title = requireNotNull(bundle.getString("title")) {
        "Required argument \"title\" is missing or null"
      }
      val __url = requireNotNull(bundle.getString("url")) {
        "Required argument \"url\" is missing or null"
      }
      val __ShowAppBar = bundle.getBoolean("ShowAppBar", true)
      return CustomWebViewFragmentArgs(__title, __url, __ShowAppBar)
    }

    @JvmStatic
    fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): CustomWebViewFragmentArgs {
      val __title = requireNotNull(savedStateHandle.get<String>("title")) {
        "Required argument \"title\" is missing or null"
      }
      val __url = requireNotNull(savedStateHandle.get<String>("url")) {
        "Required argument \"url\" is missing or null"
      }
      val __ShowAppBar = savedStateHandle.get<Boolean>("ShowAppBar") ?: true
      return CustomWebViewFragmentArgs(__title, __url, __ShowAppBar)
    }
  }
}
