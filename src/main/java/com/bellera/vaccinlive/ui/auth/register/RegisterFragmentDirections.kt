/*
 * Builds the navigation actions from the register screen to the login screen, each carrying two
 * Boolean arguments that default to false. The private data class supplies the action id and packs
 * both flags into a Bundle, and the companion factories are the only way callers obtain one; the
 * global variant delegates to MobileNavigationDirections.
 */
package com.bellera.vaccinlive.ui.auth.register

import android.os.Bundle
import androidx.navigation.NavDirections
import com.bellera.vaccinlive.MobileNavigationDirections
import com.bellera.vaccinlive.R

class RegisterFragmentDirections private constructor() {
  private data class ActionNavigationRegisterToNavigationLogin(
    public val ShowAppBar: Boolean = false,
    public val registrationSucceeded: Boolean = false
  ) : NavDirections {
    public override fun getActionId(): Int = R.id.action_navigation_register_to_navigation_login

    /**
     * A new Bundle is built on every call, so changes a caller makes to it never reach this
     * object.
     */
    public override fun getArguments(): Bundle {
        val result = Bundle()
        result.putBoolean("ShowAppBar", this.ShowAppBar)
        result.putBoolean("registrationSucceeded", this.registrationSucceeded)
        return result
      }
  }

  public companion object {
    public
        fun actionNavigationRegisterToNavigationLogin(ShowAppBar: Boolean = false,
        registrationSucceeded: Boolean = false): NavDirections =
            ActionNavigationRegisterToNavigationLogin(ShowAppBar, registrationSucceeded)

    public
        fun actionGlobalNavigationLogin2(ShowAppBar: Boolean = false, registrationSucceeded: Boolean
        = false): NavDirections =
        MobileNavigationDirections.actionGlobalNavigationLogin2(ShowAppBar, registrationSucceeded)
  }
}
