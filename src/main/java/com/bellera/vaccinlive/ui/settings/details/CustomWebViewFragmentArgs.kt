/*
 * Rebuilds the web view screen's arguments from a navigation Bundle: title and url must be present
 * and not null, and ShowAppBar falls back to true, the same default as the constructor.
 */
package com.bellera.vaccinlive.ui.settings.details

import android.os.Bundle
import androidx.navigation.NavArgs

/**
 * title and url are required; ShowAppBar is true unless the caller sets it.
 */
data class CustomWebViewFragmentArgs(
  val title: String,
  val url: String,
  val ShowAppBar: Boolean = true
) : NavArgs {
  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): CustomWebViewFragmentArgs {
      bundle.setClassLoader(CustomWebViewFragmentArgs::class.java.classLoader)
      // A missing or null value throws IllegalArgumentException carrying the quoted message.
      val __title = requireNotNull(bundle.getString("title")) {
        "Required argument \"title\" is missing or null"
      }
      val __url = requireNotNull(bundle.getString("url")) {
        "Required argument \"url\" is missing or null"
      }
      val __ShowAppBar = bundle.getBoolean("ShowAppBar", true)
      return CustomWebViewFragmentArgs(__title, __url, __ShowAppBar)
    }
  }
}
