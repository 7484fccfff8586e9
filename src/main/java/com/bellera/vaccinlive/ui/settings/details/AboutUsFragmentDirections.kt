/*
 * Exposes only the global login action from the about-us screen, handing off to
 * MobileNavigationDirections with both flags defaulting to false.
 */
package com.bellera.vaccinlive.ui.settings.details

import androidx.navigation.NavDirections
import com.bellera.vaccinlive.MobileNavigationDirections

class AboutUsFragmentDirections private constructor() {
  public companion object {
    public fun actionGlobalNavigationLogin2(ShowAppBar: Boolean = false,
        registrationSucceeded: Boolean = false): NavDirections =
        MobileNavigationDirections.actionGlobalNavigationLogin2(ShowAppBar, registrationSucceeded)
  }
}
