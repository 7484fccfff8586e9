/*
 * Builds NavDirections for the actions leaving the bulletin screen: each private data class pairs
 * a navigation action id with a Bundle of its Boolean arguments, and the companion functions are
 * the only way to create them.
 */
package com.bellera.vaccinlive.ui.buletin

import android.os.Bundle
import androidx.navigation.NavDirections
import com.bellera.vaccinlive.MobileNavigationDirections
import com.bellera.vaccinlive.R

class BuletinFragmentDirections private constructor() {
  /**
   * Both arguments default to false, so a plain call opens the login screen without the app bar
   * and without a success flag.
   */
  private data class ActionNavigationBuletinToLoginFragment2(
    val ShowAppBar: Boolean = false,
    val registrationSucceeded: Boolean = false
  ) : NavDirections {
    override fun getActionId(): Int = R.id.action_navigation_buletin_to_loginFragment2

    override fun getArguments(): Bundle {
        val result = Bundle()
        result.putBoolean("ShowAppBar", this.ShowAppBar)
        result.putBoolean("registrationSucceeded", this.registrationSucceeded)
        return result
      }
  }

  private data class ActionNavigationBuletinToCreateBuletinFragment(
    val ShowAppBar: Boolean = true
  ) : NavDirections {
    override fun getActionId(): Int = R.id.action_navigation_buletin_to_createBuletinFragment

    override fun getArguments(): Bundle {
        val result = Bundle()
        result.putBoolean("ShowAppBar", this.ShowAppBar)
        return result
      }
  }

  companion object {
    fun actionNavigationBuletinToLoginFragment2(ShowAppBar: Boolean = false,
        registrationSucceeded: Boolean = false): NavDirections =
        ActionNavigationBuletinToLoginFragment2(ShowAppBar, registrationSucceeded)

    fun actionNavigationBuletinToCreateBuletinFragment(ShowAppBar: Boolean = true): NavDirections =
        ActionNavigationBuletinToCreateBuletinFragment(ShowAppBar)

    /**
     * Delegates to the graph-wide action, so the same login arguments are reachable from this
     * screen too.
     */
    fun actionGlobalNavigationLogin2(ShowAppBar: Boolean = false,
        registrationSucceeded: Boolean = false): NavDirections =
        MobileNavigationDirections.actionGlobalNavigationLogin2(ShowAppBar, registrationSucceeded)
  }
}
